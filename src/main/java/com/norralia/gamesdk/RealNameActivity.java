/*
 * Shows a real-name verification screen where the player enters a name and an ID number. The input
 * is checked locally and then sent to the server through UserManager on a worker thread. onCreate
 * builds the views via RealNameLayoutModel, fills two tip labels from UserManager.Tiptext and
 * wires both buttons to onClick. The outcome goes into the static isRealCheck flag: true after a
 * 3006 reply, and false after any other reply or when the player defers; in each of these cases
 * the screen then closes. A failed request leaves both the flag and the screen as they were.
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
import com.norralia.gamesdk.log.Print;
import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.ScreenSetting;
import com.norralia.gamesdk.util.Toasts;
import com.norralia.gamesdk.view.RealNameLayoutModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RealNameActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static, so its value outlives this activity; each path below that closes the screen sets it
	 * before calling finish().
	 */
	public static boolean isRealCheck = true;
	UserManager usManager;
	Context mContext = this;

	private RelativeLayout rl_real_name_root;
	private EditText et_real_name_input_name,et_real_name_input_num;
	private Button btn_real_name_binding,btn_real_name_latter;
	User user;

	private String userName;
	TextView view_real_name_right_one_text,view_real_name_right_two_text;
	UserManager userManager;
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

	/*
	 * 找控件 实例化
	 */
	
	private void findView() {
		setContentView(findLayoutIdByName("ppgame_sdk_layout_real_name"));
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		rl_real_name_root = (RelativeLayout)findViewById(RHelper.getIdResIDByName(mContext, "rl_real_name_root"));
		RealNameLayoutModel realNameLayoutModel = new RealNameLayoutModel(mContext, rl_real_name_root, displayMetrics);
		et_real_name_input_name = realNameLayoutModel.et_real_name_input_name;
		et_real_name_input_num = realNameLayoutModel.et_real_name_input_num;
		btn_real_name_binding = realNameLayoutModel.btn_real_name_binding;
		btn_real_name_latter = realNameLayoutModel.btn_real_name_latter;
		view_real_name_right_one_text = realNameLayoutModel.view_real_name_right_one_text;
		view_real_name_right_two_text = realNameLayoutModel.view_real_name_right_two_text;
		// Read once while the views are built; onClick skips submission while it is null.
		userName = UserManager.getCurrentName(mContext);
		Handler mHandler = new Handler();
		userManager = new UserManager( RealNameActivity.this, mHandler);
		String mainTitle = UserManager.Tiptext;
		// Splits Tiptext: the part before the first "||" goes to the first label, and everything
		// from the first "注" onward goes to the second. If either marker is missing, indexOf gives
		// -1, substring throws and onCreate fails.
		String mainTitleRight = mainTitle.substring(0, mainTitle.indexOf("||"));
		String mainTitleLeft = mainTitle.substring(mainTitle.indexOf("注"));
		view_real_name_right_one_text.setText(mainTitleRight);
		view_real_name_right_two_text.setText(mainTitleLeft);
	}
	
	public void onClick(View v) {
		int id = v.getId();
		if (id == findViewIdByName("btn_real_name_binding")) {
			String realname = et_real_name_input_name.getText().toString().trim();
			Print.out("realname>>>>>>");
			if (realname == null || realname.equals("")) {
				Toasts.makeTextLong(this, getString(RHelper.getStringResIDByName(this, "ppgame_sdk_text_no_idcark")));
				return ;
			}
			String idcard = et_real_name_input_num.getText().toString().trim();
			Print.out("idcard>>>>>>");
			if (idcard == null || idcard.equals("")) {
				Toasts.makeTextLong(this, getString(RHelper.getStringResIDByName(this, "ppgame_sdk_text_no_idcark_new")));
				return ;
			}
			// Accepts 15 digits, or 17 digits followed by a digit or an upper-case X; 17 digits
			// plus a lower-case "x" fail, and so does a 16-digit entry.
			Pattern pat = Pattern.compile("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
			Matcher mat = pat.matcher(idcard);
			if (!mat.matches()) {
				Toasts.makeText(this, "请输入18位数的身份证号码");
				return ;
			}
			// With no current user name the input is only logged and nothing is sent, so the
			// screen stays open.
			if (userName == null) {
				Print.out(userName + "username>>>>>>>>");
			} else {
				submitRealName(userName,realname,idcard, userManager);
			}
		}else if (id == findViewIdByName("btn_real_name_latter")) {
			// Deferring marks verification as not done before closing.
			isRealCheck = false;
			finish();
		}
		
	}
	
	/**
	 * Runs the request on a new thread and posts every toast and finish() back with runOnUiThread,
	 * because those must run on the main thread; mContext is this activity, so the cast to
	 * Activity holds.
	 */
	private void submitRealName(final String userName, final String realname, final String idcard, final UserManager userManager) {
		
			    new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
						    JSONObject result = userManager.getFangChenMi(userName,idcard,realname);
						    Log.e("userName+>>>>", "userName+>>>>"+result);
						    // getInt and getString throw when "code" or "message" is missing, and
						    // a null result throws as well; all of these land in the catch, which
						    // shows a retry toast and keeps the screen open.
						    int FCMcode = result.getInt("code");
						    final String message = result.getString("message");
					        // Only code 3006 counts as verified. For example, a reply with code 0
					        // still shows its message, sets isRealCheck to false and closes the
					        // screen.
					        if (FCMcode == 3006) {
								
								((Activity) mContext).runOnUiThread(new Runnable() {
							        @Override
							        public void run() {
							            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
							            isRealCheck = true;
							            finish();
							        }
								});
						    }else {
						    	((Activity) mContext).runOnUiThread(new Runnable() {
						    		@Override
						    		public void run() {
						    			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						    			isRealCheck = false;
						    			finish();
						    		}
						    		});
						    }
						} catch (Exception e) {
							e.printStackTrace();
							((Activity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	
}
