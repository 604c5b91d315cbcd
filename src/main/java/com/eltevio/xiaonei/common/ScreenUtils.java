/*
 * Returns the screen width in pixels from the context's display metrics, or 0 when the context is
 * null.
 */
package com.eltevio.xiaonei.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕工具
 */
public class ScreenUtils {

  /**
   * 获取屏幕的宽度（px）
   */
  public static int getScreenWidth(Context context) {
    if (null == context) {
      return 0;
    }
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    return dm.widthPixels;
  }

}
