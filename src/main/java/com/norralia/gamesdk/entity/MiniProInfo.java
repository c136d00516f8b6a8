/*
 * A plain holder for payment parameters: ten string fields, each set through its own setter, with
 * getters for seven of them; nothing is validated or computed.
 */
package com.norralia.gamesdk.entity;

/**
 * 微信(DLPay)支付参数，来自服务器下单返回的 data.content
 */
public class MiniProInfo {

	/**
	 * The amount is kept as a string exactly as received; no unit or number format is checked
	 * here.
	 */
	private String amount;
	private String appid;
	private String body;
	private String ip;
	private String mchntOrderNo;
	private String notifyUrl;
	private String payStyle;
	private String subject;
	private String appSign;
	/**
	 * Every field starts null and stays null until its setter runs, since no constructor fills
	 * them.
	 */
	private String appkey;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMchntOrderNo() {
		return mchntOrderNo;
	}

	public void setMchntOrderNo(String mchntOrderNo) {
		this.mchntOrderNo = mchntOrderNo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setPayStyle(String payStyle) {
		this.payStyle = payStyle;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
}
