/*
 * Lets the logged-in user change their password. The screen reuses a layout model whose fields
 * carry real-name-binding names: the "name" field holds the current password and the "num" field
 * the new one. onClick checks that both fields are filled and that the new password is 6 to 10
 * letters or digits, then changePassword sends the request through UserManager on a background
 * thread. A parsed result with code 7 is saved to XML, the remembered user name, the SD card and
 * UserDeclare, and the screen then closes. Any other outcome shows a failure toast on the UI
 * thread. findView sets userName and userManager, which onClick relies on.
 */
package com.norralia.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.manager.OtherManager;
import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.SDCardUtil;
import com.norralia.gamesdk.util.ScreenSetting;
import com.norralia.gamesdk.util.Toasts;
import com.norralia.gamesdk.view.PasswordChangeLayoutModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.mime.Header;
import org.json.JSONObject;

public class PasswordChangeActivity extends BaseActivity implements View.OnClickListener {

	Context mContext = this;

	private EditText et_real_name_input_num;
	private EditText et_real_name_input_name;
	private Button btn_real_name_binding;
	private RelativeLayout rl_real_name_root;
	private Button btn_real_name_latter;
	UserManager userManager;
	public boolean isRealCheck = true;
	UserManager usManager;
	User user;
	private String userName;
	Header header;

	/**
	 * Stores a name and header, but findView replaces userName with the current account name. The
	 * system starts activities through the no-argument constructor.
	 */
	public PasswordChangeActivity(String userName, Header header) {
		this.userName = userName;
		this.header = header;
	}

	public PasswordChangeActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenSetting.init(mContext);
		findView();
			initView();
	}

	private void initView() {
		btn_real_name_binding.setOnClickListener(this);
		btn_real_name_latter.setOnClickListener(this);
	}

	/**
	 * 获得视图
	 */
	private void findView() {

		this.setContentView(findLayoutIdByName("ppgame_sdk_layout_password_change"));

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		rl_real_name_root = (RelativeLayout) findViewById(RHelper.getIdResIDByName(mContext,
				"rl_real_name_root"));
		// 仅仅是存储了界面的相关的控件
		PasswordChangeLayoutModel layoutModel = new PasswordChangeLayoutModel(mContext,
				rl_real_name_root, displayMetrics);
		et_real_name_input_name = layoutModel.et_real_name_input_name;
		et_real_name_input_num = layoutModel.et_real_name_input_num;
		btn_real_name_binding = layoutModel.btn_real_name_binding;
		btn_real_name_latter = layoutModel.btn_real_name_latter;
		TextView view_real_name_right_one_text = layoutModel.view_real_name_right_one_text;
		 // The account whose password is changed is always the one UserManager reports as current.
		 // It is also shown on screen.
		 userName = UserManager.getCurrentName(mContext);
		view_real_name_right_one_text.setText(userName);
		  Handler handler = new Handler();
		  // The Handler is created during onCreate, so it is bound to the main thread's looper.
		  userManager = new UserManager(this,handler);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == findViewIdByName("btn_real_name_binding")) {
			String password = et_real_name_input_name.getText().toString().trim();
				// 2.判断输入的密码是否为空
			if (password == null || password.equals("")) {
					Toasts.makeTextLong(mContext,
							getString(RHelper.getStringResIDByName(this,
									"ppgame_sdk_text_no_password")));
					return;
				}
			String passwordNew = et_real_name_input_num.getText().toString().trim();
				if (passwordNew == null || passwordNew.equals("")) {
					Toasts.makeTextLong(mContext,
							getString(RHelper.getStringResIDByName(this,
									"ppgame_sdk_text_no_password_new")));
					return;
				}
			//校验密码
				Pattern pat = Pattern.compile("[\\da-zA-Z]{6,10}");
				Matcher mat = pat.matcher(passwordNew);


				if (!mat.matches()) {
					Toasts.makeText(this, "新密码必须为6~10位字母或数字组成");

					return;
				}
			changePassword(userName,password,passwordNew,userManager);

		} else if (id == findViewIdByName("btn_real_name_latter")) {
		finish();

		}
	}


	/**
	 * The network call runs on a new thread. Every toast and finish() goes through runOnUiThread,
	 * because views may only be touched on the main thread.
	 */
	private void changePassword(final String userName, final String password, final String passwordNew, final UserManager userManager) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					JSONObject result = userManager.changePassword(userName, password, passwordNew);
					Log.e("userName+>>>>","userName+>>>>"+result);
					if(result!=null){
						User user = userManager.parseJSON(result);
						// Code 7 is the only response treated as success. A null parse or any
						// other code falls through to the failure toast.
						if(user!=null&&user.getCode()==7){
							userManager.saveDataToXML(result,userName);
							OtherManager.rememberCurrentUserName(mContext, userName);
							// Keeps server id, role id and role name from the previously stored
							// user on the new user object, so the refreshed login data does not
							// lose them. If no user was stored, the fields stay as parsed.
							if(UserDeclare.getUser(mContext) != null) {
								user.setServerid(UserDeclare.getUser(mContext).getServerid());
							}
							if(UserDeclare.getUser(mContext) != null) {
								user.setRoleid(UserDeclare.getUser(mContext).getRoleid());
							}
							if(UserDeclare.getUser(mContext) != null) {
								user.setRolename(UserDeclare.getUser(mContext).getRolename());
							}
							SDCardUtil sdCardUtil=new SDCardUtil();
							sdCardUtil.saveDataBySDCard(result,userName);
							// The in-memory user is replaced before the raw result is written to
							// shared preferences, so both hold the data from this response.
							UserDeclare.setUser(user);
							UserDeclare.saveUserToSP(PasswordChangeActivity.this.mContext, result);
							((Activity)mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
									finish();
								}
							});
						}else{
							((Activity)mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext,"修改失败，请确认信息正确！",Toast.LENGTH_SHORT).show();
								}
							});

						}
					}else {
						((Activity)mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext,"修改失败，请确认信息正确！",Toast.LENGTH_SHORT).show();
							}
						});
					}
				}catch (Exception e){
					e.printStackTrace();
					((Activity)mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext,"修改失败，请确认信息正确！",Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}





	protected void onResume() {
		super.onResume();
	}
}
