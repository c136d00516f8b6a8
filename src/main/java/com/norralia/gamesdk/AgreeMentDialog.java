/*
 * Shows an agreement page as a full-screen dialog: the title goes to the dialog and the page to a
 * WebView that is the dialog's only content.
 */
package com.norralia.gamesdk;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用户协议/隐私政策对话框：标题 + 显示协议地址的WebView
 */
public class AgreeMentDialog extends Dialog {

	public AgreeMentDialog(Context context, String url, String title) {
		super(context);
		setTitle(title);
		WebView webView = new WebView(context);
		// 协议页内的链接仍在对话框内打开
		webView.setWebViewClient(new WebViewClient());
		// A null or empty url leaves the WebView blank instead of loading anything.
		if (url != null && !"".equals(url)) {
			webView.loadUrl(url);
		}
		setContentView(webView);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
