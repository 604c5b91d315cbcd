package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for Tencent MTA's StatService (an analytics service that can't be had): page visits are only written to
 * the log, nothing is sent.
 */
public class StatService {

    private static final String TAG = "StatService";

    public static void onResume(Context context) {
        Log.d(TAG, "page resumed: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "page paused: " + context.getClass().getSimpleName());
    }
}
