// Stand-in for the vivo ad SDK's manager (com.vivo.mobilead.manager.VivoAdManager): init always reports success.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;

public class VivoAdManager {
	private static final VivoAdManager instance = new VivoAdManager();
	public VAdConfig config;

	public static VivoAdManager getInstance() {
		return instance;
	}

	public void init(Application application, VAdConfig config, VInitCallback callback) {
		this.config = config;
		callback.suceess();
	}
}
