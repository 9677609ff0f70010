/*
 * Lists the cities of one region. afterCreate reads regionId from the intent, sets the title to
 * that region's name and fills a ListView with its cities from DataSource. Tapping a city opens
 * LocationDetailActivity with that city's id.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.adapter.LocationCityAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.LocationCityEntity;
import com.zalroro.mobile.db.table.LocationRegionEntity;

import java.util.ArrayList;

public class LocationCitiesActivity extends BaseActivity {
	private ListView locationCitiesList;

	@Override
	protected int getLayout() {
		return R.layout.activity_location_cities;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		bottomMenu.check(R.id.btnLocations);

		// A missing extra gives 0, which is then used for both the region lookup and the city
		// lookup.
		Integer regionId = getIntent().getIntExtra("regionId", 0);

		locationCitiesList = (ListView) findViewById(R.id.locationCitiesList);
		locationCitiesList.setOnItemClickListener(locationCitiesListClickListener);

		DataSource ds = null;
		try {
			ds = new DataSource(this);
			ds.open();
			
			LocationRegionEntity region = ds.getLocationRegion(regionId);
			title.setText(region.getRegion());

			LocationCityAdapter adapter = new LocationCityAdapter(this, R.layout.location_city_item,
				new ArrayList<LocationCityEntity>(ds.getLocationCities(regionId)));
			locationCitiesList.setAdapter(adapter);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}
	
	private AdapterView.OnItemClickListener locationCitiesListClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The city is taken from the adapter at the tapped position, so it matches the row
			// order the adapter was built with.
			LocationCityAdapter adapter = (LocationCityAdapter) parent.getAdapter();
			LocationCityEntity city = adapter.getItem(position);
			Intent intent = new Intent(LocationCitiesActivity.this, LocationDetailActivity.class);
			intent.putExtra("cityId", city.getLocationCityId());
			startActivity(intent);
		}
	};
}
