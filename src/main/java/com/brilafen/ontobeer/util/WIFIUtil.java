/*
 * Holds a Wi-Fi Direct manager and channel. init gets them from the system service and registers
 * the channel on the context's main looper with no disconnect listener.
 */
package com.brilafen.ontobeer.util;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;

public class WIFIUtil {
	WifiP2pManager manager;
	WifiP2pManager.Channel channel;
	public void init(Context context){
		manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
		channel = manager.initialize(context, context.getMainLooper(), null);
		
		
	}
}
