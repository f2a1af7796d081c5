/*
 * Holds a bar's identity, contact details, pictures, filter positions, location and favourites.
 * All fields are read-only from outside the package.
 */
package com.brilafen.ontobeer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A bar. Serializable, so it can be passed as an Intent or Bundle extra.
 */
public class BarBean implements Serializable {

	/**
	 * id and barId are two separate fields; nothing here ties one to the other.
	 */
	String id;
	String barId;
	String name;
	String address;
	String phone;
	String logoURL;
	/**
	 * Serializing the bar also needs the list implementations and their elements to be
	 * serializable.
	 */
	List<String> picList;
	/** Position in the bar-type filter; 0 is not a type (it means "all" there). */
	int type;
	/** Position in the discount filter, as type. */
	int discountType;
	/** Position of the bar's region in its city's region list (0 is "all"). */
	int regionCode;
	/**
	 * Degrees, the kind of value MapActivity reads from its extras.
	 */
	double latitude;
	double longitude;
	/**
	 * Kept apart from favorList, so the count need not equal the list's size.
	 */
	int favorCount;
	List<UserBean> favorList;

	public String getId() {
		return id;
	}
	public String getBarId() {
		return barId;
	}
	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public String getPhone() {
		return phone;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public List<String> getPicList() {
		return picList;
	}
	public int getType() {
		return type;
	}
	public int getDiscountType() {
		return discountType;
	}
	public int getRegionCode() {
		return regionCode;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public int getFavorCount() {
		return favorCount;
	}
	public List<UserBean> getFavorList() {
		return favorList;
	}

}
