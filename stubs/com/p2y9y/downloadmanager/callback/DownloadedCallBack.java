// Replacement for the p2y9y download library (callback.DownloadedCallBack): called when a download is done.
package com.p2y9y.downloadmanager.callback;

public interface DownloadedCallBack {
	void downloadFinishCallBack(String alias);
}
