/*
 * Read-only holder of the update answer's text, link and forceUpdate flag; nothing here checks or
 * interprets the values.
 */
package com.brilafen.ontobeer.bean;

/**
 * Answer of the update check. An empty downloadURL means no update.
 */
public class UpdateBean {

	String description;
	String downloadURL;
	int forceUpdate;

	public String getDescription() {
		return description;
	}
	public String getDownloadURL() {
		return downloadURL;
	}
	public int getForceUpdate() {
		return forceUpdate;
	}

}
