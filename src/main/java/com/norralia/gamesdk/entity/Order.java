/*
 * A mutable holder for one payment order, filled field by field. Its only logic is that
 * getVerifykey returns the value stored by setKey, so verification reads the key under a second
 * name.
 */
package com.norralia.gamesdk.entity;

import android.content.Context;

/**
 * 支付订单（谷歌支付验证、掉单补发、订单列表）
 */
public class Order {

	private String agentMoney;
	private String agentOrder;
	/**
	 * amount and agentMoney are both strings; no parsing or arithmetic is done on them here.
	 */
	private String amount;
	private String callbackInfo;
	/** 创建时间（秒） */
	private String creatTime;
	private String currency;
	private String description;
	private String game;
	/** 游戏币数量 */
	private String glod;
	private String itemType;
	/** 验证key */
	private String key;
	private String oid;
	/**
	 * payTime is the only numeric field and defaults to 0 until set, whereas the string fields
	 * default to null.
	 */
	private long payTime;
	private String role;
	private String server;
	private String sid;
	/** 谷歌平台加密签名 */
	private String signature;
	/** 谷歌平台原始签名数据 */
	private String signedData;
	private String sku;
	private String userName;

	/**
	 * The constructor does no work: a new Order has every string field null and payTime 0.
	 */
	public Order(Context context) {
	}

	public String getAgentMoney() {
		return agentMoney;
	}

	public void setAgentMoney(String agentMoney) {
		this.agentMoney = agentMoney;
	}

	public String getAgentOrder() {
		return agentOrder;
	}

	public void setAgentOrder(String agentOrder) {
		this.agentOrder = agentOrder;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getGlod() {
		return glod;
	}

	public void setGlod(String glod) {
		this.glod = glod;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	/**
	 * setKey is the only writer of key, and getVerifykey is its only reader.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignedData() {
		return signedData;
	}

	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** 提交验证时的verifykey，即setKey设置的key */
	public String getVerifykey() {
		return key;
	}
}
