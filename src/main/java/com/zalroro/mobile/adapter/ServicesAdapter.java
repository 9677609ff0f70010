/*
 * Shows services as rows of the service_item layout. Each row holds the header, rendered from HTML
 * with the custom semibold font, and the services id in the serviceId view. Code reading a row can
 * then get the id back from that view. A recycled convertView is reused, and a new row is inflated
 * only when none is supplied.
 */
package com.zalroro.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.db.table.ServicesEntity;
import com.zalroro.mobile.util.CustomFont;

import java.util.ArrayList;

/**
 * Adapter for displaying services.
 */
public class ServicesAdapter extends ArrayAdapter<ServicesEntity> {

    /**
     * Held for inflating rows.
     */
    private Context context;

    public ServicesAdapter(Context context, int textViewResourceId, ArrayList<ServicesEntity> items) {
        super(context, textViewResourceId, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.service_item, null);
        }
        ServicesEntity t = getItem(position);
        // A null item is skipped, so a recycled row keeps its previous text.
        if (t != null) {
            TextView serviceTitle = (TextView) v.findViewById(R.id.serviceHeader);
            serviceTitle.setText(Html.fromHtml(t.getHeader()));
			serviceTitle.setTypeface(CustomFont.getCrimsonSemiBold());
            TextView serviceId = (TextView) v.findViewById(R.id.serviceId);
            // Concatenating with an empty string turns the id into text whether it is a primitive
            // or a boxed value; for example an id of 7 becomes "7" before HTML rendering.
            serviceId.setText(Html.fromHtml("" + t.getServicesId()));
        }

        return v;
    }
}
