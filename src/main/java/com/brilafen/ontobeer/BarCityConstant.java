/*
 * Parses the cityList.json asset into a ProvincePojo, then answers province and city lookups by
 * list position or by code string. init must run before any other method, because it fills
 * provincePojo and two derived caches: province names in file order, and a map from each province
 * code to its city names. The scanning lookups return null, or an empty name, when nothing
 * matches.
 */
package com.brilafen.ontobeer;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.brilafen.ontobeer.bean.CityBean;
import com.brilafen.ontobeer.bean.ProvinceBean;
import com.brilafen.ontobeer.pojo.ProvincePojo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BarCityConstant {

    static HashMap<String, ArrayList<String>> cityStringList = new HashMap<String, ArrayList<String>>();   // 省代码 -> 城市名列表
    static ArrayList<String>[] cityList = new ArrayList[34];    // 城市列表
    static ArrayList<String> provinceStringList = new ArrayList<String>();  // 省名列表
    static ArrayList<String> provinceList; // 省列表

    public  static ProvincePojo provincePojo; //数据栈

    // 初始化
    public static void init(Context context) {

        Gson gson = new Gson();
        AssetManager assets = context.getAssets();
        // Try-with-resources closes the asset stream when the block exits; Gson maps the JSON onto
        // ProvincePojo and its nested beans.
        try (InputStream open = assets.open("cityList.json")) {
            String s = inputStream2String(open);
            provincePojo = gson.fromJson(s, ProvincePojo.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<ProvinceBean> provinceList = provincePojo.getProvinceList();
        if (provinceList != null) {
            // provinceStringList is never cleared, so each further call to init appends every
            // province name again.
            for (ProvinceBean provinceBean : provinceList) {

                // 设置省的列表
                provinceStringList.add(provinceBean.getName());

                // 初始化各省城市List
                ArrayList<String> subCityStringList = new ArrayList<String>();
                // The empty list is registered before it is filled. put replaces any list already
                // held under the same code, so for duplicate codes only the last province's cities
                // remain.
                cityStringList.put(provinceBean.getCode(), subCityStringList);
                if (provinceBean.getCityList() != null) {
                    for (CityBean cityBean : provinceBean.getCityList()) {
                        subCityStringList.add(cityBean.getName());
                    }
                }
            }
        }
    }


    /**
     * Turns a position in the parsed province list into that province's code, then into its cached
     * city names; the position is not checked, so an index outside the list throws.
     */
    public static List<String> getCityListByIndex(int index) {
        return cityStringList.get(getProvinceList().get(index).getCode());
    }

    /**
     * 将输入流读取为字符串（默认字符集）
     */
    public static String inputStream2String(InputStream in) throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte per call until read returns -1 at end of stream; toString then decodes
        // all collected bytes with the platform default charset.
        for (int n; (n = in.read()) != -1; ) {
            out.write(n);
        }
        return out.toString();

    }

    // 获取城市列表
    public static List<CityBean> getCityList(int provinceCode) {

        if (provincePojo.getProvinceList() != null) {

            for (ProvinceBean provinceBean : provincePojo.getProvinceList()) {

                // Codes are compared as strings, so provinceCode 5 matches a province whose code
                // is "5" but not one whose code is "05".
                if (provinceBean != null && provinceBean.getCode().equals(String.valueOf(provinceCode))) {
                    return provinceBean.getCityList();
                }
            }
        }
        return null;

    }


    public static List<ProvinceBean> getProvinceList() {
        return provincePojo != null ? provincePojo.getProvinceList() : null;
    }

    public static List<String> getProvinceStringList() {
        return provinceStringList;
    }

    public static List<String> getCityStringList(String provinceCode) {
        return cityStringList.get(provinceCode);
    }

    public static ProvinceBean getProvince(String provinceCode) {
        List<ProvinceBean> provinceList = getProvinceList();
        if (provinceList != null) {
            for (ProvinceBean provinceBean : provinceList) {
                if (provinceBean.getCode().equals(provinceCode)) {
                    return provinceBean;
                }
            }
        }
        return null;

    }


    public static String getProvinceName(String provinceCode) {
        ProvinceBean provinceBean = getProvince(provinceCode);
        return (provinceBean != null)?provinceBean.getName():"";
    }

    public static CityBean getCityByIndex(int provinceIndex, int cityIndex) {

        // Positional lookup with no range or null checks; both indexes follow the order of the
        // parsed JSON.
        return provincePojo.getProvinceList().get(provinceIndex).getCityList().get(cityIndex);
    }

    public static CityBean getCity(String provinceCode, String cityCode) {
        ProvinceBean provinceBean = getProvince(provinceCode);
        if (provinceBean != null) {
            List<CityBean> cityList = provinceBean.getCityList();
            if (cityList != null) {
                for (CityBean cityBean : cityList) {

                    if (cityBean.getCode().equals(cityCode)) {
                        return cityBean;
                    }
                }
            }
        }
        return null;

    }

}
