package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu location SDK's client: start() finds one position and delivers it to the
 * registered listeners on the main looper, unless stop() comes first. The position is the first
 * last known location of Android's LocationManager; with none, it is 0, 0.
 */
public class LocationClient {

	final Context context;
	LocationClientOption option;
	final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		// The option is stored but never read; the Baidu SDK applies it.
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		final BDLocation location = findLocation();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	BDLocation findLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getAllProviders()) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				return new BDLocation(last.getLatitude(), last.getLongitude());
			}
		}
		// With no fix this gives 0, 0 and no error, whereas the Baidu SDK flags failure through
		// getLocType.
		return new BDLocation(0, 0);
	}
}
