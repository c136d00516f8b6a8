/*
 * Compresses before the optional recycle, so the PNG bytes are captured first; PNG ignores the
 * quality value.
 */
package com.norralia.gamesdk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

	/** Bitmap 转 PNG 字节（微信分享缩略图），needRecycle 时回收原图 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) bmp.recycle();
		return out.toByteArray();
	}
}
