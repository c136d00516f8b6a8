/*
 * Lazily created singleton that holds activities by key in weak references, so registering one
 * does not keep it alive; a second addActivity with the same key replaces the first.
 */
package com.norralia.gamesdk.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 记录 SDK 打开的 Activity
 */
public class ActivityUtil {
	private static ActivityUtil instance;
	private HashMap<String, WeakReference<Activity>> activities = new HashMap<String, WeakReference<Activity>>();

	public static synchronized ActivityUtil getInstance() {
		if (instance == null) instance = new ActivityUtil();
		return instance;
	}

	public void addActivity(String key, Activity activity) {
		activities.put(key, new WeakReference<Activity>(activity));
	}
}
