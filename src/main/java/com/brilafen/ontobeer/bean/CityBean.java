/*
 * Holds a city's code, name and regions; there are no setters.
 */
package com.brilafen.ontobeer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A city of assets/cityList.json. regionList holds region names; position 0 is "all".
 * Serializable, so it can be passed as an Intent extra.
 */
public class CityBean implements Serializable {

	String code;
	String name;
	/**
	 * A region's position in this list is what BarBean.regionCode stores.
	 */
	List<String> regionList;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public List<String> getRegionList() {
		return regionList;
	}

}
