/*
 * Parses the purchase setup JSON into a key, a product id and an order id.
 */
package com.norralia.gamesdk.entity;

import org.json.JSONObject;

/**
 * 谷歌支付下单信息：公钥、商品id、服务器订单号
 */
public class GooglePayInfoResult {

	private String key;
	private String product_id;
	private String orderid;

	/**
	 * Missing keys become empty strings through optString; invalid JSON is printed and leaves all
	 * three fields null.
	 */
	public GooglePayInfoResult(String json) {
		try {
			JSONObject object = new JSONObject(json);
			key = object.optString("key");
			product_id = object.optString("product_id");
			orderid = object.optString("orderid");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Google Play 公钥(base64) */
	public String getKey() {
		return key;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getOrderid() {
		return orderid;
	}
}
