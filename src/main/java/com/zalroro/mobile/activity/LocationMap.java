/*
 * Shows every stored office city as a marker on a Google map and keeps the camera on the device's
 * location. setUpMapIfNeeded builds the map once the fragment yields one and is retried on each
 * onResume. A LocationClient is created in afterCreate, connected in onStart and disconnected in
 * onStop, and while connected it feeds fixes through onLocationChanged to refreshLocationMap.
 * Tapping a marker's info window opens LocationDetailActivity for that city.
 */
package com.zalroro.mobile.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.table.LocationCityEntity;

import java.util.HashMap;
import java.util.List;

public class LocationMap extends BaseActivity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {

	@Override
	protected int getLayout() {
		return R.layout.activity_location_map;
	}

	protected LocationClient mLocationClient = null;
	protected LocationRequest mLocationRequest = null;
	protected Double lastLat = null, lastLng = null;
	/**
	 * Keyed by marker title, which is the city name, so two cities with the same name keep only
	 * the last id put.
	 */
	protected HashMap<String, Integer> markerToId = new HashMap<String, Integer>();

	/**
	 * Milliseconds: updates are requested every 5 s and accepted no faster than every 1 s.
	 */
	private final static long UPDATE_INTERVAL = 5000;
	private final static long FASTEST_INTERVAL = 1000;

	protected GoogleMap map = null;

	private void setUpMapIfNeeded() {
		// getMap can return null while the fragment is not ready; map then stays null and the next
		// call, from onResume, tries again.
		if (map == null) {
			map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
			if (map != null) {
				map.setMyLocationEnabled(true);
				map.getUiSettings().setMyLocationButtonEnabled(true);
				map.getUiSettings().setZoomControlsEnabled(false);
				DataSource ds = null;
				try {
					ds = new DataSource(this);
					ds.open();
					List<LocationCityEntity> cities = ds.getLocationCities(null);
					if (cities != null) {
						for (LocationCityEntity lce : cities) {
							// markerToId is filled only here, so info window clicks resolve only
							// for markers created in this loop.
							map.addMarker(new MarkerOptions().title(lce.getCity()).snippet(getString(R.string.stanton_chase_office)).position(new LatLng(lce.getLat(), lce.getLng())));
							markerToId.put(lce.getCity(), lce.getLocationCityId());
						}
					}
				} catch (InterruptedException e) {
					Log.e(LocationMap.class.getName(), e.toString());
				} finally {
					if (ds != null) {
						ds.close();
					}
				}
				map.setOnInfoWindowClickListener(onInfoWindowClickListener);
			}
		}
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		title.setText(R.string.title_activity_location_map);
		bottomMenu.check(R.id.btnLocations);
		mLocationClient = new LocationClient(this, this, this);
		mLocationRequest = LocationRequest.create();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setInterval(UPDATE_INTERVAL);
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		setUpMapIfNeeded();
	}

	protected final OnInfoWindowClickListener onInfoWindowClickListener = new OnInfoWindowClickListener() {
		@Override
		public void onInfoWindowClick(Marker marker) {
			// Unknown titles yield null and the click does nothing.
			Integer id = markerToId.get(marker.getTitle());
			if (id != null) {
				Intent locationDetail = new Intent(LocationMap.this, LocationDetailActivity.class);
				locationDetail.putExtra("cityId", id);
				startActivity(locationDetail);
			}
		}
	};

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@SuppressWarnings("deprecation")
	protected void refreshLocationMap(Location currentLocation) {
		// Both a fix and a ready map are needed; otherwise the call does nothing.
		if (currentLocation != null && map != null) {
			// Moves the camera only for the first fix or a changed position, at zoom level 15, so
			// repeated identical fixes don't undo the user's panning.
			if (lastLat == null || lastLng == null || lastLat != currentLocation.getLatitude() || lastLng != currentLocation.getLongitude()) {
				lastLat = currentLocation.getLatitude();
				lastLng = currentLocation.getLongitude();
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 15));
			}
		}

	}

	@Override
	public void onConnected(Bundle dataBundle) {
		// getLastLocation may return null, which refreshLocationMap ignores; later fixes arrive
		// through onLocationChanged.
		Location currentLocation = mLocationClient.getLastLocation();
		refreshLocationMap(currentLocation);
		mLocationClient.requestLocationUpdates(mLocationRequest, this);
	}

	@Override
	public void onDisconnected() {
		if (mLocationClient.isConnected()) {
			mLocationClient.removeLocationUpdates(this);
		}
	}

	protected void onStart() {
		super.onStart();
		mLocationClient.connect();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
	}

	protected void onStop() {
		// Guarded by isConnected because onStop can run when the connection never came up.
		if (mLocationClient.isConnected()) {
			mLocationClient.removeLocationUpdates(this);
		}
		mLocationClient.disconnect();
		super.onStop();
	}

	@Override
	public void onLocationChanged(Location location) {
		refreshLocationMap(location);
	}

}
