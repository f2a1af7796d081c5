package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's MapView: a plain View with no map tiles. It keeps the markers
 * added through getMap() and draws each marker's icon, its bottom centre at the marker's point,
 * placed around the status centre at 256 * 2^zoom pixels per 360 degrees.
 */
public class MapView extends View {

	final BaiduMap map = new BaiduMap(this);
	final ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	MapStatus status = new MapStatus(new LatLng(0, 0), 12);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * The positions of the markers added so far, in order.
	 */
	public List<LatLng> getMarkers() {
		ArrayList<LatLng> positions = new ArrayList<LatLng>();
		for (MarkerOptions marker : markers) {
			positions.add(marker.position);
		}
		return positions;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		for (MarkerOptions marker : markers) {
			int x = (int) (getWidth() / 2 + (marker.position.longitude - status.target.longitude) * pixelsPerDegree);
			// Latitude is scaled linearly here, while the Baidu SDK uses a Mercator projection, so
			// markers far from the centre sit off.
			int y = (int) (getHeight() / 2 - (marker.position.latitude - status.target.latitude) * pixelsPerDegree);
			Drawable icon = getContext().getResources().getDrawable(marker.icon.resId, null);
			int w = icon.getIntrinsicWidth();
			int h = icon.getIntrinsicHeight();
			icon.setBounds(x - w / 2, y - h, x + w / 2, y);
			icon.draw(canvas);
		}
	}
}
