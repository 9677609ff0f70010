/*
 * Shows section types as rows of the section_item layout. Each row holds the section name,
 * rendered from HTML with the custom semibold font, and the section type id written into the
 * sectionId view. Code reading a row can then get the id back from that view.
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
import com.zalroro.mobile.db.table.SectionTypeEntity;
import com.zalroro.mobile.util.CustomFont;

import java.util.ArrayList;

/**
 * Adapter for displaying sections.
 */
public class SectionAdapter extends ArrayAdapter<SectionTypeEntity> {

	/**
	 * Held for inflating rows.
	 */
	private Context context;

	public SectionAdapter(Context context, int textViewResourceId,
			ArrayList<SectionTypeEntity> items) {
		super(context, textViewResourceId, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.section_item, null);
		}
		SectionTypeEntity t = getItem(position);
		// A null item is skipped, so a recycled row keeps its previous text.
		if (t != null) {
			TextView sectionName = (TextView) v.findViewById(R.id.sectionHeader);
			sectionName.setText(Html.fromHtml(t.getSection()));
			sectionName.setTypeface(CustomFont.getCrimsonSemiBold());
			TextView sectionId = (TextView) v.findViewById(R.id.sectionId);
			// getSectionTypeId must be non-null, since toString is called on it; the resulting
			// digits pass through Html.fromHtml unchanged.
			sectionId.setText(Html.fromHtml(t.getSectionTypeId().toString()));
		}

		return v;
	}
}
