/*
 * Reorders arguments for Resources.getIdentifier in the context's package; unknown names give 0.
 */
package com.norralia.gamesdk.util;

import android.content.Context;

/**
 * 按类型和名称取资源ID，注意参数顺序 (type, name)
 */
public class MResource {

	public static int getIdentifier(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
