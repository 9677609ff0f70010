/*
 * Shows cities as rows of the location_city_item layout. Each city name is rendered from HTML into
 * the locationHeader view with the custom semibold font. A recycled convertView is reused, and a
 * new row is inflated only when none is supplied.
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
import com.zalroro.mobile.db.table.LocationCityEntity;
import com.zalroro.mobile.util.CustomFont;

import java.util.ArrayList;

/**
 * Adapter class for displaying cities.
 */
public class LocationCityAdapter extends ArrayAdapter<LocationCityEntity> {

	/**
	 * Held for inflating rows.
	 */
	private Context context;

	public LocationCityAdapter(Context context, int textViewResourceId,
			ArrayList<LocationCityEntity> items) {
		super(context, textViewResourceId, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.location_city_item, null);
		}
		LocationCityEntity t = getItem(position);
		// A null item is skipped, so a recycled row keeps its previous text.
		if (t != null) {
			TextView locationName = (TextView) v.findViewById(R.id.locationHeader);
			// Rendering through Html.fromHtml turns entities or tags stored in the city name into
			// formatted text instead of showing them literally.
			locationName.setText(Html.fromHtml(t.getCity()));
			locationName.setTypeface(CustomFont.getCrimsonSemiBold());
		}

		return v;
	}
}
