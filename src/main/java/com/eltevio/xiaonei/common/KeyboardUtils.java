/*
 * Hides the soft keyboard for the window that holds the given view, using the app-wide input
 * method service.
 */
package com.eltevio.xiaonei.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eltevio.dgc.MainApplication;

/**
 * 软键盘相关工具类。
 */
public class KeyboardUtils {

  public static void hideKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) MainApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
