/*
 * Lets the user pick a region either from a list filled from the local database or by touching a
 * map image. Both paths open LocationCitiesActivity with an int "regionId" extra. A list tap takes
 * the id from the tapped region entity. A map touch rescales the touch point to the image's 515 by
 * 243 pixel grid and picks the region from fixed coordinate bands. The data source stays open only
 * while the regions are copied into the adapter, and the finally block closes it.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.adapter.LocationRegionAdapter;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.LocationRegionEntity;

import java.util.ArrayList;

public class LocationsActivity extends BaseActivity implements DisableBackButton
{
	private ImageView locationMap;
	private ListView locationRegionsList;
	private AdapterView.OnItemClickListener locationRegionsListClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
		{
			// The cast holds because afterCreate installs a LocationRegionAdapter on this list.
			LocationRegionAdapter regionsAdapter = (LocationRegionAdapter)adapterView.getAdapter();
			LocationRegionEntity region = regionsAdapter.getItem(position);

			Intent detail = new Intent(LocationsActivity.this, LocationCitiesActivity.class);

			detail.putExtra("regionId", region.getLocationRegionId());

			startActivity(detail);
		}
    };
    
	@Override
	protected int getLayout()
	{
		return R.layout.activity_locations;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState)
	{
		title.setText(R.string.title_activity_locations);
		
		bottomMenu.check(R.id.btnLocations);

		locationRegionsList = (ListView) findViewById(R.id.locationRegionsList);
		locationRegionsList.setOnItemClickListener(locationRegionsListClickListener);

		locationMap = (ImageView)findViewById(R.id.locationMap);

		locationMap.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				// The touch point is divided by the view's size over the image's. A 1030-wide view
				// gives 1030/515 = 2, so x 600 maps to 300; a 257.5-wide view gives 0.5, so x 100
				// maps to 200.
				float divWidthXY;
				float divHeightXY;
				float imageRealSizeWidth  = 515;
				float imageRealSizeHeight = 243;
				float imageSizeWidth      = view.getWidth();
				float imageSizeHeight     = view.getHeight();

				// Scale the touch point back to the map image's own pixel coordinates
				divWidthXY = imageSizeWidth / imageRealSizeWidth;

				divHeightXY = imageSizeHeight / imageRealSizeHeight;

				float clickPositionX = motionEvent.getX() / divWidthXY;
				float clickPositionY = motionEvent.getY() / divHeightXY;

				Intent detail = new Intent(LocationsActivity.this, LocationCitiesActivity.class);

 				// Region bands in image pixels: left of x 245, y below 120 gives 4 and lower gives
 				// 3; from 245 to 290 gives 2; right of 290 gives 1. A touch at x 260, y 50 gives
 				// 2.
 				if (clickPositionX < 245)
 				{
 					if (clickPositionY < 120)	{ detail.putExtra("regionId", 4); }
 					else						{ detail.putExtra("regionId", 3); }
 				}

 				else if (clickPositionX > 245 && clickPositionX < 290) 
 				{
 					detail.putExtra("regionId", 2);
 				}

 				else if (clickPositionX > 290) 
 				{
 					detail.putExtra("regionId", 1);
 				}
 				
				startActivity(detail);

				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});

		DataSource dataSource = null;
		try
		{
			// The source is opened before the query, and the finally block closes it even when an
			// InterruptedException is caught.
			dataSource = new DataSource(this); dataSource.open();

			// The regions are copied into a new ArrayList, and the adapter is built on that copy.
			ArrayList<LocationRegionEntity> locationRegions = new ArrayList<LocationRegionEntity>(dataSource.getLocationRegions());
			LocationRegionAdapter adapter = new LocationRegionAdapter(this, R.layout.location_region_item, locationRegions);
			locationRegionsList.setAdapter(adapter);
		}
		catch (InterruptedException e) { e.printStackTrace(); }
		finally { if (dataSource != null) dataSource.close(); }
	}
}
