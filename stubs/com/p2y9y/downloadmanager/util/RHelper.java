// Replacement for the p2y9y download library (util.RHelper): resource ids looked up by name.
package com.p2y9y.downloadmanager.util;

import android.content.Context;

public class RHelper {
	public static int getDrawableResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
