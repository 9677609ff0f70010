/*
 * Shows one service as a page. The service id comes from the launching intent, the service is read
 * from the database, its header becomes the title, and its content, passed through
 * HtmlHelper.appendStyle, is loaded into a WebView. Two buttons open GroupsActivity and
 * LocationMap.
 */
package com.zalroro.mobile.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.ServicesEntity;
import com.zalroro.mobile.util.html.HtmlHelper;

public class ServiceActivity extends BaseActivity
{
	@Override
	protected int getLayout()
	{
		return R.layout.activity_service;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState)
	{
		bottomMenu.check(R.id.btnServices);

		// If the intent has no "serviceId" extra, the id is 0.
		Integer serviceId = getIntent().getIntExtra("serviceId", 0);

		Button moreAboutIndustryPractisesButton = (Button) findViewById(R.id.moreAboutIndustryPractisesButton);

		moreAboutIndustryPractisesButton.setOnClickListener(redirectToActivityClickListenerFactory(this, GroupsActivity.class));
		moreAboutIndustryPractisesButton.setTypeface(customFont.getCrimsonSemiBold());

		Button locationMapButton = (Button) findViewById(R.id.locationMapButton);

		locationMapButton.setOnClickListener(redirectToActivityClickListenerFactory(this, LocationMap.class));
		locationMapButton.setTypeface(customFont.getCrimsonSemiBold());

		DataSource dataSource = null;
		try
		{
			dataSource = new DataSource(this); dataSource.open();

			ServicesEntity service = dataSource.getService(serviceId);

			title.setText(service.getHeader());

			// initWebView is applied before any content is loaded.
			WebView webView = (WebView) findViewById(R.id.serviceContent); initWebView(webView);

			webView.loadDataWithBaseURL("", HtmlHelper.appendStyle(null, service.getContent()), "text/html", "utf-8", "");
			// In this ARGB colour the alpha byte is 1 out of 255, so the WebView background is
			// almost fully transparent.
			webView.setBackgroundColor(0x01000000);
		}
		catch (InterruptedException e) { e.printStackTrace(); }
		finally { if (dataSource != null) dataSource.close(); }
	}
}
