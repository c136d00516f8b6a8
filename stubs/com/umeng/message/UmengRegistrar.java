// Stand-in for the Umeng push SDK (com.umeng.message.UmengRegistrar): push service; never registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}
