package com.obmebex.sdkall.utils;

import android.content.Context;

import com.norralia.gamesdk.util.Signature;

import java.util.HashMap;

public class MD5Utils {

    /** 签名：与 norralia 相同的规则（按 key 排序的 k=v&... 取 MD5） */
    public static String getSortParams(Context context, HashMap<String, Object> params) {
        // Both SDKs sign through Signature.parse, so the same params give the same signature.
        return Signature.parse(context, params);
    }
}
