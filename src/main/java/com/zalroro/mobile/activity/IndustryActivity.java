/*
 * Shows one industry page. afterCreate looks the industry up through DataSource, either by its own
 * id or by its type id depending on the intent. It then fills a header, a WebView with styled HTML
 * content, and one row per link taken from that content. Each row opens its sub-page, and the
 * consultants button opens a seniority list for the industry's type id.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.adapter.IndustrySubPageAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.IndustryTypeEntity;
import com.zalroro.mobile.util.html.CmdLink;
import com.zalroro.mobile.util.html.HtmlHelper;

import java.util.ArrayList;
import java.util.List;

public class IndustryActivity extends BaseActivity {
    private Button consultantsButton;
	/**
	 * Set only when an entity is found in afterCreate; the consultants button reads it at click
	 * time, not at creation.
	 */
	private Integer industryTypeId;
	/**
	 * Passed to HtmlHelper.getCmdLinks together with the content, then copied into the adapter
	 * that builds the sub-page rows.
	 */
	private List<CmdLink> cmdLinks = new ArrayList<CmdLink>();
	
	@Override
	protected int getLayout() {
		return R.layout.activity_industry;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		bottomMenu.check(R.id.btnGroups);

		// A missing extra gives 0; the same number is used as an industry id or as an industry
		// type id, according to useIndustryType below.
		Integer industryId = getIntent().getIntExtra("industryId", 0);
		
		consultantsButton = (Button) findViewById(R.id.consultantsButton);
		consultantsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IndustryActivity.this, ConsultantsBySeniorityActivity.class);

				intent.putExtra("industryTypeId", industryTypeId);

				startActivity(intent);
			}
		});
		consultantsButton.setTypeface(customFont.getCrimsonSemiBold());

		DataSource ds = null;
		try {
			ds = new DataSource(this);
			ds.open();

			IndustryTypeEntity entity = null;
			// Only one of the two lookup keys is passed; the other is null.
			if (getIntent().getBooleanExtra("useIndustryType", false)) {
				entity = ds.getIndustry(null, industryId);
			} else {
				entity = ds.getIndustry(industryId, null);
			}

			TextView industryHeader = (TextView) findViewById(R.id.industryHeader);
			industryHeader.setTypeface(customFont.getCrimsonSemiBold());
			WebView industryContent = (WebView) findViewById(R.id.industryContent);
			LinearLayout industrySubpageList = (LinearLayout) findViewById(R.id.industrySubpageList);

			if (entity != null) {
				title.setText(entity.getIndustryHeader());
				industryTypeId = entity.getIndustryTypeId();
				industryHeader.setText(Html.fromHtml(entity.getIndustryHeader()));
				initWebView(industryContent);
				industryContent.setBackgroundColor(Color.TRANSPARENT);
				industryContent.loadDataWithBaseURL("", HtmlHelper.appendStyle(null,
							HtmlHelper.getCmdLinks(entity.getIndustryContent(), cmdLinks)), "text/html", "utf-8", "");

				IndustrySubPageAdapter adapter = new IndustrySubPageAdapter(this, R.layout.service_item,
					new ArrayList<CmdLink>(cmdLinks));
				int count = adapter.getCount();
				// Each row is built once by asking the adapter for its view with no recycled view
				// and no parent, then added to the LinearLayout with the shared click listener.
				for (int i = 0; i < count; i++) {
					View subpageView = adapter.getView(i, null, null);
					industrySubpageList.addView(subpageView);
					subpageView.setOnClickListener(industrySubPageListClickListener);
				}
			}
			
			// This runs whether or not an entity was found, replacing the transparent colour set
			// above.
			industryContent.setBackgroundColor(0x01000000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	private View.OnClickListener industrySubPageListClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Depends on the row layout: the clicked view's first child is a LinearLayout whose
			// third child is a TextView holding the sub-page id. A row whose text is empty opens
			// nothing.
			LinearLayout container = (LinearLayout) ((LinearLayout) v).getChildAt(0);
			TextView industrySubPageIdView = (TextView) container.getChildAt(2);
			if (industrySubPageIdView.getText() != null && industrySubPageIdView.getText().length() != 0) {
				Intent intent = new Intent(IndustryActivity.this, IndustrySubPageActivity.class);
				intent.putExtra("industrySubPageId", industrySubPageIdView.getText());
				startActivity(intent);
			}
		}
	};
}
