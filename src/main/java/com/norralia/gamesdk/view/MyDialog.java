/*
 * Shows a one-button message dialog whose layout and view ids are resolved by name through RHelper
 * rather than through generated R constants. Both constructors store the context and then call
 * setupView and addListener, in that order. setupView sets the content view and fills
 * tv_mydialog_message and btn_mydialog_ok. addListener registers the dialog itself as the button's
 * click handler, so pressing OK dismisses the dialog.
 */
package com.norralia.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.util.RHelper;

public class MyDialog extends Dialog implements android.view.View.OnClickListener {
	Context context;
	public Button btn_mydialog_ok;
	public TextView tv_mydialog_message;

	public MyDialog(Context context) {
		super(context);
		// The context is stored before setupView because every RHelper lookup there and in onClick
		// needs it.
		this.context = context;
		setupView();
		// Must come after setupView, since btn_mydialog_ok is assigned only there and setting its
		// listener earlier would throw NullPointerException.
		addListener();
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setupView();
		addListener();
	}

	void setupView() {
		setContentView(RHelper.getLayoutResIDByName(context, "p7725_sdk_dialog") );
		
		DisplayMetrics  dm = context.getResources().getDisplayMetrics();
		{
			float dialog_w_scale = 548 / ViewSize.W;
			float dialog_h_scale = 216 / ViewSize.H;
			
			 LinearLayout layout =
			 (LinearLayout)findViewById(RHelper.getIdResIDByName(context,"rl_diaog_root"));
			
			 tv_mydialog_message =
			 (TextView)findViewById(RHelper.getIdResIDByName(context,"tv_mydialog_message"));
			
			 btn_mydialog_ok =
			 (Button)findViewById(RHelper.getIdResIDByName(context,"btn_mydialog_ok"));
		}

	}

	// 辅助方法
	private void reset(DisplayMetrics dm, View v, int original_w, int original_h, int topMargin, float original_w2, int original_h2) {
		float scale_w = original_w / ViewSize.W;
		float scale_h = original_h / ViewSize.H;
		// 重新设置尺寸
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.width = (int) (dm.widthPixels * scale_w);
		params.height = (int) (dm.heightPixels * scale_h);
		params.topMargin = (int) (topMargin / original_w2 * original_h2);
	}

	private void resetTextSize(DisplayMetrics dm, TextView view, float original_size) {
		float scale = original_size / ViewSize.W;// 原始参数的字体大小
		float size_px = dm.widthPixels * scale;// view加载到手机上的实际字体大小（px）
		view.setTextSize(ViewSize.px2sp(context, size_px));
	}

	void addListener() {
		btn_mydialog_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The id is resolved again by name on each click and compared with the clicked view's id;
		// only the OK button has this listener registered.
		if (v.getId() == RHelper.getIdResIDByName(context,"btn_mydialog_ok")) {
			this.dismiss();
		}
	}

}
