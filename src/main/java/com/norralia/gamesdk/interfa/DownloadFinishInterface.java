/*
 * Single no-argument callback the implementer receives once downloading completes.
 */
package com.norralia.gamesdk.interfa;

/**程序包下载完成，回调信息*/
public interface DownloadFinishInterface {
	public void downloadFinishCallBack();
}
