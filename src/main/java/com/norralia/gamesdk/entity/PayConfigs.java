/*
 * Holds one payExt string with a getter, a setter and a toString that prints it.
 */
package com.norralia.gamesdk.entity;

public class PayConfigs {

	private String payExt;// 支付配置信息

	public String getPayExt() {
		return payExt;
	}

	public void setPayExt(String payExt) {
		this.payExt = payExt;
	}

	@Override
	public String toString() {
		return "PayConfigs [payExt=" + payExt + "]";
	}
	
	
}
