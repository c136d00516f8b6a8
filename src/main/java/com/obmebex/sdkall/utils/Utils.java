/*
 * Reads application meta-data from the manifest as text. It returns null when the package, the
 * meta-data bundle or the key is absent.
 */
package com.obmebex.sdkall.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** 读 AndroidManifest 里 application 的 meta-data */
public class Utils {

    public static String getMeTaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // A numeric meta-data value such as 1001 is read as an Integer and returned as "1001".
            return value == null ? null : value.toString(); // 数字值也按字符串返回
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 同 getMeTaData（游戏名、包号） */
    public static String getNOXMeTaData(Context context, String key) {
        return getMeTaData(context, key);
    }
}
