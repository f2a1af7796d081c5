/*
 * Holds app-wide static state and lookup tables. These are xUtils helpers assigned by
 * AppApplication.onCreate, a two-level table of display names for gender and marital-status codes,
 * and Universal Image Loader display options that are built on demand per image style and cached
 * in optionsArray.
 */
package com.brilafen.ontobeer;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brilafen.ontobeer.zbase.tool.BlurBitmapDisplayer;

public class Constant {

    /**
     * Null until AppApplication.onCreate assigns it; the same holds for bitmapUtils and
     * bigPicDisplayConfig.
     */
    public static DbUtils dbUtils;

    public final static int ERR_CODE_SUCCESS = 0;

    public final static int IMG_OPTION_ROUND = 0; // 圆角矩形
    public final static int IMG_OPTION_BLUR = 1; // Blur image option
    public final static int IMG_OPTION_LOGO_TRANGLE = 2; // 商家店铺logo图片
    /**
     * Sizes optionsArray and bounds the type accepted by getImageOptions, so a new style needs a
     * constant below it and this value raised.
     */
    public final static int IMG_OPTION_MAX = 3;

    public final static int TYPE_CONFIG_GENDER = 0; //性别
    public final static int TYPE_CONFIG_MARRIAGE = 1;   //婚姻状态

    // 性别 常量
    public final static int CODE_CONFIG_GENDER_FAMLE = 0;
    public final static int CODE_CONFIG_GENDER_MALE = 1;
    public final static int CODE_CONFIG_GENDER_UNKNOW = 2;

    // 婚姻状态常用数据
    public final static int CODE_CONFIG_SINGLE = 0;
    public final static int CODE_CONFIG_MARRIED = 1;

    /**
     * Rows are indexed by the TYPE_CONFIG_ values and columns by the matching CODE_ values.
     */
    protected static String[][] configList = {{"女", "男", "保密"}, {"未婚", "已婚"}};

    static DisplayImageOptions[] optionsArray = new DisplayImageOptions[IMG_OPTION_MAX];

    public static String getName(int type, int code) {

        // Only upper bounds are checked: (0, 1) gives 男, (1, 2) gives "" because row 1 has two
        // entries, and a negative type or code throws.
        if (type < configList.length) {
            if (code < configList[type].length) {
                return configList[type][code];
            }
        }
        return "";
    }

    public static DisplayImageOptions getImageOptions(int type){
        if(type >=IMG_OPTION_MAX){
            return null;
        }

        // Each option set is built on first request and reused after that.
        if(optionsArray[type] == null){
            switch (type){
                case IMG_OPTION_ROUND:
                    // Rounds image corners with a 250-pixel radius and falls back to the app icon
                    // for an empty URI.
                    optionsArray[IMG_OPTION_ROUND] = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.icon)
                            .displayer(new RoundedBitmapDisplayer(250))
                            .cacheOnDisk(true)
                            .cacheInMemory(true)
                            .build();
                    break;
                case IMG_OPTION_BLUR:
                    // Needs AppApplication.getInstance() to be non-null, so this style can be
                    // built only after onCreate has run.
                    optionsArray[IMG_OPTION_BLUR] = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.icon)
                            .displayer(new BlurBitmapDisplayer(AppApplication.getInstance(), 20))
                            .cacheOnDisk(true)
                            .cacheInMemory(true)
                            .build();
                    break;
                case IMG_OPTION_LOGO_TRANGLE:
                    optionsArray[type] = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.cmn_ico_default_rectangle)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();
                    break;
                default:
                    break;
            }
        }

        return optionsArray[type];
    }

    public static BitmapDisplayConfig bigPicDisplayConfig;
    public static BitmapUtils bitmapUtils;

}
