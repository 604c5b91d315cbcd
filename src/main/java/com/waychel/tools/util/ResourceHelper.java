/*
 * Looks up a string resource id by name in the app's own package; getIdentifier returns 0 when no
 * resource matches.
 */
package com.waychel.tools.util;

import android.content.Context;

/**
 * 按名字取资源 id
 */
public class ResourceHelper {

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
