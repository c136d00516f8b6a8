/*
 * Sizes and places the widgets of a login screen to fit the current display, and keeps most of
 * them in public fields once found. The constructor first sets the root layout's pixel width from
 * the screen width and its height from that width. It then looks up each child by resource name
 * through the BaseActivity and passes it to ScreenUtils.reset with numbers from a 550 by 588
 * frame, calling ScreenUtils.resetTextSize as well for views that show text. All placement happens
 * once, in the constructor, while isLandscape is a separate query on the context's configuration.
 */
package com.norralia.gamesdk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.BaseActivity;
import com.norralia.gamesdk.util.ScreenUtils;

public class LoginLayoutModel extends ViewModel {
	/**
	 * Each field the constructor assigns holds the view found under the same name in the
	 * activity's layout.
	 */
	public Button btn_login_user_icon, btn_login_password_icon, btn_login_losspassword, btn_login, btn_to_register;
	public View ppgame_sdk_login_line_left, ppgame_sdk_login_line_right, v_user_list_input_username_background;
	public EditText et_login_input_username, et_login_input_pass;
	public ListView lv_userlist;
	public TextView tv_to_findpass, ppgame_sdk_login_used_ouath;
	public CheckBox cb_remember_password;

	public Button btn_login_showList, btn_login_showList_click, btn_login_losspassword_click, btn_login_changepassword_click;

	public Button ppgame_sdk_oauth_wechat_button, ppgame_sdk_oauth_qq_button, btn_login_customer, btn_login_findpass;

