// Replacement for the p2y9y download library (manager.DownloadManager): downloads a game's link over HTTP
// into the app's files dir (<alias>.apk) on a worker thread, then calls back on the main thread.
package com.p2y9y.downloadmanager.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.p2y9y.downloadmanager.bean.Game;
import com.p2y9y.downloadmanager.callback.DownloadedCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
	private static final List<Mission> missions = new ArrayList<Mission>();

	public static void addDownloadMission(Context context, Game game, DownloadedCallBack callBack) {
		Mission mission = new Mission(context.getApplicationContext(), game, callBack);
		synchronized (missions) {
			missions.add(mission);
		}
		new Thread(mission).start();
	}

	// 取消所有未完成的下载
	public static void onDestory(Context context) {
		synchronized (missions) {
			for (Mission mission : missions) mission.cancel();
			missions.clear();
		}
	}

	private static class Mission implements Runnable {
		private final Context context;
		private final Game game;
		private final DownloadedCallBack callBack;
		private volatile boolean cancelled;
		private volatile HttpURLConnection conn;

		Mission(Context context, Game game, DownloadedCallBack callBack) {
			this.context = context;
			this.game = game;
			this.callBack = callBack;
		}

		void cancel() {
			cancelled = true;
			HttpURLConnection c = conn;
			if (c != null) c.disconnect();
		}

		@Override
		public void run() {
			File file = new File(context.getFilesDir(), game.getAlias() + ".apk");
			File tmp = new File(file.getPath() + ".tmp");
			boolean done = false;
			try {
				conn = (HttpURLConnection) new URL(game.getLink()).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (!cancelled && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(tmp);
					byte[] buf = new byte[8192];
					int n;
					while (!cancelled && (n = in.read(buf)) != -1) out.write(buf, 0, n);
					out.close();
					in.close();
					done = !cancelled && tmp.renameTo(file);
				}
			} catch (Exception e) {
				if (!cancelled) e.printStackTrace();
			} finally {
				if (conn != null) conn.disconnect();
				tmp.delete();
				synchronized (missions) {
					missions.remove(this);
				}
			}
			if (!done) return;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (callBack != null) callBack.downloadFinishCallBack(game.getAlias());
				}
			});
		}
	}
}
