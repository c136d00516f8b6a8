/*
 * Lets a fragment register itself with its host as the current back-key handler.
 */
package com.norralia.gamesdk.interfa;

import com.norralia.gamesdk.fragment.BackHandledFragment;

public interface BackHandledInterface {
	
	/** 使用Back键时，替代finish，交给主界面处理*/
	public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
