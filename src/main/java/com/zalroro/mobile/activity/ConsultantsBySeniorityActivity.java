/*
 * Shows the consultants that DataSource.getConsultantsOrderBySeniority returns for one industry
 * id, as a column built by hand inside a LinearLayout rather than a ListView. Each row view comes
 * from ConsultantAdapter. A centred heading is inserted before a row whenever its section or
 * region differs from the last heading shown. Tapping a row opens ConsultantDetailActivity for the
 * id read from that row's consultantItemId text.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.adapter.ConsultantAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.ConsultantEntity;

import java.util.ArrayList;
import java.util.List;

public class ConsultantsBySeniorityActivity extends BaseActivity {

    private LinearLayout consultantsList;

    /**
     * Parses the consultant id from the row's consultantItemId TextView with Integer.valueOf, so
     * that text must be a decimal integer.
     */
    private View.OnClickListener consultantClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView id = ((TextView)view.findViewById(R.id.consultantItemId));
            Intent i = new Intent(ConsultantsBySeniorityActivity.this, ConsultantDetailActivity.class);
            i.putExtra("consultantId", Integer.valueOf(id.getText().toString()));
            startActivity(i);
        }
    };


    @Override
    protected int getLayout() {
        return R.layout.activity_consultants_by_seniority;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        title.setText(R.string.title_activity_consultants);
        bottomMenu.check(R.id.btnConsultants);

        // A missing extra gives 0, which is passed to the query unchanged.
        Integer industryTypeId = getIntent().getIntExtra("industryTypeId", 0);

        consultantsList = (LinearLayout) findViewById(R.id.consultantsList);
        consultantsList.setOnClickListener(consultantClickListener);

        // The data source is open only while rows are built, and it is closed in finally even if
        // the query is interrupted.
        DataSource dataSource = null;
            try {
                dataSource = new DataSource(this);
                dataSource.open();
                final List<ConsultantEntity> consultants = dataSource.getConsultantsOrderBySeniority(industryTypeId);
                // The adapter gets a copy of the list, but the headings are read from the original
                // list at the same index, so both lists must keep the same order.
                ConsultantAdapter consultantAdapter = new ConsultantAdapter(this, R.layout.consultant_item, new ArrayList<ConsultantEntity>(consultants), true);
                int size = consultantAdapter.getCount();
                String currentSection = null;
                String currentRegion = null;

                // Insert a header whenever the section or region changes between consecutive consultants
                for (int i = 0; i< size; i++){
                    // getView is called with no recycled view and no parent, so every row is a new
                    // view added straight to the layout.
                    View view = consultantAdapter.getView(i, null, null);
                    ConsultantEntity consultantEntity = consultants.get(i);
                    // A section heading is added only for a non-empty section that differs from
                    // the current one. A null or empty section leaves currentSection as it was, so
                    // for sections A, "", A only one A heading appears.
                    if (currentSection == null || !currentSection.equals(consultantEntity.getSection())) {
                        if (consultantEntity.getSection() != null && consultantEntity.getSection().length() > 0) {
                            TextView section = new TextView(this);
                            section.setText(consultantEntity.getSection());
                            section.setTextColor(getResources().getColor(R.color.homepage_header));
                            section.setTextSize(20);
                            section.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            section.setGravity(Gravity.CENTER);
                            section.setPadding(10,10,10,10);
                            consultantsList.addView(section);
                            currentSection = consultantEntity.getSection();
                            currentRegion = null;
                        }

                    }

                    // Each new section starts its regions afresh, so its first region gets a header.
                    if (currentRegion == null || !currentRegion.equals(consultantEntity.getRegion())) {

                        // For example, regions North, North, South within one section give
                        // headings before the first and third rows only. Null or empty regions get
                        // no heading.
                        if (consultantEntity.getRegion() != null && consultantEntity.getRegion().length() > 0) {
                            TextView region = new TextView(this);
                            region.setText(consultantEntity.getRegion());
                            region.setTextColor(getResources().getColor(R.color.homepage_header));
                            region.setTextSize(20);
                            region.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            region.setGravity(Gravity.CENTER);
                            region.setPadding(10,10,10,10);
                            consultantsList.addView(region);
                            currentRegion = consultantEntity.getRegion();
                        }
                    }

                    // Each row gets its own click listener, since a LinearLayout has no item-click
                    // callback.
                    consultantsList.addView(view);
                    view.setOnClickListener(consultantClickListener);

                }


            }  catch (InterruptedException e) {
            e.printStackTrace();
            }finally{
            if (dataSource != null){
                    dataSource.close();
                }
            }

    }
}
