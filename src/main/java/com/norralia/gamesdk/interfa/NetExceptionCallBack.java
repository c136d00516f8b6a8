/*
 * No-argument callback an implementer receives when a network exception occurs.
 */
package com.norralia.gamesdk.interfa;

public interface NetExceptionCallBack {
	/**网络异常的回调*/
	public void  onCallBack();
	
}
