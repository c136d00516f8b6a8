/*
 * Buffers the stream 4 KB at a time, decodes the whole body as UTF-8, and closes the stream in
 * every case, even when reading throws.
 */
package com.norralia.gamesdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtils {

	/**
	 * 把输入流读成 UTF-8 字符串并关闭；流为空或读取失败时返回 null
	 */
	public static String read(InputStream is) {
		if (is == null) return null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
	}
}
