/*
 * Sends a form-encoded POST and returns the raw response stream on a 2xx status. Any other status
 * or exception is printed and saved as a row in the network error database, and then null is
 * returned. The caller owns the returned stream and must read and close it, as StreamUtils.read
 * does.
 */
package com.norralia.gamesdk.util;

import android.content.Context;

import com.norralia.gamesdk.db.DBManager_NetworkError;
import com.norralia.gamesdk.entity.NetworkError;
import com.norralia.gamesdk.log.Print;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

	/**
	 * 表单 POST (application/x-www-form-urlencoded, UTF-8)，返回响应体；
	 * 失败返回 null，并把失败记录到 networkerror.db（naction = action，心跳时补报）
	 */
	public static InputStream postByHttpClient(Context context, String action, String url, HashMap<String, Object> params) {
		// code stays -1 when the request fails before a status arrives, and that -1 is what gets
		// recorded.
		int code = -1;
		String status;
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					// Pairs are joined with & only after the first; map iteration order decides
					// field order.
					if (body.length() > 0) body.append('&');
					body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			}
			byte[] data = body.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			code = conn.getResponseCode();
			if (code >= 200 && code < 300) {
				// The connection is not disconnected here because the returned stream still reads
				// from it.
				return conn.getInputStream();
			}
			status = conn.getResponseMessage();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			status = e.toString();
			if (conn != null) conn.disconnect();
		}
		Print.out(action + " 请求失败: " + code + " " + status);
		NetworkError error = new NetworkError();
		// The failure time is stored as whole seconds since the epoch.
		error.ntime = String.valueOf(System.currentTimeMillis() / 1000);
		error.naction = action;
		error.ncode = String.valueOf(code);
		error.nstatus = status;
		DBManager_NetworkError db = null;
		try {
			db = new DBManager_NetworkError(context);
			db.add(error);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.closeDB();
		}
		return null;
	}
}
