/*
 * Shows the stored about-us article in a web view and a list of sections, each of which opens a
 * consultant search for that section. afterCreate opens a DataSource and reads the article and the
 * sections. It builds one row view per section through SectionAdapter and gives every row the same
 * click listener. It then closes the DataSource in its finally block. A separate button opens a
 * fixed intranet page in the browser.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.adapter.SectionAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.AboutAsEntity;
import com.zalroro.mobile.util.CustomFont;
import com.zalroro.mobile.util.html.HtmlHelper;

import java.util.ArrayList;

public class AboutUsActivity extends BaseActivity {
	private LinearLayout sectionsList;
	
	/**
	 * Shared by every section row. The section id is read as text from the third child of the
	 * row's first child, so the row layout must keep that nesting. The text must also parse as an
	 * int, or Integer.valueOf throws NumberFormatException.
	 */
	private View.OnClickListener sectionListClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final LinearLayout sectionItem = (LinearLayout) ((LinearLayout) v).getChildAt(0);
			TextView sectionId = (TextView) sectionItem.getChildAt(2);
			
			Intent detail = new Intent(AboutUsActivity.this, ConsultantsSearchResultActivity.class);
			
			// Only the section filter comes from the row; region, city and industry are sent as 0
			// and the name as empty.
			detail.putExtra("regionId", 0);
			detail.putExtra("cityId", 0);
			detail.putExtra("industryTypeId", 0);
			detail.putExtra("sectionTypeId", Integer.valueOf(sectionId.getText()+""));
			detail.putExtra("name", "");
			detail.putExtra("orderType", DataSource.CONSULTANT_ORDER_TYPE_ABOUT_AS);
	        

			AboutUsActivity.this.startActivity(detail);			
		}
	};

	@Override
	protected int getLayout() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		bottomMenu.check(R.id.btnHomepage);
        title.setText(R.string.title_activity_about_us);
        
        sectionsList = (LinearLayout) findViewById(R.id.sectionsList);
        
        DataSource dataSource = null;
        
        try {
			dataSource = new DataSource(this);
			dataSource.open();
			
			AboutAsEntity aboutUs = dataSource.getAboutUs();
			
			WebView htmlContent = (WebView) findViewById(R.id.homepageAboutUsContent);
			
			initWebView(htmlContent);
			
			htmlContent.loadDataWithBaseURL("", HtmlHelper.appendStyle(null, aboutUs.getArticleContent()), "text/html", "utf-8", "");
			// 0x01000000 is ARGB black with alpha 1 of 255, nearly fully transparent, so the
			// layout behind the web view shows through.
			htmlContent.setBackgroundColor(0x01000000);
	        	        	        
	        // The adapter only builds views here. sectionsList is a plain LinearLayout, so each
	        // row is made with getView and a null convertView and then added by hand.
	        SectionAdapter adapter = new SectionAdapter(this, R.layout.section_item, new ArrayList<>(dataSource.getSections()));
	        
	        int count = adapter.getCount();
	        
	        for (int i = 0; i < count; i++) {
	            View item = adapter.getView(i, null, null);
	            sectionsList.addView(item);
	            item.setOnClickListener(this.sectionListClickListener);
	           }
	        
	        /**
	         * All About SCI Intelligence redirect to intranet
	         */
	        Button sciIntelligenceButton = (Button) findViewById(R.id.sciIntelligenceButton);
	        sciIntelligenceButton.setTypeface(CustomFont.getCrimsonSemiBold());
	        sciIntelligenceButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://intranet.company.example/intranet/sci-intelligence/home/default.asp"));
					startActivity(browserIntent);					
				}
			});
	        
			
			
		} catch (InterruptedException e) {
			e.printStackTrace();			
		} finally {
			// dataSource stays null if the constructor throws, so close is only called on an
			// instance that was created.
			if (dataSource != null) {
				dataSource.close();
			}
		}				
	}	
}
