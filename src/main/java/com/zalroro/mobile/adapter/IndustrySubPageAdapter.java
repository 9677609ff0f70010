/*
 * Shows CmdLink entries as rows of the service_item layout, the same layout the services list
 * uses. Each link's title appears twice in a row: rendered from HTML with the custom semibold font
 * in the header view, and as plain text in the serviceId view. The serviceId view holds the title,
 * not a numeric id.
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
import com.zalroro.mobile.util.CustomFont;
import com.zalroro.mobile.util.html.CmdLink;

import java.util.ArrayList;

/**
 * Adapter for displaying sub menu items of an industry.
 */
public class IndustrySubPageAdapter extends ArrayAdapter<CmdLink> {

	/**
	 * Held for inflating rows.
	 */
	private Context context;

	public IndustrySubPageAdapter(Context context, int textViewResourceId,
			ArrayList<CmdLink> items) {
		super(context, textViewResourceId, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.service_item, null);
		}
		CmdLink t = getItem(position);
		// A null item is skipped, so a recycled row keeps its previous text.
		if (t != null) {
			TextView serviceTitle = (TextView) v.findViewById(R.id.serviceHeader);
			serviceTitle.setText(Html.fromHtml(t.getTitle()));
			serviceTitle.setTypeface(CustomFont.getCrimsonSemiBold());
			// This view receives the title as raw text without HTML rendering, so any markup in it
			// stays as literal characters.
			TextView serviceId = (TextView) v.findViewById(R.id.serviceId);
			serviceId.setText(t.getTitle());
		}

		return v;
	}
}
