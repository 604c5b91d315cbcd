/*
 * Colors the status and navigation bars through the activity's window. Each bar must be enabled
 * first. Enabling adds the flag that lets the window draw system bar backgrounds, and the color
 * setters do nothing for a bar that is not enabled.
 */
package com.waychel.tools.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏着色
 * 启用着色后把颜色设到窗口的系统栏上
 */
public class StatusBarTintManager {

    private final Activity activity;
    private boolean statusBarTintEnabled;
    private boolean navBarTintEnabled;

    public StatusBarTintManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启用或停用状态栏着色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        // Disabling only clears the field; the window flag stays set.
        if (enabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 启用或停用导航栏着色
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
        navBarTintEnabled = enabled;
        if (enabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 状态栏和导航栏都着此颜色资源
     */
    public void setTintResource(int res) {
        // The resource color is resolved once and applied to both bars, each still gated by its
        // own enabled flag.
        int color = activity.getResources().getColor(res);
        setStatusBarTintColor(color);
        setNavigationBarTintColor(color);
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarTintEnabled) {
            Window window = activity.getWindow();
            // The translucent flag is cleared because a translucent status bar does not show the
            // color set here.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    public void setStatusBarTintResource(int res) {
        setStatusBarTintColor(activity.getResources().getColor(res));
    }

    private void setNavigationBarTintColor(int color) {
        if (navBarTintEnabled) {
            Window window = activity.getWindow();
            // The translucent navigation flag is cleared for the same reason before the navigation
            // bar color is applied.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setNavigationBarColor(color);
        }
    }
}
