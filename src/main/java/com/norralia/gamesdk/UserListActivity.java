/*
 * Lists saved account names passed in the "names" extra and hands the chosen one back to the
 * caller. A tapped row or the back key returns a name in the "name" extra with result code 200.
 * The back key returns the first name, or an empty string when the list is empty or absent. The up
 * button closes the screen without setting a result.
 */
package com.norralia.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norralia.gamesdk.adapter.UserListAdapter;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.view.UserListLayoutModel;

import java.util.ArrayList;

public class UserListActivity extends Activity {

	/**
	 * Callers match this code for a returned name; it differs from RESULT_OK (-1) and
	 * RESULT_CANCELED (0).
	 */
	public static final int resultCode = 200;

	Context context = this;
	ListView lv_userlist;
	float height;
	ArrayList<String> names;
	RelativeLayout rl_userlist_root;
	String currentName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(context, "ppgame_sdk_activity_userlist"));

		init();
		setupView();

		// With no "names" extra no adapter is set, so the list stays empty and only the back key
		// or the up button closes the screen.
		if (names != null) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			UserListAdapter adapter = new UserListAdapter(context, names, dm, height);
			lv_userlist.setAdapter(adapter);

			if (names.size() > 0) {
				currentName = names.get(0);
			}
		}
	}

	/**
	 * 页面内变量初始化
	 */
	private void init() {
		names = this.getIntent().getStringArrayListExtra("names");
		// Row height handed to the adapter; 0 when the caller sends none.
		height = this.getIntent().getFloatExtra("height", 0);
	}

	/**
	 * 初始化控件数据
	 */

	private void setupView() {
		rl_userlist_root = (RelativeLayout) findViewById(RHelper.getIdResIDByName(context, "rl_userlist_root"));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		UserListLayoutModel userListLayoutModel = new UserListLayoutModel(context, rl_userlist_root, dm);
		lv_userlist = userListLayoutModel.lv_userlist;
		lv_userlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes names directly because the adapter was built from the same
				// list.
				currentName = names.get(position);
				goBack(currentName);

			}
		});
		userListLayoutModel.btn_login_showList_up.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaves without calling setResult, so the caller gets the default canceled result
				// and no name.
				finish();

			}
		});

	}

	private void goBack(String name) {
		Intent intent = new Intent();
		intent.putExtra("name", name);
		this.setResult(resultCode, intent);
		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns currentName instead of cancelling.
			goBack(currentName);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
