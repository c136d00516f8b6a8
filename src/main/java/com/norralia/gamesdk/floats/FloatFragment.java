package com.norralia.gamesdk.floats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.norralia.gamesdk.CustomerServiceActivity;
import com.norralia.gamesdk.PasswordChangeActivity;

/**
 * 点击浮标后显示的用户中心菜单；关闭后浮标重新显示
 */
public class FloatFragment extends DialogFragment {

	/** 菜单项及其打开的界面 */
	private static final String[] ITEMS = { "客服中心", "修改密码" };
	private static final Class<?>[] PAGES = { CustomerServiceActivity.class, PasswordChangeActivity.class };

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("用户中心")
				.setItems(ITEMS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(getActivity(), PAGES[which]));
					}
				})
				.setNegativeButton("关闭", null)
				.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			FloatManager.getInstance(activity).showFloatView();
		}
	}
}
