/*
 * Looks up resource ids by name and type in the app's own package.
 */
package com.obmebex.sdkall.utils;

import android.content.Context;

/** 按名字取资源 id */
public class ResourceIdUtil {

    public static int getViewId(Context context, String name) {
        return getIdByType(context, "id", name);
    }

    public static int getStyleId(Context context, String name) {
        return getIdByType(context, "style", name);
    }

    public static int getIdByType(Context context, String type, String name) {
        // getIdentifier returns 0 when the package has no resource with that name and type, so
        // callers get 0 rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
