/*
 * Lists industry groups from DataSource in a ListView. Tapping a group opens IndustryActivity with
 * that group's industry id. The data source is opened only to fill the adapter and is closed in
 * finally.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.adapter.IndustryGroupsAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.IndustryTypeEntity;

import java.util.ArrayList;

public class GroupsActivity extends BaseActivity implements DisableBackButton {

    private ListView industryGroupsList;
    private AdapterView.OnItemClickListener industryGroupsListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           IndustryGroupsAdapter industryGroupsAdapter = (IndustryGroupsAdapter)parent.getAdapter();
            IndustryTypeEntity industryTypeEntity = industryGroupsAdapter.getItem(position);
            Intent i = new Intent(GroupsActivity.this, IndustryActivity.class);
            // Sends getIndustryId under the key industryId, not the industryTypeId that the
            // consultant screens use.
            i.putExtra("industryId", industryTypeEntity.getIndustryId());
            startActivity(i);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_groups;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        title.setText(R.string.title_activity_groups);
        bottomMenu.check(R.id.btnGroups);

        industryGroupsList = (ListView) findViewById(R.id.industryGroupsList);
        industryGroupsList.setOnItemClickListener(industryGroupsListClickListener);

        DataSource dataSource = null;
        try {
            dataSource = new DataSource(this);
            dataSource.open();
            // The groups are copied into a new ArrayList for the adapter, and the click listener
            // reads them back by position from that adapter.
            industryGroupsList.setAdapter(new IndustryGroupsAdapter(this, R.layout.industry_item, new ArrayList<IndustryTypeEntity>(dataSource.getIndustryGroups())));
        }  catch (InterruptedException e) {
            e.printStackTrace();
        }finally{
            if (dataSource != null){
                dataSource.close();
            }
        }

    }




}
