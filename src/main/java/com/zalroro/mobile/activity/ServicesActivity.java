/*
 * Shows the content of service 1 in a WebView, followed by one row for each service returned by
 * the database. Rows are built through ServicesAdapter but added straight into a LinearLayout
 * rather than bound to a list view. Each row's click listener opens ServiceActivity with a
 * "serviceId" extra read back from the text of that row's views. The same two redirect buttons as
 * the single-service page are wired up here.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.adapter.ServicesAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.ServicesEntity;
import com.zalroro.mobile.util.html.HtmlHelper;

import java.util.ArrayList;

public class ServicesActivity extends BaseActivity implements DisableBackButton
{
	private LinearLayout servicesList;
	private View.OnClickListener servicesListClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// This depends on the service_item layout. The row root must be a LinearLayout whose
			// first child is a LinearLayout, and that child's third child must be a TextView
			// holding the id as digits. Other text makes Integer.valueOf throw
			// NumberFormatException.
			LinearLayout servicesItem = (LinearLayout)view;
			LinearLayout leftLinearLayoutChild0 = (LinearLayout)servicesItem.getChildAt(0);
			TextView id = (TextView)leftLinearLayoutChild0.getChildAt(2);

			Intent detail = new Intent(ServicesActivity.this, ServiceActivity.class);
			detail.putExtra("serviceId", Integer.valueOf(id.getText().toString()));
			startActivity(detail);
		}
	};

	@Override
	protected int getLayout()
	{
		return R.layout.activity_services;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState)
	{
		title.setText(R.string.title_activity_services);
		
		bottomMenu.check(R.id.btnServices);

		servicesList = (LinearLayout)findViewById(R.id.servicesList);

		DataSource dataSource = null;
		try
		{
			WebView webView = (WebView) findViewById(R.id.clientService); initWebView(webView);

			Button moreAboutIndustryPractisesButton = (Button) findViewById(R.id.moreAboutIndustryPractisesButton);

			moreAboutIndustryPractisesButton.setOnClickListener(redirectToActivityClickListenerFactory(this, GroupsActivity.class));
			moreAboutIndustryPractisesButton.setTypeface(customFont.getCrimsonSemiBold());

			Button locationMapButton = (Button) findViewById(R.id.locationMapButton);

			locationMapButton.setOnClickListener(redirectToActivityClickListenerFactory(this, LocationMap.class));
			locationMapButton.setTypeface(customFont.getCrimsonSemiBold());

			dataSource = new DataSource(this); dataSource.open();

			// The intro text at the top always comes from service id 1.
			ServicesEntity service = dataSource.getService(1);

			webView.loadDataWithBaseURL("", HtmlHelper.appendStyle(null, service.getContent()), "text/html", "utf-8", "");
			webView.setBackgroundColor(0x01000000);

			ArrayList<ServicesEntity> services = new ArrayList<ServicesEntity>(dataSource.getServices());
			ServicesAdapter servicesAdapter = new ServicesAdapter(this, R.layout.service_item, services);
			// The count is read once. getView gets a null convertView and a null parent, so each
			// row is a new view that is not yet attached until addView runs.
			for(int i = 0, group_count = servicesAdapter.getCount(); i < group_count; i++)
			{
				View item = servicesAdapter.getView(i, null, null);
				servicesList.addView(item);
				item.setOnClickListener(servicesListClickListener);
			}
		}
		catch (InterruptedException e) { e.printStackTrace(); }
		finally { if (dataSource != null) dataSource.close(); }
	}
}
