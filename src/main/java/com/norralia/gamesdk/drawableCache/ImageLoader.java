/*
 * Loads network images into ImageViews through a memory cache shared by all instances and measured
 * in bitmap bytes. A cache hit is shown at once; a miss is downloaded on a new thread and posted
 * to the main thread. Each loader records the latest url asked for each view, so a download that
 * finishes late does not overwrite a newer request.
 */
package com.norralia.gamesdk.drawableCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网络图片加载：子线程下载，主线程显示，内存缓存（各实例共用）
 */
public class ImageLoader {

	/**
	 * Capped at one eighth of the maximum heap: with a 256 MB maxMemory the cache holds up to 32
	 * MB, and each entry counts its getByteCount.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** 每个ImageView最后要显示的地址（列表复用时只显示最新的） */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		if (url == null || "".equals(url) || imageView == null) {
			return;
		}
		// Recorded before the cache check, so even a cache hit replaces any url still downloading
		// for this view.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bmp = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bmp != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 图片是否已在缓存中；不在时下载到缓存（须在子线程调用，用于预加载）
	 */
	public boolean isBitmapExit(String url) {
		if (url == null || "".equals(url)) {
			return false;
		}
		// Calls load on the calling thread when the url is not cached, so this blocks on the
		// network.
		return memoryCache.get(url) != null || load(url) != null;
	}

	public void clearCache() {
		memoryCache.evictAll();
	}

	/** 下载并缓存，失败返回null */
	private Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
