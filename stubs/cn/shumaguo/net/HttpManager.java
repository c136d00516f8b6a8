// Stand-in for the shumaguo HTTP library (cn.shumaguo.net.HttpManager): a small working replacement.
// post() sends the params as a url-encoded UTF-8 form on a worker thread and hands the reply body
// to the callback on the main thread (onSuccess for HTTP < 400, otherwise onFailure with the status).
package cn.shumaguo.net;

import android.os.Handler;
import android.os.Looper;

import cn.shumaguo.net.http.AjaxCallBack;
import cn.shumaguo.net.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {
	private static HttpManager instance;

	public static HttpManager getInstance() {
		if (instance == null)
			instance = new HttpManager();
		return instance;
	}

	public void post(final String url, final AjaxParams params, final AjaxCallBack callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(10000);
					c.setReadTimeout(10000);
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream os = c.getOutputStream();
					os.write(params.toString().getBytes("UTF-8"));
					os.close();
					final int code = c.getResponseCode();
					InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
					if (in != null) in.close();
					c.disconnect();
					final String body = out.toString("UTF-8");
					main.post(new Runnable() {
						@Override
						public void run() {
							if (code < 400) callBack.onSuccess(body);
							else callBack.onFailure(null, code, body);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, 0, e.toString());
						}
					});
				}
			}
		}).start();
	}
}
