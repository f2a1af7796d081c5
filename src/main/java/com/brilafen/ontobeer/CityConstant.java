/*
 * Provides a hard-coded province and city table addressed by integer index, separate from the
 * JSON-backed BarCityConstant. Each PROVINCE_ constant is both the position of that province's
 * name in getProvinceList and the slot in cityList that caches its city names. Both lists are
 * built lazily on first request and then kept in static fields, so later calls return the same
 * ArrayList instances and changes a caller makes to them persist. The name helpers turn an
 * out-of-range city position into an empty string, while an out-of-range province index throws.
 */
package com.brilafen.ontobeer;

import java.util.ArrayList;

public class CityConstant {
    /**
     * Indexes run from 0 to 33 without gaps, matching the 34-slot cityList array and the 34 names
     * added in getProvinceList. A new province needs a constant, a larger array, a name at the
     * same position and a switch case.
     */
    public static final int PROVINCE_BEIJING = 0; // 北京
    public static final int PROVINCE_TIANJIN = 1; // 天津
    public static final int PROVINCE_SHANGHAI = 2;    // 上海
    public static final int PROVINCE_CHONGQING = 3;   // 重庆
    public static final int PROVINCE_NEIMENGGU = 4;   // 内蒙古自治区
    public static final int PROVINCE_XINJIANG = 5;    // 新疆维吾尔自治区
    public static final int PROVINCE_XIZANG = 6;  // 西藏自治区
    public static final int PROVINCE_NINGXIA = 7; // 宁夏回族自治区
    public static final int PROVINCE_GUANGXI = 8; // 广西壮族自治区
    public static final int PROVINCE_XIANGGANG = 9;   // 香港特别行政区
    public static final int PROVINCE_AOMEN = 10;  // 澳门特别行政区
    public static final int PROVINCE_HEILONGJIANG = 11;   // 黑龙江省
    public static final int PROVINCE_JILIN = 12;  // 吉林省
    public static final int PROVINCE_LIAONING = 13;   // 辽宁省
    public static final int PROVINCE_HEIBEI = 14; // 河北省
    public static final int PROVINCE_SHANXI = 15; // 山西省
    public static final int PROVINCE_QINGHAI = 16;    // 青海省
    public static final int PROVINCE_SHANDONG = 17;   // 山东省
    public static final int PROVINCE_HENAN = 18;  // 河南省
    public static final int PROVINCE_JIANGSU = 19;    // 江苏省
    public static final int PROVINCE_ANHUI = 20;  // 安徽省
    public static final int PROVINCE_ZHEJIANG = 21;   // 浙江省
    public static final int PROVINCE_FUJIAN = 22; // 福建省
    public static final int PROVINCE_JIANGXI = 23;    // 江西省
    public static final int PROVINCE_HUNAN = 24;  // 湖南省
    public static final int PROVINCE_HUBEI = 25;  // 湖北省
    public static final int PROVINCE_GUANGDONG = 26;  // 广东省
    public static final int PROVINCE_TAIWAN = 27; // 台湾省
    public static final int PROVINCE_HAINAN = 28; // 海南省
    public static final int PROVINCE_GANSU = 29;  // 甘肃省
    /**
     * PROVINCE_SHANXI1 at 30 and PROVINCE_SHANXI at 15 are different entries: getProvinceList
     * gives 陕西省 and 山西省 at those positions.
     */
    public static final int PROVINCE_SHANXI1 = 30;    // 陕西省
    public static final int PROVINCE_SICHUAN = 31;    // 四川省
    public static final int PROVINCE_GUIZHOU = 32;    // 贵州省
    public static final int PROVINCE_YUNAN = 33;  // 云南省

    /**
     * One lazily built city list per province index, null until getCityList first asks for that
     * index.
     */
    static ArrayList<String>[] cityList = new ArrayList[34];    // 城市列表
    /**
     * Null until getProvinceList first runs.
     */
    static ArrayList<String> provinceList; // 省列表

