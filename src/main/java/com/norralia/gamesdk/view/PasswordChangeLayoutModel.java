/*
 * Lays out a form with a title, a text row, two input rows with icons and backgrounds, and two
 * full-width buttons, sizing each widget to the current display. The buttons, the input fields and
 * one text view are kept in public fields. The constructor scales the root's width and height
 * separately from the screen and applies the new params. It then looks up each child by resource
 * name through the BaseActivity and places it with ScreenUtils.reset in a 550 by 588 frame,
 * calling resetTextSize for text. All work happens once, in the constructor.
 */
package com.norralia.gamesdk.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.BaseActivity;
import com.norralia.gamesdk.util.ScreenUtils;

public class PasswordChangeLayoutModel {
	public Button btn_real_name_send_num, btn_real_name_icon, btn_real_name_num_icon, btn_real_name_binding,btn_real_name_latter;
	public EditText et_real_name_input_name, et_real_name_input_num;
	public TextView view_real_name_right_one_text;

	public PasswordChangeLayoutModel(Context ctx, RelativeLayout main_layout, DisplayMetrics dm) {
		// Only a BaseActivity can serve as ctx; any other context fails this cast with
		// ClassCastException.
		BaseActivity context = (BaseActivity) ctx;
		float ll_rbp_w_scale = 550 / ViewSize.W;
		float ll_rbp_h_scale = 588 / ViewSize.H;
		ScreenUtils screenUtils = new ScreenUtils();// 设置屏幕适配视图辅助类

		// 设置主界面宽高
		ViewGroup.LayoutParams params = main_layout.getLayoutParams();
		// Width and height are scaled separately, from widthPixels and heightPixels, so the root
		// stretches with the screen's own proportions; for example, a 1080 by 1920 screen with
		// both ratios at 0.5 gives 540 by 960.
		params.width = (int) (dm.widthPixels * ll_rbp_w_scale);
		params.height = (int) (dm.heightPixels * ll_rbp_h_scale);
		// Assigning the params back makes the view request a new layout with the changed size.
		main_layout.setLayoutParams(params);
		// Every reset call below is measured against these two pixel sizes.
		int ll_binding_root_w = params.width;
		int ll_binding_root_h = params.height;

		ImageView iv_real_name_title = (ImageView) context.findViewByName("iv_real_name_title");
		screenUtils.reset(dm, iv_real_name_title, 216, 85, ll_binding_root_w, ll_binding_root_h, 167, 13, 550, 588);


		TextView text_real_name_title = (TextView) context.findViewByName("text_real_name_title");
		screenUtils.reset(dm, text_real_name_title, 406, 57, ll_binding_root_w, ll_binding_root_h, 44, 98, 550, 588);
		screenUtils.resetTextSize(ctx, dm, text_real_name_title, 26);

		TextView view_password_change_right_one = (TextView) context.findViewByName("view_password_change_right_one");
		// This label starts at 44 and is 80 wide, so view_real_name_right_one_text at 124 sits
		// directly to its right on the same 148 row.
		screenUtils.reset(dm, view_password_change_right_one, 80, 60, ll_binding_root_w, ll_binding_root_h, 44, 148, 550, 588);
		screenUtils.resetTextSize(ctx, dm, view_password_change_right_one, 26);

		view_real_name_right_one_text = (TextView) context.findViewByName("view_real_name_right_one_text");
		screenUtils.reset(dm, view_real_name_right_one_text, 300, 60, ll_binding_root_w, ll_binding_root_h, 124, 148, 550, 588);
		screenUtils.resetTextSize(ctx, dm, view_real_name_right_one_text, 26);

		View v_real_name_input_username_background = context.findViewByName("v_real_name_input_username_background");
		screenUtils.reset(dm, v_real_name_input_username_background, 498, 166, ll_binding_root_w, ll_binding_root_h, 25, 200, 550, 588);

		btn_real_name_icon = (Button) context.findViewByName("btn_real_name_icon");
		// The icon spans 55 to 85 across and the name field begins at 85, so the two meet without
		// a gap.
		screenUtils.reset(dm, btn_real_name_icon, 30, 30, ll_binding_root_w, ll_binding_root_h, 55, 225, 550, 588);

		et_real_name_input_name = (EditText) context.findViewByName("et_real_name_input_name");
		screenUtils.reset(dm, et_real_name_input_name, 300, 59, ll_binding_root_w, ll_binding_root_h, 85, 214, 550, 588);
		screenUtils.resetTextSize(ctx, dm, et_real_name_input_name, 28);

		View v_real_name_input_num_background = context.findViewByName("v_real_name_input_num_background");
		// The number row's background starts at 41 and is 408 wide, narrower than the 498-wide
		// background above it.
		screenUtils.reset(dm, v_real_name_input_num_background, 408, 59, ll_binding_root_w, ll_binding_root_h, 41, 273, 550, 588);

		btn_real_name_num_icon = (Button) context.findViewByName("btn_real_name_num_icon");
		screenUtils.reset(dm, btn_real_name_num_icon, 30, 30, ll_binding_root_w, ll_binding_root_h, 55, 311, 550, 588);

		et_real_name_input_num = (EditText) context.findViewByName("et_real_name_input_num");
		screenUtils.reset(dm, et_real_name_input_num, 250, 59, ll_binding_root_w, ll_binding_root_h, 85, 296, 550, 588);
		screenUtils.resetTextSize(ctx, dm, et_real_name_input_num, 28);

		btn_real_name_binding = (Button) context.findViewByName("btn_real_name_binding");
		// The two 498-wide buttons share the left offset 25; the first ends at 465 (395 plus 70)
		// and the second starts at 480, leaving 15 units between them.
		screenUtils.reset(dm, btn_real_name_binding, 498, 70, ll_binding_root_w, ll_binding_root_h, 25, 395, 550, 588);
		screenUtils.resetTextSize(ctx, dm, btn_real_name_binding, 32);

		btn_real_name_latter = (Button) context.findViewByName("btn_real_name_latter");
		screenUtils.reset(dm, btn_real_name_latter, 498, 70, ll_binding_root_w, ll_binding_root_h, 25, 480, 550, 588);
		screenUtils.resetTextSize(ctx, dm, btn_real_name_latter, 32);
	}
}
