/*
 * Top-level holder of the province list, from which each ProvinceBean and its cities are reached.
 */
package com.brilafen.ontobeer.pojo;

import java.util.List;

import com.brilafen.ontobeer.bean.ProvinceBean;

/**
 * Gson root of assets/cityList.json: {"provinceList":[...]}.
 */
public class ProvincePojo {

	List<ProvinceBean> provinceList;

	public List<ProvinceBean> getProvinceList() {
		return provinceList;
	}

}
