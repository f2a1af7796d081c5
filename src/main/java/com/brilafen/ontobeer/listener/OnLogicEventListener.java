/*
 * Interface form of DSBaseListener that adds no members of its own.
 */
package com.brilafen.ontobeer.listener;

public interface OnLogicEventListener extends DSBaseListener {
	
}
