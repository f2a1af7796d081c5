/*
 * Holds a latitude and a longitude in degrees, written into a location message's content and read
 * back from it.
 */
package com.brilafen.ontobeer.bean;

/**
 * A position sent as the JSON content of a location message.
 */
public class LocationBean {

	double latitude;
	double longitude;

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
