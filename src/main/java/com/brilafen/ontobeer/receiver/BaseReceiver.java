/*
 * A broadcast receiver whose onReceive ignores every broadcast and has no side effects.
 */
package com.brilafen.ontobeer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
