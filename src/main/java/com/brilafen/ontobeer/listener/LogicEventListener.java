/*
 * Abstract BaseListener that adds an OnPageDataReady hook whose default does nothing.
 */
package com.brilafen.ontobeer.listener;

public abstract class LogicEventListener extends BaseListener {
	
	public void OnPageDataReady(int pageNum){}
	
}