	/**
	 * Reads the orientation from the context's current resources, so the answer follows the
	 * configuration at the time of the call, not at construction.
	 */
	public boolean isLandscape(Context ctx) {
		// 获取Configuration
		Configuration mConfiguration = ctx.getResources().getConfiguration();
		int ori = mConfiguration.orientation; // 获取屏幕方向

		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			return true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏
			return false;
		}
		// Any other value, such as ORIENTATION_UNDEFINED, is also reported as not landscape.
		return false;
	}

	public LoginLayoutModel(Context ctx, RelativeLayout main_layout, DisplayMetrics dm, boolean isExistGoogle) {
		// The context must be a BaseActivity, because the lookup by name is done there; any other
		// Context fails this cast with ClassCastException before any view is touched.
		BaseActivity context = (BaseActivity) ctx;
		float ll_login_w_scale = 550 / ViewSize.W;
		float ll_login_h_scale = 588 / ViewSize.H;
		ScreenUtils screenUtils = new ScreenUtils();// 设置屏幕适配视图辅助类

		// 设置主界面宽高
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main_layout.getLayoutParams();
		// The root's width is the screen's pixel width times 550 over ViewSize.W, truncated by the
		// int cast; for example, a 1080-pixel-wide screen and a ratio of 0.5 give 540.
		params.width = (int) (dm.widthPixels * ll_login_w_scale);
		// Height comes from the width through the inherited scale rather than from heightPixels,
		// so the box keeps the width-to-height ratio set by scale; for example, width 540 and
		// scale 1.07 give 577 after truncation.
		params.height = (int) (params.width * scale);
		// These pixel sizes go to every reset call below, so each child is laid out against the
		// root as resized here.
		int ll_login_root_w = params.width;
		int ll_login_root_h = params.height;

		// 设置标题
		ImageView iv_login_title = (ImageView) context.findViewByName("iv_login_title");
		// Each reset call passes two numbers for the view, then the root's pixel size, then two
		// more numbers for the view, and finally 550 and 588, the same pair the root's ratios are
		// built from.
		screenUtils.reset(dm, iv_login_title, 216, 85, ll_login_root_w, ll_login_root_h, 167, 13, 550, 588);

		View v_login_input_username_background = context.findViewByName("v_login_input_username_background");
		screenUtils.reset(dm, v_login_input_username_background, 500, 195, ll_login_root_w, ll_login_root_h, 25, 136, 550, 588);

		btn_login_user_icon = (Button) context.findViewByName("btn_login_user_icon");
		screenUtils.reset(dm, btn_login_user_icon, 38, 38, ll_login_root_w, ll_login_root_h, 49, 166, 550, 588);

		et_login_input_username = (EditText) context.findViewByName("et_login_input_username");
		screenUtils.reset(dm, et_login_input_username, 360, 59, ll_login_root_w, ll_login_root_h, 90, 155, 550, 588);
		screenUtils.resetTextSize(ctx, dm, et_login_input_username, 28);

		btn_login_showList = (Button) context.findViewByName("btn_login_showList");
		screenUtils.reset(dm, btn_login_showList, 35, 25, ll_login_root_w, ll_login_root_h, 416, 180, 550, 588);

		v_user_list_input_username_background = context.findViewByName("v_user_list_input_username_background");
		// This background uses the same four numbers as lv_userlist at the end of the constructor,
		// so the list and its background get identical size and placement.
		screenUtils.reset(dm, v_user_list_input_username_background, 438, 160, ll_login_root_w, ll_login_root_h, 68, 212, 550, 588);

		btn_login_showList_click = (Button) context.findViewByName("btn_login_showList_click");
		// Same 35 by 25 size as btn_login_showList, but with different placement numbers (465, 176
		// against 416, 180).
		screenUtils.reset(dm, btn_login_showList_click, 35, 25, ll_login_root_w, ll_login_root_h, 465, 176, 550, 588);

		btn_login_password_icon = (Button) context.findViewByName("btn_login_password_icon");
		// With isExistGoogle set, the password icon, the password field and the loss-password
		// click button all move 18 units further down (278 vs 260, 268 vs 250, 272 vs 254).
		// btn_login_losspassword keeps 237 in both cases.
		if (isExistGoogle) {
			screenUtils.reset(dm, btn_login_password_icon, 38, 38, ll_login_root_w, ll_login_root_h, 49, 278, 550, 588);
		} else {
			screenUtils.reset(dm, btn_login_password_icon, 38, 38, ll_login_root_w, ll_login_root_h, 49, 260, 550, 588);
		}

		et_login_input_pass = (EditText) context.findViewByName("et_login_input_pass");
		if (isExistGoogle) {
			screenUtils.reset(dm, et_login_input_pass, 235, 59, ll_login_root_w, ll_login_root_h, 90, 268, 550, 588);
		} else {
			screenUtils.reset(dm, et_login_input_pass, 235, 59, ll_login_root_w, ll_login_root_h, 90, 250, 550, 588);
		}

		screenUtils.resetTextSize(ctx, dm, et_login_input_pass, 28);

		btn_login_losspassword = (Button) context.findViewByName("btn_login_losspassword");
		screenUtils.reset(dm, btn_login_losspassword, 13, 18, ll_login_root_w, ll_login_root_h, 408, 237, 550, 588);

		btn_login_losspassword_click = (Button) context.findViewByName("btn_login_losspassword_click");
		if (isExistGoogle) {
			screenUtils.reset(dm, btn_login_losspassword_click, 189, 55, ll_login_root_w, ll_login_root_h, 312, 272, 550, 588);
		} else {
			screenUtils.reset(dm, btn_login_losspassword_click, 189, 55, ll_login_root_w, ll_login_root_h, 312, 254, 550, 588);
		}

		screenUtils.resetTextSize(ctx, dm, btn_login_losspassword_click, 24);

		btn_to_register = (Button) context.findViewByName("btn_to_register");
		screenUtils.reset(dm, btn_to_register, 170, 60, ll_login_root_w, ll_login_root_h, 350, 500, 550, 588);
		screenUtils.resetTextSize(ctx, dm, btn_to_register, 26);

		btn_login = (Button) context.findViewByName("btn_login");
		screenUtils.reset(dm, btn_login, 500, 77, ll_login_root_w, ll_login_root_h, 25, 362, 550, 588);
		screenUtils.resetTextSize(ctx, dm, btn_login, 32);

		ppgame_sdk_login_line_left = context.findViewByName("ppgame_sdk_login_line_left");
		screenUtils.reset(dm, ppgame_sdk_login_line_left, 125, 1, ll_login_root_w, ll_login_root_h, 44, 400, 550, 588);

		ppgame_sdk_login_line_right = context.findViewByName("ppgame_sdk_login_line_right");
		screenUtils.reset(dm, ppgame_sdk_login_line_right, 125, 1, ll_login_root_w, ll_login_root_h, 321, 400, 550, 588);

		ppgame_sdk_login_used_ouath = (TextView) context.findViewByName("ppgame_sdk_login_used_ouath");
		screenUtils.reset(dm, ppgame_sdk_login_used_ouath, 180, 30, ll_login_root_w, ll_login_root_h, 25, 458, 550, 588);
		screenUtils.resetTextSize(ctx, dm, ppgame_sdk_login_used_ouath, 20);

		ppgame_sdk_oauth_wechat_button = (Button) context.findViewByName("ppgame_sdk_oauth_wechat_button");
		screenUtils.reset(dm, ppgame_sdk_oauth_wechat_button, 65, 65, ll_login_root_w, ll_login_root_h, 25, 496, 550, 588);

		ppgame_sdk_oauth_qq_button = (Button) context.findViewByName("ppgame_sdk_oauth_qq_button");
		screenUtils.reset(dm, ppgame_sdk_oauth_qq_button, 65, 65, ll_login_root_w, ll_login_root_h, 109, 496, 550, 588);

		//修改密码
		btn_login_changepassword_click = (Button) context.findViewByName("btn_login_changepassword_click");
		System.out.println("screenUtils:" + screenUtils + " \n displayMetrics:" + dm + " \n btn_login_changepassword_click:" + btn_login_changepassword_click);
		// Shares the 496 row with the two oauth buttons above.
		screenUtils.reset(dm, btn_login_changepassword_click, 165, 65, ll_login_root_w, ll_login_root_h, 30, 496, 550, 588);
		screenUtils.resetTextSize(ctx, dm, btn_login_changepassword_click, 24);

		//用户中心
		btn_login_customer = (Button) context.findViewByName("btn_login_customer");
		// btn_login_customer and btn_login_findpass share the 488 row and the 165 width, one at
		// 345 and the other at 3.
		screenUtils.reset(dm, btn_login_customer, 165, 60, ll_login_root_w, ll_login_root_h, 345, 488, 550, 588);
		screenUtils.resetTextSize(ctx, dm, btn_login_customer, 22);

		//找回密码
		btn_login_findpass = (Button) context.findViewByName("btn_login_findpass");
		screenUtils.reset(dm, btn_login_findpass, 165, 61, ll_login_root_w, ll_login_root_h, 3, 488, 550, 588);
		screenUtils.resetTextSize(ctx, dm, btn_login_findpass, 22);

		lv_userlist = (ListView) context.findViewByName("lv_userlist");
		// The list is sized last, with exactly the numbers its background got earlier.
		screenUtils.reset(dm, lv_userlist, 438, 160, ll_login_root_w, ll_login_root_h, 68, 212, 550, 588);
	}
}
