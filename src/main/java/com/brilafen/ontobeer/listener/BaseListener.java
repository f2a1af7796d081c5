/*
 * Abstract base that implements DSBaseListener without adding anything, leaving onLogicEvent to
 * subclasses.
 */
package com.brilafen.ontobeer.listener;

public abstract class BaseListener implements DSBaseListener {

	
}
