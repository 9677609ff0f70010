/*
 * Runs a consultant query built from the filter extras of the starting intent and lists the
 * results in a ListView through ConsultantAdapter. Tapping a row opens ConsultantDetailActivity
 * with that consultant's id. Missing integer extras default to 0, and an orderType of 0 is passed
 * to the query as null.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.adapter.ConsultantAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.ConsultantEntity;

import java.util.ArrayList;

public class ConsultantsSearchResultActivity extends BaseActivity {

    private ListView consultantsSearchResultList;
    private AdapterView.OnItemClickListener consultantsSearchResultListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // The clicked position indexes the ConsultantAdapter directly, giving the entity whose
           // id is sent on.
           ConsultantAdapter consultantAdapter = (ConsultantAdapter)parent.getAdapter();
           ConsultantEntity consultantEntity = consultantAdapter.getItem(position);
            Intent i = new Intent(ConsultantsSearchResultActivity.this, ConsultantDetailActivity.class);
            i.putExtra("consultantId", consultantEntity.getConsultantId());
            startActivity(i);
        }
    };


    @Override
    protected int getLayout() {
        return R.layout.activity_consultants_search_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        title.setText(R.string.title_activity_consultants);
        bottomMenu.check(R.id.btnConsultants);

        Integer regionId = getIntent().getIntExtra("regionId", 0);
        Integer cityId = getIntent().getIntExtra("cityId", 0);
        Integer industryTypeId = getIntent().getIntExtra("industryTypeId", 0);
        // ConsultantsActivity sends no sectionTypeId, so searches started there always query with
        // 0.
        Integer sectionTypeId = getIntent().getIntExtra("sectionTypeId", 0);
        // Null if the extra is absent. ConsultantsActivity always sends either the typed name or
        // an empty string.
        String name = getIntent().getStringExtra("name");
        Integer orderType = getIntent().getIntExtra("orderType", 0);
        // For example, an intent without orderType queries with null rather than 0.
        orderType = orderType == 0 ? null : orderType;
        consultantsSearchResultList = (ListView) findViewById(R.id.consultantsSearchResultList);
        consultantsSearchResultList.setOnItemClickListener(consultantsSearchResultListClickListener);

        DataSource dataSource = null;
        try {
            dataSource = new DataSource(this);
            dataSource.open();
            // The results are copied into a new ArrayList for the adapter. The last argument is
            // false here, where the seniority screen passes true.
            consultantsSearchResultList.setAdapter(new ConsultantAdapter(this, R.layout.consultant_item, new ArrayList<ConsultantEntity>(dataSource.getConsultants(regionId, cityId, industryTypeId, sectionTypeId, name, orderType)), false));
        }  catch (InterruptedException e) {
            e.printStackTrace();
        }finally{
            if (dataSource != null){
                dataSource.close();
            }
        }

    }
}
