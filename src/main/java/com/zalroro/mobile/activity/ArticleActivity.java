/*
 * Shows one homepage article, chosen by the homepageArticleId extra, with its header as styled
 * text and its body in a web view. When the body ends with a consultant marker, getConsultantId
 * pulls the id out and a media contact button opens ConsultantDetailActivity for that consultant.
 * Otherwise the button is removed from the layout. The DataSource is opened and closed around the
 * reads in afterCreate.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.HomepageArticleEntity;
import com.zalroro.mobile.util.CustomFont;
import com.zalroro.mobile.util.html.HtmlHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleActivity extends BaseActivity {
	/**
	 * Set in afterCreate from the article body; null when the body has no consultant marker.
	 */
	Integer mediaConsultantId;
	
	@Override
	protected int getLayout() {
		return R.layout.activity_article;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		bottomMenu.check(R.id.btnHomepage);
        title.setText(R.string.title_activity_homepage);

		Intent in = getIntent();
		// A missing extra gives 0, which is still passed to getHomepageArticle.
		Integer homepageArticleId = in.getIntExtra("homepageArticleId", 0);
		
		DataSource dataSource = null;
		
		try {
			dataSource = new DataSource(this);
			dataSource.open();
			
			HomepageArticleEntity homepageArticle = dataSource.getHomepageArticle(homepageArticleId);
			
			TextView header = (TextView) findViewById(R.id.homepageArticleHeader);
			header.setText(Html.fromHtml(homepageArticle.getHeader()));
			header.setTypeface(CustomFont.getCrimsonSemiBold());
			
			WebView htmlContent = (WebView) findViewById(R.id.homepageArticleContent);
			
			initWebView(htmlContent);
			
			htmlContent.loadDataWithBaseURL("", HtmlHelper.appendStyle(null, homepageArticle.getContent()), "text/html", "utf-8", "");
			htmlContent.setBackgroundColor(0x01000000);
			
			Button mediaContactButton = (Button) findViewById(R.id.mediaContact);
			mediaContactButton.setTypeface(CustomFont.getCrimsonSemiBold());
			mediaConsultantId = getConsultantId(homepageArticle.getContent());
			
			if (mediaConsultantId != null) {				
				mediaContactButton.setVisibility(View.VISIBLE);				
				mediaContactButton.setOnClickListener(new View.OnClickListener() {	
					// copy of the id taken when the listener is created
					protected final Integer mediaConsultantId = ArticleActivity.this.mediaConsultantId;
					
					@Override
					public void onClick(View v) {						
						Intent i = new Intent(ArticleActivity.this, ConsultantDetailActivity.class);						
						
						i.putExtra("consultantId", this.mediaConsultantId);
					    startActivity(i); 
					}
				});
			} else {
				mediaContactButton.setVisibility(View.GONE);
			}						
			
		} catch (InterruptedException e) {
			Log.e(ArticleActivity.class.getName(), e.toString());
		} finally {
			if (dataSource != null) {
				dataSource.close();
			}
		}		
	}
	
	/**
	 * The trailing $ means the marker is matched only at the end of the content. A body ending in
	 * <div class='consultant' id='42' /> returns 42, while a marker elsewhere or with other
	 * quoting gives null. The group is digits only, but a value beyond the int range throws
	 * NumberFormatException, and a null body throws NullPointerException from matcher.
	 */
	protected Integer getConsultantId(String articleContent) {
		Pattern pattern = Pattern.compile("<div class='consultant' id='([0-9]+)' />$");
		
		Matcher matcher = pattern.matcher(articleContent);
			
		Integer consultantId = null;
		
		if (matcher.find()) {
			consultantId = Integer.parseInt(matcher.group(1));
		}			
		
		return consultantId;
	}
}
