/*
 * Home screen with an about-us button and a list of homepage articles read from DataSource.
 * Article ids also mark special rows. MORE_NEWS (-1) opens a fixed web page in the browser,
 * STATIC_TEXT (-2) does nothing when tapped, and any other id opens ArticleActivity for that
 * article.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.adapter.HomepageArticlesAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.HomepageArticleEntity;
import com.zalroro.mobile.util.CustomFont;

import java.util.ArrayList;

public class HomepageActivity extends BaseActivity implements DisableBackButton {

    private ListView homeArticlesList;
    /**
     * Negative ids mark rows that are not stored articles, so a stored article with id -1 or -2
     * would be handled as one of these rows.
     */
    public static final int MORE_NEWS = -1;
    public static final int STATIC_TEXT = -2;
    /**
     * Fixed page passed to openUrlInDefaultBrowser when the more-news row is tapped.
     */
    private static final String MORE_NEWS_URL = "http://www.executive-search.example/category/firm-news/?no=1";
    private AdapterView.OnItemClickListener homeArticlesClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomepageArticlesAdapter homeArticlesAdapter = (HomepageArticlesAdapter)parent.getAdapter();
            HomepageArticleEntity homepageArticleEntity = homeArticlesAdapter.getItem(position);

            if (homepageArticleEntity.getHomepageArticleId() == MORE_NEWS){
                openUrlInDefaultBrowser(MORE_NEWS_URL);
            }else if (homepageArticleEntity.getHomepageArticleId() == STATIC_TEXT) {
                // do nothing
            }else { //open news article in app
            // Only ids other than -1 and -2 reach here and are passed on as homepageArticleId.
            Intent i = new Intent(HomepageActivity.this, ArticleActivity.class);
            i.putExtra("homepageArticleId", homepageArticleEntity.getHomepageArticleId());
            startActivity(i);
            }
        }
    };


    @Override
    protected int getLayout() {
        return R.layout.activity_homepage;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        bottomMenu.check(R.id.btnHomepage);

        Button aboutUsButton = (Button) findViewById(R.id.homepageAboutUsButton);
        aboutUsButton.setTypeface(CustomFont.getCrimsonSemiBold());
        // Opens AboutUsActivity with no extras.
        aboutUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomepageActivity.this, AboutUsActivity.class);
                startActivity(i);
            }
        });


        homeArticlesList = (ListView) findViewById(R.id.homeArticlesList);
        homeArticlesList.setOnItemClickListener(homeArticlesClickListener);



        DataSource dataSource = null;
        try {
            dataSource = new DataSource(this);
            dataSource.open();
            // The rows are the values of the map from getHomepageArticlesMap, so the list shows
            // them in that map's iteration order.
            homeArticlesList.setAdapter(new HomepageArticlesAdapter(this, R.layout.homepage_article_item, new ArrayList<HomepageArticleEntity>(dataSource.getHomepageArticlesMap().values())));
        }  catch (InterruptedException e) {
            e.printStackTrace();
        }finally{
            if (dataSource != null){
                dataSource.close();
            }
        }

    }




}
