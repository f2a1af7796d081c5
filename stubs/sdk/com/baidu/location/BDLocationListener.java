package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener: receives the position a LocationClient finds.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