    public static ArrayList<String> getCityList(int provinceCode) {
        // A negative index or one above 33 throws ArrayIndexOutOfBoundsException here, before any
        // list is created.
        if (cityList[provinceCode] == null) {
            // The list is stored in the cache before the switch fills it, so a second call finds
            // it non-null and skips the switch.
            cityList[provinceCode] = new ArrayList<String>();

            // Every index from 0 to 33 has a case, so each valid index yields a non-empty list:
            // four district names for Beijing, two cities for Guangdong and one city for every
            // other province. Case order does not matter because every case ends in break.
            switch (provinceCode) {
                case PROVINCE_SHANXI1:
                    cityList[provinceCode].add("西安");
                    break;
                case PROVINCE_TIANJIN:
                    cityList[provinceCode].add("天津");
                    break;
                case PROVINCE_YUNAN:
                    cityList[provinceCode].add("昆明");
                    break;
                case PROVINCE_SICHUAN:
                    cityList[provinceCode].add("成都");
                    break;
                case PROVINCE_XIZANG:
                    cityList[provinceCode].add("拉萨");
                    break;
                case PROVINCE_BEIJING:
                    cityList[provinceCode].add("东城区");
                    cityList[provinceCode].add("西城区");
                    cityList[provinceCode].add("海淀区");
                    cityList[provinceCode].add("朝阳区");
                    break;
                case PROVINCE_AOMEN:
                    cityList[provinceCode].add("澳门");
                    break;
                case PROVINCE_CHONGQING:
                    cityList[provinceCode].add("重庆");
                    break;
                case PROVINCE_XIANGGANG:
                    cityList[provinceCode].add("香港");
                    break;
                case PROVINCE_SHANGHAI:
                    cityList[provinceCode].add("上海");
                    break;
                case PROVINCE_GUIZHOU:
                    cityList[provinceCode].add("贵阳");
                    break;
                case PROVINCE_HEILONGJIANG:
                    cityList[provinceCode].add("哈尔滨");
                    break;
                case PROVINCE_HAINAN:
                    cityList[provinceCode].add("海口");
                    break;
                case PROVINCE_JILIN:
                    cityList[provinceCode].add("长春");
                    break;
                case PROVINCE_HEIBEI:
                    cityList[provinceCode].add("石家庄");
                    break;
                case PROVINCE_SHANXI:
                    cityList[provinceCode].add("太原");
                    break;
                case PROVINCE_QINGHAI:
                    cityList[provinceCode].add("西宁");
                    break;
                case PROVINCE_SHANDONG:
                    cityList[provinceCode].add("济南");
                    break;
                case PROVINCE_JIANGSU:
                    cityList[provinceCode].add("南京");
                    break;
                case PROVINCE_ANHUI:
                    cityList[provinceCode].add("合肥");
                    break;
                case PROVINCE_ZHEJIANG:
                    cityList[provinceCode].add("杭州");
                    break;
                case PROVINCE_FUJIAN:
                    cityList[provinceCode].add("福州");
                    break;
                case PROVINCE_JIANGXI:
                    cityList[provinceCode].add("南昌");
                    break;
                case PROVINCE_HUNAN:
                    cityList[provinceCode].add("长沙");
                    break;
                case PROVINCE_HUBEI:
                    cityList[provinceCode].add("武汉");
                    break;
                case PROVINCE_GUANGDONG:
                    cityList[provinceCode].add("广州");
                    cityList[provinceCode].add("深圳");
                    break;
                case PROVINCE_TAIWAN:
                    cityList[provinceCode].add("台北");
                    break;
                case PROVINCE_GUANGXI:
                    cityList[provinceCode].add("南宁");
                    break;
                case PROVINCE_NINGXIA:
                    cityList[provinceCode].add("银川");
                    break;
                case PROVINCE_NEIMENGGU:
                    cityList[provinceCode].add("呼和浩特");
                    break;
                case PROVINCE_XINJIANG:
                    cityList[provinceCode].add("乌鲁木齐");
                    break;
                case PROVINCE_HENAN:
                    cityList[provinceCode].add("郑州");
                    break;
                case PROVINCE_LIAONING:
                    cityList[provinceCode].add("沈阳");
                    break;
                case PROVINCE_GANSU:
                    cityList[provinceCode].add("兰州");
                    break;

            }

        }
        // Returns the cached instance itself rather than a copy.
        return cityList[provinceCode];

    }

    /**
     * Adds the 34 names in the same order as the PROVINCE_ constants; for example, position 30 is
     * 陕西省, matching PROVINCE_SHANXI1.
     */
    public static ArrayList<String> getProvinceList() {
        if (provinceList == null) {
            provinceList = new ArrayList<String>();
            provinceList.add("北京");
            provinceList.add("天津");
            provinceList.add("上海");
            provinceList.add("重庆");
            provinceList.add("内蒙古自治区");
            provinceList.add("新疆维吾尔自治区");
            provinceList.add("西藏自治区");
            provinceList.add("宁夏回族自治区");
            provinceList.add("广西壮族自治区");
            provinceList.add("香港特别行政区");
            provinceList.add("澳门特别行政区");
            provinceList.add("黑龙江省");
            provinceList.add("吉林省");
            provinceList.add("辽宁省");
            provinceList.add("河北省");
            provinceList.add("山西省");
            provinceList.add("青海省");
            provinceList.add("山东省");
            provinceList.add("河南省");
            provinceList.add("江苏省");
            provinceList.add("安徽省");
            provinceList.add("浙江省");
            provinceList.add("福建省");
            provinceList.add("江西省");
            provinceList.add("湖南省");
            provinceList.add("湖北省");
            provinceList.add("广东省");
            provinceList.add("台湾省");
            provinceList.add("海南省");
            provinceList.add("甘肃省");
            provinceList.add("陕西省");
            provinceList.add("四川省");
            provinceList.add("贵州省");
            provinceList.add("云南省");
        }
        return provinceList;
    }

    public static String getProvinceName(int provinceIndex) {
        // getProvinceList() runs first in the expression, so provinceList is already built when it
        // is read directly; an index outside 0 to 33 throws IndexOutOfBoundsException from get.
        return getProvinceList().get(provinceIndex) != null ? provinceList.get(provinceIndex) : "";
    }

    public static String getCityName(int provinceIndex, int cityIndex) {
        // The second getCityList call returns the cached list. The size test turns a too-large
        // cityIndex into "": (0, 3) gives 朝阳区 while (0, 4) gives "". A negative cityIndex passes
        // the test and throws from get.
        return getCityList(provinceIndex) != null && getCityList(provinceIndex).size() > cityIndex ? cityList[provinceIndex].get(cityIndex) : "";
    }

    /**
     * Only code 755 has a name; every other value, including 0 and negatives, gives 未知.
     */
    public static String getCityName(int cityCode) {

        String cityName = "";
        switch (cityCode) {
            case 755: {
                cityName = "深圳";
                break;
            }
            default: {
                cityName = "未知";
            }
        }

        return cityName;
    }

}
