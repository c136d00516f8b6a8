package com.norralia.gamesdk.manager;

/**
 * 浮标相关的全局状态
 */
public class YXFSDKManager {

	/** 未读消息数，大于0时浮标显示红点 */
	public static int redNoticesCount = 0;
}
