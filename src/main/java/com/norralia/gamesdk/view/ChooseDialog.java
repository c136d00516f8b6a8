/*
 * Builds, entirely in code, a non-cancelable white dialog that asks the user to pick one of two
 * payment methods, each shown as a text label above a clickable icon. Both icons share the single
 * click listener given to the constructor and carry the ids ZFB_ICON and WX_ICON, so the listener
 * can tell them apart with View.getId(). showDialog fills an optional message row at the top
 * before showing. The back key dismisses the dialog and every other key is swallowed.
 */
package com.norralia.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p2y9y.downloadmanager.util.RHelper;
import com.norralia.gamesdk.util.BitmapCache;
import com.norralia.gamesdk.util.DimensionUtil;

import java.io.IOException;
import java.io.InputStream;

public class ChooseDialog extends Dialog {
	private Context mContext;
	public  TextView message_tv;
	public static final int ZFB_ICON = 1;
	public static final int WX_ICON = 2;
	private View.OnClickListener click;

	public ChooseDialog(Context context,  View.OnClickListener clickListener) {
		super(context);
		mContext = context;

		click=clickListener;

		// init runs inside the constructor, before show, because it requests a window feature that
		// cannot be added once content exists.
		init();
		setCancelable(false);
		setCanceledOnTouchOutside(false);  //不能点击区域外关闭
	}

	/**
	 * 布局初始化
	 */
	private void init() {
		int padding = DimensionUtil.dip2px(mContext, 50);
		// Window features must be requested before any content is set, so this has to stay ahead
		// of the setContentView call at the end of init.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		LinearLayout content=new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding,padding,padding,padding);
		BitmapCache.getInstance();
		content.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(2002081109, 2002081109, 7, 0));
		ImageView imagezfb = new ImageView(mContext);
		LinearLayout.LayoutParams zfblps=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 100 here is raw pixels, not converted through dip2px like the padding, and it spaces
		// the first icon from the second label.
		zfblps.setMargins(0,0,0,100);
		imagezfb.setLayoutParams(zfblps);
		ImageView imagewx = new ImageView(mContext);
		LinearLayout.LayoutParams wxlps=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		wxlps.setMargins(0,0,0,0);
		imagewx.setLayoutParams(wxlps);
		imagezfb.setImageResource(RHelper.getDrawableResIDByName(mContext,"zfb_icon"));
		imagezfb.setId(ZFB_ICON);
		imagezfb.setOnClickListener(click);
		imagewx.setImageResource(RHelper.getDrawableResIDByName(mContext,"wx_icon"));
		imagewx.setId(WX_ICON);
		imagewx.setOnClickListener(click);
		message_tv = new TextView(mContext);
		// Hidden until showDialog supplies text, so a dialog shown through plain show() has no
		// message row.
		message_tv.setVisibility(View.GONE);
		content.addView(message_tv);
		content.addView(label("支付宝"));
		content.addView(imagezfb);
		content.addView(label("微信支付"));
		content.addView(imagewx);

		getWindow().setContentView(content);
	}

	/**
	 * 图标上方的支付方式名称
	 */
	private TextView label(String name) {
		TextView label = new TextView(mContext);
		label.setText(name);
		label.setTextColor(Color.BLACK);
		return label;
	}

	/**
	 * 显示dialog
	 */
	public void showDialog(String message) {

			// Each call replaces the previous text, and the row stays visible afterwards.
			message_tv.setText(message);
			message_tv.setVisibility(View.VISIBLE);
			super.show();

	}

	/**
	 * 取消dialog
	 */
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * 拦截物理返回按键
	 */
	public void onBackPressed() {

	}

	/**
	 * 返回键关闭dialog，其余按键拦截
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses and returns false, so the event is not marked handled; every other key
		// returns true and is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return false;
		}
		return true;
	}

	/**
	 * 读取assets文件下的图片
	 * @param fileName 文件名称
	 */
	private Bitmap getImageFromAssetsFile(String fileName){
		// Returns null when the asset cannot be opened or decoded.
		Bitmap image = null;
		AssetManager am =mContext.getResources().getAssets();
		try{
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		}catch (IOException e){
			e.printStackTrace();
		}
		return image;
	}
	public StateListDrawable getStateCornerListDrawable(Context mContext, Drawable picPressed,
														Drawable picNormal) {
		// StateListDrawable uses the first entry whose states match, so the pressed and selected
		// entries must be added before the enabled entry or they would never show.
		StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] { android.R.attr.state_pressed }, picPressed);
		listDrawable.addState(new int[] { android.R.attr.state_selected }, picPressed);
		listDrawable.addState(new int[] { android.R.attr.state_enabled }, picNormal);
		return listDrawable;
	}
}
