/*
 * Shows one industry sub-page whose string id arrives in the intent extra industrySubPageId,
 * loading its header and HTML content from DataSource into a TextView and a styled WebView.
 */
package com.zalroro.mobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.IndustrySubPageEntity;
import com.zalroro.mobile.util.html.HtmlHelper;

public class IndustrySubPageActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_industry_sub_page;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        title.setText(R.string.title_activity_industry_sub_page);
        bottomMenu.check(R.id.btnGroups);

        DataSource ds = null;
        IndustrySubPageEntity entity = null;

        // Null when the extra is absent; then no lookup runs, the entity stays null and the screen
        // keeps the default title and empty views.
        String industrySubPageId = getIntent().getStringExtra("industrySubPageId");

        try {
            ds = new DataSource(this);
            ds.open();

            if (industrySubPageId != null) {
                entity = ds.getIndustrySubPage(industrySubPageId);
            }

            TextView industrySubpageHeader = (TextView) findViewById(R.id.industrySubpageHeader);
            industrySubpageHeader.setTypeface(customFont.getCrimsonSemiBold());
            WebView industrySubpageContent = (WebView) findViewById(R.id.industrySubpageContent);
            initWebView(industrySubpageContent);
            industrySubpageContent.setBackgroundColor(Color.TRANSPARENT);

            if (entity != null) {
                // The header is HTML, so it is converted with Html.fromHtml for both the title bar
                // and the header view.
                title.setText(Html.fromHtml(entity.getHeader()));
                industrySubpageHeader.setText(Html.fromHtml(entity.getHeader()));
                industrySubpageContent.loadDataWithBaseURL("", HtmlHelper.appendStyle(null, entity.getContent()),
                        "text/html", "utf-8", "");
            }

            // Runs whether or not an entity was found, replacing the transparent colour set before
            // loading.
            industrySubpageContent.setBackgroundColor(0x01000000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, so the data source is closed even when the
            // lookup throws.
            if (ds != null) {
                ds.close();
            }
        }
    }
}
