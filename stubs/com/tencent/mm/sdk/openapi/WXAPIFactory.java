// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): makes the stand-in IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI();
	}
}
