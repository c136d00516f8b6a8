/*
 * Registers each created fragment with its host activity when that activity implements
 * BackHandledInterface, so the most recently created one becomes the host's Back target.
 */
package com.norralia.gamesdk.fragment;

import android.os.Bundle;

import com.norralia.gamesdk.interfa.BackHandledInterface;

/**
 * 处理Back键的Fragment：创建时登记到宿主界面，宿主收到Back键时先交给它的onBackPressed(boolean)
 */
public abstract class BackHandledFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() instanceof BackHandledInterface) {
			((BackHandledInterface) getActivity()).setSelectedFragment(this);
		}
	}
}
