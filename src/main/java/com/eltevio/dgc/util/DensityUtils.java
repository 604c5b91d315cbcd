/*
 * Static helpers of three kinds: a manager check on the s_pm value stored in preferences, a
 * visibility toggle that maps false to GONE, and linear layout params for small tag icons. Both
 * tag sizes go through flagParams, which differ only in height.
 */
package com.eltevio.dgc.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.fileio.DensityUtil;

/**
 * 标签布局参数、视图显示与当前用户的管理权限
 */
public class DensityUtils {

    /**
     * 当前用户是否为社区管理员（s_pm 为 0 或 -2）
     */
    public static boolean isManager() {
        int pm = PrefsHelper.getInstance().getSPm();
        // Only 0 and -2 count as manager; 1 or -1, for example, give false.
        return pm == 0 || pm == -2;
    }

    /**
     * visible 为 true 时显示，否则隐藏（GONE）
     */
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 用户标签（性别、等级、管理员等）的布局参数：高 14dp，右边距 4dp，垂直居中
     */
    public static LinearLayout.LayoutParams getFlagParams(Context context) {
        return flagParams(context, 14);
    }

    /**
     * VIP 标签的布局参数：高 16dp，右边距 4dp，垂直居中
     */
    public static LinearLayout.LayoutParams getVipFlagParams(Context context) {
        return flagParams(context, 16);
    }

    /**
     * The height and the right margin are converted from dp with DensityUtil.dip2px; the width
     * wraps the content.
     */
    private static LinearLayout.LayoutParams flagParams(Context context, int heightDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, heightDp));
        params.rightMargin = DensityUtil.dip2px(context, 4);
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }
}
