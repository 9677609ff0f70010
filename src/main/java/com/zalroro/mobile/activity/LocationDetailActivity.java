/*
 * Shows one office city's details. afterCreate reads the "cityId" extra and loads the city from
 * DataSource, then wires the telephone, fax, email, vCard and consultants buttons and at once
 * renders any detail HTML already stored. It also starts LoadDetailAsyncTask, which refreshes that
 * detail in the background and, on success, renders it again through the same split into page HTML
 * and contact fields. Both render paths write vCardUrl, which the vCard button reads when clicked.
 */
package com.zalroro.mobile.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.LocationCityDetailEntity;
import com.zalroro.mobile.db.table.LocationCityEntity;
import com.zalroro.mobile.util.CustomFont;
import com.zalroro.mobile.util.html.HtmlHelper;
import com.zalroro.mobile.util.html.SocialInfo;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class LocationDetailActivity extends BaseActivity {

	@Override
	protected int getLayout() {
		return R.layout.activity_location_detail;
	}

	/**
	 * Written by the stored render and by onPostExecute, each only when the parsed detail carries
	 * a non-empty vCard value; null until then.
	 */
	private String vCardUrl = null;
	/**
	 * Kept as a field so the consultants click handler can pass the same id on.
	 */
	private Integer cityId;

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		bottomMenu.check(R.id.btnLocations);
		// A missing extra yields 0, which is then passed straight to getLocation.
		cityId = getIntent().getIntExtra("cityId", 0);
		DataSource ds = null;
		try {
			ds = new DataSource(this);
			ds.open();
			LocationCityEntity lce = ds.getLocation(cityId);
			title.setText(lce.getCity());
			final WebView detail = (WebView) findViewById(R.id.locationDetail);
			detail.setBackgroundColor(0x1000000);
			initWebView(detail); 

			final Button telephone = (Button) findViewById(R.id.locationTelephoneButton);
			telephone.setPaintFlags(telephone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			final Button fax = (Button) findViewById(R.id.locationFaxButton);
			fax.setPaintFlags(telephone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			final Button email = (Button) findViewById(R.id.locationEmailButton);
			email.setPaintFlags(telephone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			final Button localConsultants = (Button) findViewById(R.id.locationConsultantsButton);
			localConsultants.setTypeface(CustomFont.getCrimsonSemiBold());
			final Button vCard = (Button) findViewById(R.id.consultantVCardButton);
			
			// The address sent is the button's current text, which the render steps set from the
			// parsed email field.
			email.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button b = (Button) v;
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("text/plain");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { b.getText().toString() });
					startActivity(Intent.createChooser(emailIntent, ""));
				}
			});

			telephone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button b = (Button) v;
					// ACTION_CALL places the call directly instead of opening the dialer, using
					// whatever number text the button shows.
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + b.getText().toString())));
				}
			});
			
			vCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new OpenVCardAsync().execute(vCardUrl);
				}
			});
			
			localConsultants.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the city id comes from this screen; the other search fields are fixed
					// values, and results are ordered by DataSource.CONSULTANT_ORDER_TYPE_OFFICE.
					Intent findPeople = new Intent(LocationDetailActivity.this, ConsultantsSearchResultActivity.class);
					findPeople.putExtra("regionId", 0);
					findPeople.putExtra("cityId", cityId);
					findPeople.putExtra("industryTypeId", 0);
					findPeople.putExtra("name", "");
					findPeople.putExtra("orderType", DataSource.CONSULTANT_ORDER_TYPE_OFFICE);
					startActivity(findPeople);
				}
			});
			
			// execute() runs onPreExecute here, so the progress dialog is up before the stored
			// detail is read below.
			LoadDetailAsyncTask t = new LoadDetailAsyncTask(this, lce.getCity(), detail, telephone, fax, email, vCard);
			t.execute();
			// Renders the stored copy first; onPostExecute is posted to the UI thread, which is
			// busy in afterCreate, so a fresh result always overwrites this render and never the
			// reverse.
			LocationCityDetailEntity lcde = ds.getLocationDetail(lce.getCity());
			// With no stored detail, the buttons keep their layout visibility until the task
			// finishes.
			if (lcde != null && lcde.getLocationDetail() != null) {
				SocialInfo socialInfo = HtmlHelper.getSocialInfo(lcde.getLocationDetail());
				detail.loadDataWithBaseURL("", HtmlHelper.appendStyle(null, socialInfo.getHtmlWithoutSocialInfo()), "text/html", "UTF-8", ""); 

				// Each contact button is shown only for non-null, non-empty text, and is otherwise
				// removed from the layout with GONE.
				if (socialInfo.getTelephone() != null && socialInfo.getTelephone().length() > 0) {
					telephone.setText(socialInfo.getTelephone());
					telephone.setVisibility(View.VISIBLE);
				} else {
					telephone.setVisibility(View.GONE);
				}
				if (socialInfo.getFax() != null && socialInfo.getFax().length() > 0) {
					fax.setText(socialInfo.getFax());
					fax.setVisibility(View.VISIBLE);
				} else {
					fax.setVisibility(View.GONE);
				}
				if (socialInfo.getEmail() != null && socialInfo.getEmail().length() > 0) {
					email.setText(socialInfo.getEmail());
					email.setVisibility(View.VISIBLE);
				} else {
					email.setVisibility(View.GONE);
				}
				if (socialInfo.getvCard() != null && socialInfo.getvCard().length() > 0) {
					vCardUrl = socialInfo.getvCard();
					vCard.setVisibility(View.VISIBLE);
				} else {
					vCard.setVisibility(View.GONE);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}
	
	/**
	 * Refreshes one city's detail off the UI thread and renders it into the views handed to the
	 * constructor; the params passed to execute are not read.
	 */
	public class LoadDetailAsyncTask extends AsyncTask<String, Void, LocationCityDetailEntity> {

		private final String city;
		private final WebView detail;
		private final TextView telephone, fax, email;
		private final Button vCardButton;
		private Context context;
		private ProgressDialog dialog;

		public LoadDetailAsyncTask(Context context, String city, final WebView detail, final TextView telephone, final TextView fax, final TextView email, Button vCardButton) {
			this.context = context;
			this.city = city;
			this.detail = detail;
			this.telephone = telephone;
			this.fax = fax;
			this.email = email;
			// Created here rather than in onPreExecute, which then shows it only if it is not
			// already showing.
			dialog = new ProgressDialog(context);
			this.vCardButton = vCardButton;
		}

		@Override
		protected void onPreExecute() {
			if (!dialog.isShowing()) {
				dialog.setMessage(context.getResources().getString(R.string.loading_data));
				// Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
				dialog.setCancelable(false);
				dialog.show();
			}
		}

		@Override
		protected LocationCityDetailEntity doInBackground(String... params) {
			LocationCityDetailEntity result = null;
			DataSource ds = null;
			try {
				// Uses its own DataSource, closed in finally, separate from the one afterCreate
				// opens.
				ds = new DataSource(getApplicationContext());
				ds.open();
				try {
					// Updates the stored detail when needed, then reads it back; any exception
					// here leaves result null.
					ds.actualizeLocationDetailIfNeed(city);
					result = ds.getLocationDetail(city);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					// doInBackground runs off the UI thread, so the toast is posted to it with
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(LocationDetailActivity.this, R.string.no_connection_on_load, Toast.LENGTH_SHORT).show();
						}
					});
					e.printStackTrace();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				if (ds != null) {
					ds.close();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(final LocationCityDetailEntity detailEntity) {
			// Dismissed on every outcome, including a null result.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// On null, the stored render from afterCreate stays as it was.
			if (detailEntity != null) {
				String html = detailEntity.getLocationDetail();
				SocialInfo socialInfo = HtmlHelper.getSocialInfo(html);
				detail.loadDataWithBaseURL("", HtmlHelper.appendStyle(null, socialInfo.getHtmlWithoutSocialInfo()), "text/html", "UTF-8", "");      
				detail.setBackgroundColor(0x1000000);
				detail.invalidate();

				if (socialInfo.getTelephone() != null && socialInfo.getTelephone().length() > 0) {
					telephone.setText(socialInfo.getTelephone());
					telephone.setPaintFlags(telephone.getPaintFlags()
							| Paint.UNDERLINE_TEXT_FLAG);
					telephone.setVisibility(View.VISIBLE);
				} else {
					telephone.setVisibility(View.GONE);
				}
				telephone.invalidate();
				if (socialInfo.getFax() != null && socialInfo.getFax().length() > 0) {
					fax.setText(socialInfo.getFax());
					fax.setPaintFlags(fax.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					fax.setVisibility(View.VISIBLE);
				} else {
					fax.setVisibility(View.GONE);
				}
				fax.invalidate();
				if (socialInfo.getEmail() != null && socialInfo.getEmail().length() > 0) {
					email.setText(socialInfo.getEmail());
					email.setPaintFlags(email.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					email.setVisibility(View.VISIBLE);
				} else {
					email.setVisibility(View.GONE);
				}
				email.invalidate();
				// Overwrites vCardUrl only when a value is present; with none, the button hides
				// but the field keeps any earlier value.
				if (socialInfo.getvCard() != null && socialInfo.getvCard().length() > 0) {
					vCardUrl = socialInfo.getvCard();
					vCardButton.setVisibility(View.VISIBLE);
				} else {
					vCardButton.setVisibility(View.GONE);
				}
			}
		}
	}

}
