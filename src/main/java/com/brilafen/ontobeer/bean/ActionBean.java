/*
 * Holds one recorded action: an id, a business id and an action type.
 */
package com.brilafen.ontobeer.bean;

/**
 * A user action waiting in ActionRecorder to be reported.
 */
public class ActionBean {

	String id;
	String businessId;
	/**
	 * Has a getter but no setter, so it is filled only by code in this package or by reflection.
	 */
	String actionType;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getActionType() {
		return actionType;
	}

}
