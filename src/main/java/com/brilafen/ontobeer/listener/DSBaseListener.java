/*
 * Declares onLogicEvent, the one callback, which takes a code, a message and an Intent.
 */
package com.brilafen.ontobeer.listener;

import android.content.Intent;

public interface DSBaseListener {
	
	public void onLogicEvent(int errorCode, String errorMsg, Intent data);
	
}
