/*
 * Read-only province record whose cities are reached through cityList; the list, code and name are
 * all null until filled from outside.
 */
package com.brilafen.ontobeer.bean;

import java.util.List;

/**
 * A province of assets/cityList.json with its cities.
 */
public class ProvinceBean {

	String code;
	String name;
	List<CityBean> cityList;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public List<CityBean> getCityList() {
		return cityList;
	}

}
