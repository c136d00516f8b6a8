/*
 * Base fragment that keeps its host activity as mContext, builds an ImageLoader from it in
 * onCreate, and finishes the host whenever onActivityResult sees result code 10021.
 */
package com.norralia.gamesdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norralia.gamesdk.drawableCache.ImageLoader;

public class BaseFragment extends Fragment {
	public Context mContext;
	public ImageLoader mImageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		mImageLoader = new ImageLoader(mContext);
	}

	/**
	 * Returns the flag unchanged; subclasses can override this to report whether they handled a
	 * back press.
	 */
	public boolean onBackPressed(boolean clickBack) {
		return clickBack;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 10021){ // 将结果传给宿主界面并关闭
            ((Activity)mContext).setResult(resultCode);
            ((Activity)mContext).finish();
        }
    }


}
