// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.modelmsg.WXWebpageObject): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
