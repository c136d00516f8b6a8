// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi.IWXAPI): WeChat share. Sends nothing;
// sendReq keeps the request in lastReq so that it can be read back.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class IWXAPI {
	// 最后一次发送的请求
	public static SendMessageToWX.Req lastReq;

	public boolean sendReq(SendMessageToWX.Req req) {
		lastReq = req;
		return true;
	}
}
