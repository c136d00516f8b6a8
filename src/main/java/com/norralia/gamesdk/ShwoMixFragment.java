/*
 * Holds the payment request header arrays in a lazily created process-wide singleton whose setters
 * store the arrays as given.
 */
package com.norralia.gamesdk;

import org.json.JSONArray;

/**
 * 混合支付界面的数据：支付请求头信息（来自运行配置 ph）
 */
public class ShwoMixFragment {

	/**
	 * 支付请求头信息：微信(ph.n)、支付宝(ph.y)
	 */
	public static class PayUriRequestHeaderInfo {
		private static PayUriRequestHeaderInfo instance;
		private JSONArray wxArray;
		private JSONArray zfbArray;

		/**
		 * synchronized, so two threads calling at once cannot each create an instance.
		 */
		public static synchronized PayUriRequestHeaderInfo getInstance() {
			if (instance == null) {
				instance = new PayUriRequestHeaderInfo();
			}
			return instance;
		}

		public void setWxArray(JSONArray wxArray) {
			this.wxArray = wxArray;
		}

		public void setZfbArray(JSONArray zfbArray) {
			this.zfbArray = zfbArray;
		}
	}
}
