/*
 * Looks up drawables and colors by resource name, for themes or skins that refer to resources by
 * name. Both public methods resolve the name in the app's own package through resourceId and load
 * it with the application context.
 */
package com.eltevio.dgc.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.eltevio.dgc.MainApplication;

/**
 * 按资源名取图片、颜色（主题/皮肤资源按名字引用）
 */
public class DrawableUtil2 {

    /**
     * 名为 name 的 drawable 资源
     */
    public static Drawable getDrawable(String name) {
        Context context = MainApplication.getAppContext();
        return ContextCompat.getDrawable(context, resourceId(context, name, "drawable"));
    }

    /**
     * 名为 name 的颜色资源
     */
    public static int getColor(String name) {
        Context context = MainApplication.getAppContext();
        return ContextCompat.getColor(context, resourceId(context, name, "color"));
    }

    private static int resourceId(Context context, String name, String type) {
        // getIdentifier searches this app's package by name and type; it returns 0 when nothing
        // matches.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // A missing name throws NotFoundException with a message such as "color/name" instead of
        // passing id 0 on to the loader.
        if (id == 0) {
            throw new Resources.NotFoundException(type + "/" + name);
        }
        return id;
    }
}
