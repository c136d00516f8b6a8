/*
 * Reads configuration from the SharedPreferences file cof; every getter supplies a default, so
 * missing keys give false or empty strings rather than null.
 */
package com.norralia.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norralia.gamesdk.entity.CustomerService;
import com.norralia.gamesdk.log.Print;

/**
 * 读取 UserManager.parseCof 写入 SP "cof" 的配置
 */
public class SharePreUtil {
	private SharedPreferences sp;

	public SharePreUtil(Context context) {
		sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
	}

	/** 是否记住密码（默认否） */
	public boolean getRememberPassword() {
		return sp.getBoolean("remember_password", false);
	}

	/** 客服信息 */
	public CustomerService getCustomerService() {
		CustomerService cs = new CustomerService();
		cs.officialSite = sp.getString("official_site", "");
		cs.serviceQQ = sp.getString("service_qq", "");
		cs.serviceTel = sp.getString("service_tel", "");
		cs.serviceEmail = sp.getString("service_email", "");
		return cs;
	}

	/** 按服务端 logger 开关设置日志输出 */
	public void setLogger() {
		boolean logger = sp.getBoolean("logger", false);
		// One stored flag drives both Print output and LogUtil's Logger.DEBUG gate, so logging
		// stays off until the flag is saved as true.
		Print.setIsAcceptPrint(logger);
		Logger.DEBUG = logger;
	}

	/** 用户协议地址 */
	public String getAgreementUrl() {
		return sp.getString("agreement_site", "");
	}
}
