/*
 * Shows an exit prompt and runs the shared shutdown steps when the player confirms. The static
 * exit() stores the listener in callback and picks one of two paths from the "cof" preferences:
 * with no saved image it shows a plain AlertDialog, and with one it starts this activity to show
 * that image. Both confirm paths end in exitOption, which stops DownloadManager, calls
 * OtherManager.exitGameNormal and then notifies callback if one is set. The image screen's other
 * button opens the saved android_link in a browser. The dialog's cancel button is the only shown
 * place that clears callback.
 */
package com.norralia.gamesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2y9y.downloadmanager.manager.DownloadManager;
import com.norralia.gamesdk.drawableCache.ImageLoader;
import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.interfa.IExitEventsListener;
import com.norralia.gamesdk.manager.OtherManager;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.ResoureUtils;
import com.norralia.gamesdk.util.ScreenSetting;
import com.norralia.gamesdk.view.ExitLayoutModel;

public class ExitActivity extends BaseActivity {

	Context context = this;
	RelativeLayout rl_exit;
	TextView exit_title;
	View exit_horizontal_line;
	ImageLoader imageLoader;
	String image_url;
	String android_link;
	/**
	 * Static so that exitOption, which is also reached from the static dialog path, can notify the
	 * listener passed to exit(); it stays set until the dialog's cancel button nulls it.
	 */
	static IExitEventsListener callback;
	/**
	 * Countdown value in seconds, lowered only by runnable below.
	 */
	private int time = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
		setupView();
	}

	private void init() {
		this.imageLoader = new ImageLoader(this.context);
		// Same "cof" preferences that exit() checks; missing keys come back as empty strings.
		SharedPreferences sp = getSharedPreferences("cof", MODE_PRIVATE);
		this.image_url = sp.getString("image", "");
		this.android_link = sp.getString("android_link", "");
		// init() has to run before setupView(), which reads imageLoader and image_url.
		ScreenSetting.init(this.context);
	}

	private void setupView() {
		setContentView(findLayoutIdByName("ppgame_sdk_layout_exit_activity"));

		this.rl_exit = ((RelativeLayout) findViewByName("rl_exit"));

		DisplayMetrics dm = getResources().getDisplayMetrics();

		ExitLayoutModel model = new ExitLayoutModel(this, this.rl_exit, dm);

		this.exit_title = model.exit_title;
		ImageView iv_content = model.iv_content;
		this.exit_horizontal_line = model.exit_horizontal_line;

		Button btn_exit_to_go = model.btn_exit_to_go;
		Button btn_exit_to_confirm = model.btn_exit_to_confirm;

		LayoutUtil.resetTextByRelativeParent(model.exit_title, this.context, new Size(0.0F, 0.0F, 10.0F, 0.0F, 0.0F,
				10.0F), 30.0F, dm);

		// The URL is non-empty here, because exit() only starts this activity when the stored
		// "image" value is non-empty.
		this.imageLoader.DisplayImage(this.image_url, iv_content);

		btn_exit_to_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The screen closes first, then the shutdown and the listener call run with this
				// activity as the context.
				ExitActivity.this.finish();
				exitOption(context);
			}
		});
		btn_exit_to_go.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Empty or missing links make this button do nothing, so no browser intent is
				// built from an empty Uri.
				if ((ExitActivity.this.android_link != null) && (!"".equals(ExitActivity.this.android_link))) {
					ExitActivity.this.visitAdvertOption();
				}
			}
		});
	}

	/**
	 * Entry point: saves the listener, then decides between the dialog and this activity from the
	 * stored image URL.
	 */
	public static void exit(Context context, IExitEventsListener exitCallback) {
		callback = exitCallback;
		SharedPreferences sp = context.getSharedPreferences("cof", MODE_PRIVATE);

		String image_url = sp.getString("image", "");
		// For example, with "image" missing the default "" selects the system dialog, and with any
		// non-empty URL the activity is started instead.
		if ((image_url == null) || ("".equals(image_url))) {
			showSystemDialog(context, exitCallback);
		} else {
			Intent intent = new Intent(context, ExitActivity.class);
			context.startActivity(intent);
		}
	}

	private void visitAdvertOption() {
		Uri content_url = Uri.parse(this.android_link);
		Intent browserIntent = new Intent("android.intent.action.VIEW");
		browserIntent.addCategory("android.intent.category.BROWSABLE");
		// Sets the link as the data with an HTML type in a BROWSABLE VIEW intent, so a browser can
		// handle it.
		browserIntent.setDataAndType(content_url, "text/html");
		startActivity(browserIntent);
	}

	private static void showSystemDialog(final Context mContext, final IExitEventsListener exitCallback) {
		View exitView = LayoutInflater.from(mContext).inflate(
				ResoureUtils.getLayoutFromResoure(mContext, "ppgame_sdk_layout_exit"), null, false);

		Button btn_cancelButton = (Button) exitView.findViewById(ResoureUtils.getViewIdFromResoure(mContext,
				"btn_cancel"));
		Button btn_ok = (Button) exitView.findViewById(ResoureUtils.getViewIdFromResoure(mContext, "btn_ok"));

		// show() both displays the dialog and returns it, so the button listeners below can
		// dismiss it.
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext).setView(exitView).show();

		btn_cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (alertDialog != null)
					alertDialog.dismiss();
				// Clearing the static listener means a later exitOption call will not notify the
				// listener from this exit() attempt.
				callback = null;
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ExitActivity.exitOption(mContext);
			}
		});
	}

	private static void exitOption(Context mContext) {
		DownloadManager.onDestory(mContext);

		// Listeners are notified only after the download manager and the game-exit step have run.
		OtherManager.exitGameNormal(mContext);
		if (callback != null) {
			callback.onExitEventDispatch();
		}
	}

	protected void onResume() {
		super.onResume();
	}

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Each run lowers time by one and reposts itself a second later while time stays above
			// zero. Starting from 20, it runs 20 times and stops when time reaches 0.
			time--;
			if (time > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};
}
