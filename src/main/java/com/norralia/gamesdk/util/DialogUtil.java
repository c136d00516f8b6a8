/*
 * Keeps one blocking progress dialog per DialogUtil instance and one alert dialog shared across
 * the whole class. Each show method creates the CustomProgressBar the first time it is needed and
 * reuses it afterwards, so the Size passed on that first creation is the one that sticks. While
 * the bar is visible, later show calls return early and leave it unchanged, and dismissDialod
 * hides it again. The static methods replace, show, query and dismiss the shared
 * CustomAlertDialog.
 */
package com.norralia.gamesdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.view.CustomAlertDialog;
import com.norralia.gamesdk.view.CustomProgressBar;

public class DialogUtil{
	/**
	 * Created lazily by the first show call and never recreated, so every show variant on this
	 * instance drives the same bar.
	 */
	private CustomProgressBar progressDialog;
	private Context activity;
	
	/**
	 * Static, so every caller in the process shares it, and each showDialog call overwrites the
	 * previous one.
	 */
	static CustomAlertDialog dialog;
	public DialogUtil(Context activity){
		this.activity = activity;
	}
	
	
	/**
	 * The dialog can be dismissed neither by back press nor by touching outside it; only
	 * dismissDialod hides it.
	 */
	public void showLoadingDialod(Size size) {
		if(progressDialog==null){
			progressDialog = new CustomProgressBar(activity, RHelper.getStyleResIDByName(activity, "dialog"),size);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if(progressDialog.isShowing()){
			return;
		}
		progressDialog.show();
	}

	/**
	 * The background and message are applied only when the bar is not already visible, so they
	 * take effect on the next show and not on a dialog that is already up.
	 */
	public void showLoadingDialod(Size size, int resId, String msg) {
		if(progressDialog==null){
			progressDialog = new CustomProgressBar(activity, RHelper.getStyleResIDByName(activity, "dialog"),size);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if(progressDialog.isShowing()){
			return;
		}
		progressDialog.setDialogBg(resId);
		// An empty message skips setTipsMessage, so the tip text from an earlier call stays in
		// place.
		if(!StringUtil.isEmpty(msg)){
			progressDialog.setTipsMessage(msg);
		}
		progressDialog.show();
	}
	
	public void showLoadingDialod() {
		if(progressDialog==null){
			progressDialog = new CustomProgressBar(activity, RHelper.getStyleResIDByName(activity, "dialog"),null);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if(progressDialog.isShowing()){
			return;
		}
		progressDialog.show();
	}
	
	public void showLoadingDialod(String msg) {
		if(progressDialog==null){
			progressDialog = new CustomProgressBar(activity, RHelper.getStyleResIDByName(activity, "dialog"),null);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if(progressDialog.isShowing()){
			return;
		}
		if(!StringUtil.isEmpty(msg)){
			progressDialog.setTipsMessage(msg);
		}
		progressDialog.show();
	}
	
	
	/**
	 * Behaves exactly like showLoadingDialod(Size) and shares the same bar, so a loading call and
	 * a login call cannot stack two dialogs.
	 */
	public void showLoginingDialod(Size size) {
		if(progressDialog==null){
			progressDialog = new CustomProgressBar(activity, RHelper.getStyleResIDByName(activity, "dialog"),size);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if(progressDialog.isShowing()){
			return;
		}
		progressDialog.show();
	}
	
	public void showLoginingDialod() {
		if(progressDialog==null){
			progressDialog = new CustomProgressBar(activity, RHelper.getStyleResIDByName(activity, "dialog"),null);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if(progressDialog.isShowing()){
			return;
		}
		progressDialog.show();
	}
	
	
	/**
	 * Safe to call before any show method or while hidden; the bar is kept so that a later show
	 * can reuse it.
	 */
	public void dismissDialod() {
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Builds a plain system alert with an empty title and one button whose label comes from the
	 * string resource named ppgame_sdk_btn_ok; its null listener means a click only closes the
	 * dialog.
	 */
	public static void showSystemDialog(Context context,String messege) {
		AlertDialog.Builder _mBuilder = new AlertDialog.Builder(context);
		_mBuilder.setTitle("").setMessage(messege).setNegativeButton(RHelper.getStringResIDByName(context, "ppgame_sdk_btn_ok"), null).show();
	}
	
	public static CustomAlertDialog showDialog(Context context, String messege, View.OnClickListener listener) {
		// Closes the previous shared dialog first so that it does not stay on screen after the
		// field points to the new one.
		dismiss();
		dialog = new CustomAlertDialog(context, RHelper.getStyleResIDByName(context, "MyDialog"), null);
		// The message goes into the title text view; a null or empty message keeps the layout's
		// default text.
		if (messege != null && !messege.equals("")) {
			dialog._titleText.setText(messege);
		}

		if (listener != null) {
			dialog._mOptionButton.setOnClickListener(listener);
		}
		dialog.show();
		return dialog;
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	/**
	 * Shows the last dialog created by showDialog again; ctx is not used, and showDialog(Context,
	 * String, OnClickListener) must have run at least once before.
	 */
	public static void showDialog(Context ctx) {
		dialog.show();
	}
}
