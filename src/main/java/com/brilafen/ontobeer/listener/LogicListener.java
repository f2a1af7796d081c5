/*
 * Abstract BaseListener with an OnPageDataReady hook that does nothing unless overridden.
 */
package com.brilafen.ontobeer.listener;

public abstract class LogicListener extends BaseListener {
	
	public void OnPageDataReady(int pageNum){}
	
}
