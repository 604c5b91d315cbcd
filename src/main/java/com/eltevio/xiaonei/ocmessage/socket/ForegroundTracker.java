/*
 * Reports whether this app's process is in the foreground. It scans the running processes for one
 * named after the package and checks that process's importance. SocketManager.appContext must
 * already be set when this is called.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 判断本应用是否在前台（决定新消息是否发通知）
 */
final class ForegroundTracker {

    private ForegroundTracker() {
    }

    static boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) SocketManager.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that case counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        String packageName = SocketManager.appContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first process whose name equals the package name decides. Any importance other
            // than foreground, including visible, gives false.
            if (process.processName.equals(packageName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
