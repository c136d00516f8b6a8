package com.norralia.gamesdk.util;

/**
 * 运行时支付配置（来自 getSdkRuntimeConf 的 data.payExt）
 */
public class Constants {
	/** "1" 表示不开启支付，否则为 main|wxprovider|wxpart|zfbprovider|zfbpart；取到配置前为 "1" */
	public static String payExt = "1";
	/** payExt 的第一段 */
	public static String mFlag;
	/** 微信支付的 part 标识 */
	public static String PROVIDER;
}
