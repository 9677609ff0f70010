/*
 * Shows regions as rows of the location_region_item layout. Each region name is rendered from HTML
 * into the locationHeader view with the custom semibold font. It uses the same view id as the city
 * adapter but a separate layout. A recycled convertView is reused, and a new row is inflated only
 * when none is supplied.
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
import com.zalroro.mobile.db.table.LocationRegionEntity;
import com.zalroro.mobile.util.CustomFont;

import java.util.ArrayList;

/**
 * Adapter class for displaying regions.
 */
public class LocationRegionAdapter extends ArrayAdapter<LocationRegionEntity> {

	/**
	 * Held for inflating rows.
	 */
	private Context context;

	public LocationRegionAdapter(Context context, int textViewResourceId,
			ArrayList<LocationRegionEntity> items) {
		super(context, textViewResourceId, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.location_region_item, null);
		}
		LocationRegionEntity t = getItem(position);
		// A null item is skipped, so a recycled row keeps its previous text.
		if (t != null) {
			TextView locationName = (TextView) v.findViewById(R.id.locationHeader);
			// Html.fromHtml turns entities or tags stored in the region name into formatted text
			// instead of showing them literally.
			locationName.setText(Html.fromHtml(t.getRegion()));
			locationName.setTypeface(CustomFont.getCrimsonSemiBold());
		}

		return v;
	}
}
