/*
 * Receives broadcasts and ignores them, because onReceive has an empty body.
 */
package com.norralia.gamesdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ResetViewReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
