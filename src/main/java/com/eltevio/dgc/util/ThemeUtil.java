/*
 * Switches status bar text and icons between dark and light, and sets the status bar color. MIUI
 * is handled through extra flags on its window class, and Flyme through a private field of the
 * window layout params. Both paths also use, or fall back to, the Android 6.0 light-status-bar
 * flag in setLightStatusBar. Each call returns whether some method took effect, so callers can
 * chain them.
 */
package com.eltevio.dgc.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具：状态栏深色文字/图标（MIUI、Flyme、Android 6.0+）与状态栏颜色。
 * <p>
 * 调用处的写法：
 * <pre>
 * if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
 *     // 状态栏文字已变为深色，可以用浅色的标题栏颜色
 * } else {
 *     // 无法改变状态栏文字颜色，用黑色状态栏
 * }
 * </pre>
 */
public class ThemeUtil {

    /**
     * MIUI：设置状态栏文字为深色（MIUI 的 EXTRA_FLAG_STATUS_BAR_DARK_MODE）。
     *
     * @param dark true 深色文字，false 浅色文字
     * @return 是 MIUI 且设置成功时返回 true
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The flag always goes in the second argument, and in the first only when dark, so
            // passing false clears it.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            // MIUI 开发版 7.7.13 以后改用系统接口，两种方式都设置
            setLightStatusBar(window, dark);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme：设置状态栏图标为深色（WindowManager.LayoutParams 的 MEIZU_FLAG_DARK_STATUS_BAR_ICON）；
     * 其他系统在 Android 6.0 及以上用 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR。
     *
     * @param dark true 深色图标，false 浅色图标
     * @return 设置成功时返回 true
     */
    public static boolean setStatusBarDarkIcon(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            // These fields are not public, so access is forced; where they don't exist,
            // getDeclaredField throws and the catch below takes over.
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only the dark-icon bit changes; the other bits in meizuFlags are kept.
            value = dark ? (value | bit) : (value & ~bit);
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            // Any failure, including a system without these fields, falls back to the system flag,
            // which returns false below Android 6.0.
            return setLightStatusBar(window, dark);
        }
    }

    /**
     * 设置状态栏背景颜色（Android 5.0 及以上）
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar would cover the color, and the system paints the bar
            // background only while this flag is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Sets or clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view, keeping its other
     * visibility flags. Returns false below Android 6.0, where the flag does not exist.
     */
    private static boolean setLightStatusBar(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }
}
