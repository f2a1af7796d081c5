/*
 * Concrete BaseListener whose onLogicEvent ignores every event it receives.
 */
package com.brilafen.ontobeer.listener;

import android.content.Intent;

public class MYLogicListener extends BaseListener{

	@Override
	public void onLogicEvent(int errorCode, String errorMsg, Intent data){
		
	}
	
}
