/*
 * Runs when the Android process starts. It publishes itself through a static accessor and fills
 * the shared fields of Constant with a database helper, an image loader setup and big-picture
 * bitmap settings, then starts the sharing and map SDKs.
 */
package com.brilafen.ontobeer;

import android.app.Application;
import android.graphics.Bitmap;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppApplication extends Application {

    private static AppApplication application;

    public static AppApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before the calls below, because the DbUtils call and later
        // Constant.getImageOptions reach the context through getInstance(), which returns null
        // until this assignment.
        application = this;

        Constant.dbUtils = DbUtils.create(getInstance());

        // 初始化 Universal Image Loader
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);

        Constant.bitmapUtils = new BitmapUtils(this);

        Constant.bigPicDisplayConfig = new BitmapDisplayConfig();

        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888, and the next line
        // caps decoded images at the screen size.
        Constant.bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        Constant.bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(this));

        // 初始化第三方SDK
        ShareSDK.initSDK(this);

        // baidu map
        SDKInitializer.initialize(this);

    }


}
