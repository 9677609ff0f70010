/*
 * Shows industry types in search by their short names. Each full header passes through
 * IndustryType.textConversionFromFullToShort and is then rendered from HTML into the industry_item
 * layout with the custom semibold font. It uses the same row layout as the full-name industry list
 * and differs only in that conversion.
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
import com.zalroro.mobile.db.IndustryType;
import com.zalroro.mobile.db.table.IndustryTypeEntity;
import com.zalroro.mobile.util.CustomFont;

import java.util.ArrayList;

/**
 * Adapter class for displaying industry types by their short names in search.
 */

public class IndustrySearchGroupsAdapter extends
		ArrayAdapter<IndustryTypeEntity> {

	/**
	 * Held for inflating rows.
	 */
	private Context context;

	public IndustrySearchGroupsAdapter(Context context, int textViewResourceId,
			ArrayList<IndustryTypeEntity> items) {
		super(context, textViewResourceId, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.industry_item, null);
		}
		IndustryTypeEntity t = getItem(position);
		// A null item is skipped, so a recycled row keeps its previous text.
		if (t != null) {
			TextView industryName = (TextView) v
					.findViewById(R.id.industryHeader);
			// The conversion runs on the raw header before HTML rendering, so it sees any markup
			// the header holds.
			industryName.setText(Html
					.fromHtml(IndustryType.textConversionFromFullToShort(t
							.getIndustryHeader())));
			industryName.setTypeface(CustomFont.getCrimsonSemiBold());
		}

		return v;
	}
}
