/*
 * Device helpers. getPhoneId returns ANDROID_ID, or an empty string when none is set. putSPstring
 * writes one string into a named private preferences file.
 */
package com.obmebex.sdkall.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /** 设备标识：ANDROID_ID */
    public static String getPhoneId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 键值对写入到 sp 文件 fileName 中 */
    public static void putSPstring(Context context, String fileName, String key, String value) {
        // commit() writes synchronously, so the value is stored when the call returns.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
