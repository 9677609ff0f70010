/*
 * Fills rows of the consultant_item layout with consultant data for an ArrayAdapter-backed view,
 * and when notList is set it wraps each row in a top-padded LinearLayout. The constructor passes
 * the list to ArrayAdapter and at once shows a long no-result toast if the list is null or empty.
 * Building the adapter therefore also serves as the empty-search notice. getView reuses or
 * inflates the row, wraps it if needed, then writes name, position, location, industry and id into
 * it.
 */
package com.zalroro.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroro.mobile.R;
import com.zalroro.mobile.db.table.ConsultantEntity;
import com.zalroro.mobile.util.CustomFont;

import java.util.ArrayList;

/**
 * Adapter for displaying consultants.
 */
public class ConsultantAdapter extends ArrayAdapter<ConsultantEntity> {

	/**
	 * Held for inflating rows.
	 */
	private Context context;
	/**
	 * Set once in the constructor; when true, every call to getView returns a new wrapper
	 * LinearLayout around the row.
	 */
	private boolean notList;

	public ConsultantAdapter(Context context, int textViewResourceId,
			ArrayList<ConsultantEntity> items, boolean notList) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.notList = notList;
		// The toast is shown only at construction, so later changes to the adapter's contents
		// never show it.
		if (items == null || items.isEmpty()) {
			Toast.makeText(context, R.string.search_no_result,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.consultant_item, null);
		}
		ConsultantEntity t = getItem(position);
		if (notList) {
			// Wrap the item in a padded container when shown outside a list
			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setPadding(0, 5, 0, 0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.addView(v);
			// The inner row takes match-parent width so it fills the wrapper.
			v.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			v = linearLayout;
		}
		// For a null item the views keep whatever text a recycled row already held.
		if (t != null) {
			TextView consultantName = (TextView) v
					.findViewById(R.id.consultantName);
			consultantName.setText(Html.fromHtml(t.getConsultantName()));
			consultantName.setTypeface(CustomFont.getCrimsonSemiBold());
			TextView whoWeArePosition = (TextView) v
					.findViewById(R.id.consultantPositionDesc);
			whoWeArePosition.setText(Html.fromHtml(t
					.getWhoWeArePosition()));
			TextView consultantLocationDesc = (TextView) v
					.findViewById(R.id.consultantLocationDesc);
			consultantLocationDesc.setText(t.getLocationDesc());
			TextView consultantIndustry = (TextView) v
					.findViewById(R.id.consultantIndustry);
			consultantIndustry.setText(t.getIndustry());
			TextView consultantId = (TextView) v
					.findViewById(R.id.consultantItemId);
			// getConsultantId must be non-null, since toString is called on it directly.
			consultantId.setText(t.getConsultantId().toString());
		}

		return v;
	}

}
