// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.modelmsg.SendMessageToWX): the share request.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene; // 0 好友, 1 朋友圈
	}
}
