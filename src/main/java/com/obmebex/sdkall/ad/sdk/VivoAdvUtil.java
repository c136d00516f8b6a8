/*
 * Initialises the vivo ad SDK with the media id from VivoAdHelper and debug mode off. Its custom
 * controller reports Wi-Fi state, phone state and location as not usable and returns null for both
 * the IMEI and the location. It allows external storage writes and personalised recommendations.
 * Init success or failure is only logged.
 */
package com.obmebex.sdkall.ad.sdk;

import android.app.Application;
import android.content.Context;

import com.obmebex.sdkall.utils.LogUtil;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdvUtil {
	
	/**
	 * mContext must be the Application instance; any other Context fails the cast with a
	 * ClassCastException.
	 */
	public static void ApplicationInit(Context mContext) {
		VAdConfig config = new VAdConfig.Builder()
				.setMediaId(VivoAdHelper.MediaID)
				.setDebug(false)
				.setCustomController(new VCustomController() {

					@Override
					public boolean isCanUseWifiState() {

						return false;
					}

					@Override
					public String getImei() {
						return null;
					}

					@Override
					public boolean isCanUseWriteExternal() {
						return true;
					}

					@Override
					public boolean isCanUsePhoneState() {
						return false;
					}

					@Override
					public VLocation getLocation() {
						return null;
					}

					@Override
					public boolean isCanUseLocation() {
						return false;
					}

					@Override
					public boolean isCanPersonalRecommend() {
						return true;
					}
				}).build();

		VivoAdManager.getInstance().init((Application) mContext, config,
				new VInitCallback() {
					@Override
					public void suceess() {
						LogUtil.log("VivoAd-init-suceess");
					}

					@Override
					public void failed(VivoAdError vivoAdError) {
						LogUtil.log("VivoAd-init-failed: "+vivoAdError.toString());
					}
				});

	}

}
