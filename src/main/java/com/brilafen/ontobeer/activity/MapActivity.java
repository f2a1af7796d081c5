/*
 * Shows one point on a Baidu map. It reads the coordinates from the intent, adds a location marker
 * there and centres the view on it at a fixed zoom. Tapping the title's back button closes the
 * screen.
 */
package com.brilafen.ontobeer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

/**
 * Shows a bar's position, given as the extras "latitude" and "longitude", as a marker in the
 * middle of the map.
 */
public class MapActivity extends DSBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_map);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_txt)).setText("酒吧位置");

		// A missing extra defaults to 0, which puts the marker at latitude 0, longitude 0.
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		double longitude = getIntent().getDoubleExtra("longitude", 0);
		LatLng point = new LatLng(latitude, longitude);
		BaiduMap map = ((MapView) findViewById(R.id.map_view)).getMap();
		// The marker and the map centre share the same point, so the marker sits in the middle of
		// the view.
		map.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_location)).position(point));
		// Centred on the bar at zoom level 16, as chat location messages are shown.
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16.0f).build()));
		// super.onCreate runs last, after the layout and the map are set up, as in the other
		// screens shown here.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title's back button is handled; other clicks do nothing.
		case R.id.title_back:
			finish();
			break;
		}
	}
}
