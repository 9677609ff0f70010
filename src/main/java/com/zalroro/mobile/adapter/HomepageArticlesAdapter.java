/*
 * Fills rows of the homepage_article_item layout with article headers and perex text, both
 * rendered from HTML. Rows block focus from their children. Only the row whose id equals
 * HomepageActivity.STATIC_TEXT gets link handling in its perex; every other row has it cleared.
 */
package com.zalroro.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.activity.HomepageActivity;
import com.zalroro.mobile.db.table.HomepageArticleEntity;
import com.zalroro.mobile.util.CustomFont;

import java.util.ArrayList;

/**
 * Adapter for displaying homepage articles.
 */
public class HomepageArticlesAdapter extends ArrayAdapter<HomepageArticleEntity> {

    private Context context;

    public HomepageArticlesAdapter(Context context, int textViewResourceId,
            ArrayList<HomepageArticleEntity> items) {
        super(context, textViewResourceId, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.homepage_article_item, null);
        }
        // The cast assumes the inflated layout's root is a ViewGroup; any other root type throws
        // ClassCastException.
        ViewGroup viewGroup = (ViewGroup) v;
        // Blocking descendant focus stops child TextViews, including one with link handling, from
        // taking focus, so the row itself still gets list clicks.
        viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        HomepageArticleEntity t = getItem(position);

        if (t != null) {
            TextView homepageArticleHeader = (TextView) v.findViewById(R.id.homepageArticleHeader);
            homepageArticleHeader.setText(Html.fromHtml(t.getHeader()));
			homepageArticleHeader.setTypeface(CustomFont.getCrimsonSemiBold());
            TextView homepageArticlePerex = (TextView) v.findViewById(R.id.homepageArticlePerex);
            // Html.fromHtml turns anchor tags into link spans, which stay inert unless a
            // LinkMovementMethod is set below.
            homepageArticlePerex.setText(Html.fromHtml(t.getPerex()));
            // The static text row has clickable links in its perex; a recycled row loses them
            if (t.getHomepageArticleId() == HomepageActivity.STATIC_TEXT) {
                homepageArticlePerex.setLinksClickable(true);
                homepageArticlePerex.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                homepageArticlePerex.setMovementMethod(null);
            }
        }

        return v;
    }
}
