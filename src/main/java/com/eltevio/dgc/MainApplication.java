package com.eltevio.dgc;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.upload.UploadClient;
import com.eltevio.upload.UploadConfig;

import selnotia.gamecommunity.R;

/**
 * 应用入口
 */
public class MainApplication extends Application {

    public static MainApplication instance;
    public static Context appContext;
    // 主题色
    public static int themeColor;
    // 页面状态
    public static int pageState;
    // 启动标记
    public static int launchFlag;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        PrefsHelper.init(this);
        themeColor = ContextCompat.getColor(this, R.color.xn_theme_color);
        PrefsHelper.getInstance().setAppThemeColor(String.format("#%06X", 0xFFFFFF & themeColor));
        UploadClient.getInstance().setConfig(new UploadConfig.Builder(this).build());
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }
}
