package com.game.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

    private static SharedPreferences.Editor ed;

    /**
     * 是否存在指定key值 - sp
     */
    public static boolean contains(Context mContext, String fileName, String key) {
        // The preferences file is named by fileName; the callers shown pass the package name.
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 键值对写入到sp中
     *
     * @param mContext  上下文
     * @param fileName  文件名
     * @param key       键
     * @param value     字段值
     */
    public static void putSPstring(Context mContext, String fileName, String key, String value) {
        // 获取此文件中编辑editor对象
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        ed = sp.edit();
        ed.putString(key, value);
        // commit() writes synchronously, so the flag is on disk before the caller starts the next
        // screen.
        ed.commit();
    }

    /**
     * 获取指定控件id
     *
     * @param context 上下文对象
     * @param name    控件name
     * @return 控件id
     */
    public static int getViewId(Context context, String name) {
        return getIdByType(context, "id", name);
    }

    /**
     * 获取指定style组件id
     */
    public static int getStyleId(Context context, String name) {
        return getIdByType(context, "style", name);
    }

    /**
     * 按资源类型[layout, id, anim, string, color.....]读取资源id
     */
    public static int getIdByType(Context context, String resStr, String name) {
        if (context == null) {
            throw new NullPointerException("-----获取id的上下文为空-----");
        }

        // Returns 0 when no resource of that type and name exists in the package.
        return context.getResources().getIdentifier(name, resStr, context.getPackageName());
    }
}
