package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: passes markers and the map status to the MapView
 * that draws them, and clears its markers.
 */
public class BaiduMap {

	final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void addOverlay(OverlayOptions options) {
		// Overlays other than markers throw ClassCastException here, unlike the Baidu SDK.
		view.markers.add((MarkerOptions) options);
		view.invalidate();
	}

	public void clear() {
		view.markers.clear();
		view.invalidate();
	}

	public void setMapStatus(MapStatusUpdate update) {
		view.status = update.status;
		view.invalidate();
	}
}
