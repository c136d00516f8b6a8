/*
 * Tests whether external storage is mounted read-write.
 */
package com.norralia.gamesdk.util;

import android.os.Environment;

public class FileUtils {

	/** SD 卡（外部存储）是否可写 */
	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
