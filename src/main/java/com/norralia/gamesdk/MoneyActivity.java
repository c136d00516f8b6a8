/*
 * Lets the player choose or type a top-up amount, then passes it on to DepositsActivity. onCreate
 * runs init (preset amounts and an optional "originalMoney" prefill), findView (layout plus a grid
 * of preset amount cells), initView (current user name, hidden deposit fields, prefill) and
 * showView, in that order. One onClick handles every button and preset cell by comparing view ids.
 * A valid amount starts DepositsActivity for result with the amount and the incoming "info" extra.
 * When that activity returns FINISH_RESULT, this screen closes too. mHandler turns what values 1,
 * 3 and 4 into toasts and dismisses the wait dialog.
 */
package com.norralia.gamesdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.StringUtil;
import com.norralia.gamesdk.util.Toasts;

public class MoneyActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout ll_money;

	/**
	 * Intent extra keys shared with DepositsActivity: INFO is passed through unchanged and MONEY
	 * carries the chosen amount as an Integer.
	 */
	public static final String INFO = "info";
	public static final String MONEY = "money";
	/**
	 * Result code that, paired with MONEY_REQUEST, makes onActivityResult finish this screen as
	 * well.
	 */
	public static final int FINISH_RESULT = 10013;
	public static final int MONEY_REQUEST = 10012;
	private TextView tv_sdk_money_user;
	private TextView tv_sdk_deposits_money;
	EditText et_money;
	String[] moneyNumber;
	public static final int ZHI_FU_BAO = 0;
	public static final int CAR_FU_TONG = 1;
	public static final int CHU_ZHI_KA = 2;
	public static final int YI_DONG_CHONG_ZHI_KA = 3;
	public static final int LIAN_TONG_CHONG_ZHI_KA = 4;
	public static final int DIAN_XIN_CHONG_ZHI_KA = 5;
	public static final int WAIT_DIALOG = 10;
	/**
	 * Number of preset amount cells per table row in findView.
	 */
	private static final int MONEY_LIST_LINE_MAX = 4;
	Context mContext;
	String money;
	private EditText et_binding_input_pass;
	private EditText et_binding_input_username;
	private EditText et_binding_verification_code;

	public void onClick(View v) {
		
		// Named views are matched through their resource ids, and preset cells through the array
		// index that findView set as their id.
		int id = v.getId();
		//客服
		if (id == findViewIdByName("tv_money_service")) {

			Intent intent = new Intent(this.mContext, CustomerServiceActivity.class);
			startActivityForResult(intent, MONEY_REQUEST);
		} else if (id == RHelper.getIdResIDByName(mContext, "bt_sdk_deposits_back_to_game")) {

			finish();

		} else if (id == findViewIdByName("et_money_sure")) {

			this.money = this.et_money.getText().toString().trim();
			//判断现在钱的输入和范围
			if ("".equals(this.money)) {
				// 金额为空;
				Toasts.makeTextLong(mContext, findStringByName("p2r9r_sdk_deposits_no_choose_money"));
				return;
			} else if (!this.money.matches("\\d+") || Float.valueOf(this.money).compareTo(Float.valueOf(1F)) < 0
					|| Float.valueOf(this.money).compareTo(Float.valueOf(100000F)) > 0) {
				Toasts.makeText(this.mContext, "请输入0到10万之间的整数");
				return;
			}

			Intent intent = new Intent(this.mContext, DepositsActivity.class);
			// Integer.valueOf cannot fail here, because the check above allows only digits up to
			// 100000.
			intent.putExtra(MONEY, Integer.valueOf(this.money));
			intent.putExtra(INFO, getIntent().getStringExtra(INFO));
			startActivityForResult(intent, MONEY_REQUEST);
		} else if (id < moneyNumber.length) {
			this.et_money.setText(moneyNumber[id]);

		} else if (id == findViewIdByName("btn_binding_back")) {
			showMoneyView();
		} else if (id == findViewIdByName("btn_register")) {
			// The username, password and phone fields are checked in that order. The first empty
			// one gets its own toast and ends the click.
			String register_input_username = et_binding_input_username.getText().toString().trim();
			if (register_input_username == null || register_input_username.equals("")) {
				Toasts.makeText(this.mContext, findStringByName("ppgame_sdk_text_no_username"));
				return;
			}
			// 2.判断输入的密码是否为空
			String password = et_binding_input_pass.getText().toString().trim();
			if (password == null || password.equals("")) {
				Toasts.makeText(this.mContext, findStringByName("ppgame_sdk_text_no_password"));
				return;
			}
			String phone = et_binding_verification_code.getText().toString().trim();
			if (phone == null || phone.equals("")) {
				Toasts.makeText(this.mContext, findStringByName("ppgame_sdk_tv_findpass_tips_phonenum_can_not_be_null"));
				return;
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		findView(this.mContext);
		initView();
		showView();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// Set first, because RHelper lookups here and in findView use mContext as the context.
		mContext = this;
		moneyNumber = getResources().getStringArray(RHelper.getArrayResIDByName(mContext, "ppgame_money"));
		// Optional prefill amount. initView copies it into et_money only when it is non-empty.
		money = getIntent().getStringExtra("originalMoney");
	}

	private void findView(Context context) {
		setContentView(this.findLayoutIdByName("ppgame_sdk_activity_money"));

		ll_money = (LinearLayout) findViewByName("ll_money");
		Button bt_sdk_money_back_to_game = (Button) findViewByName("bt_sdk_deposits_back_to_game");
		bt_sdk_money_back_to_game.setOnClickListener(this);
		Button et_money_sure = (Button) findViewByName("et_money_sure");
		LayoutUtil.resetButtonSize(et_money_sure, context, new Size(0.0F, 90.0F, 80.0F, 0.0F, 0.0F, 60.0F), 36.0F,
				getResources().getDisplayMetrics());
		et_money_sure.setOnClickListener(this);
		this.tv_sdk_money_user = ((TextView) findViewByName("tv_sdk_deposits_user"));
		this.tv_sdk_deposits_money = ((TextView) findViewByName("tv_sdk_deposits_money"));
		this.et_money = ((EditText) findViewByName("et_money"));
		TextView tv_money_service = (TextView) findViewByName("tv_money_service");
		tv_money_service.setOnClickListener(this);


		TableLayout tl_money_root = (TableLayout) this.findViewByName("tl_money_root");
		TableRow tableRow = null;
		// A new row starts at every index divisible by four. Ten amounts, for example, give rows
		// of 4, 4 and 2 cells. tableRow is never null when a cell is added, because index 0 always
		// creates the first row.
		for (int i = 0, len = moneyNumber.length; i < len; i++) {
			if (i % MONEY_LIST_LINE_MAX == 0) {
				TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
				tableRow = new TableRow(MoneyActivity.this);
				tl_money_root.addView(tableRow, tableParams);
			}
			TableRow.LayoutParams textParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
			// Both branches set the same one-pixel margins, so first-row and later cells look the
			// same.
			if (i < MONEY_LIST_LINE_MAX) {
				textParams.setMargins(1, 1, 1, 1);
			} else {
				textParams.setMargins(1, 1, 1, 1);
			}
			TextView textView = new TextView(MoneyActivity.this);
			textView.setBackgroundColor(0Xffffffff);
			textView.setPadding(0, 10, 0, 10);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			// The array index as view id is what lets onClick map a tap back to moneyNumber[id].
			textView.setId(i);
			textView.setTextColor(getResources().getColorStateList(
					RHelper.getColorResIDByName(mContext, "ppgame_sdk_gray")));
			textView.setText(moneyNumber[i]);
			textView.setOnClickListener(this);
			tableRow.addView(textView, textParams);
		}
		
	}

	/**
	 * 初始化视图的数据
	 */
	private void initView() {
		String currentName = UserManager.getCurrentName(this.mContext);
		this.tv_sdk_money_user.setText(currentName);
		((RelativeLayout.LayoutParams) this.tv_sdk_money_user.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams userStrParams = (RelativeLayout.LayoutParams) findViewByName(
				"tv_sdk_deposits_user_str").getLayoutParams();
		userStrParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// Only the user line is shown in the header, and the deposit amount label and value are
		// hidden.
		findViewByName("tv_sdk_deposits_money_str").setVisibility(View.GONE);
		this.tv_sdk_deposits_money.setVisibility(View.GONE);

		if (!StringUtil.isEmpty(this.money)) {
			this.et_money.setText(this.money);
		}
	}

	private void showView() {
		showMoneyView();
	}

	private void showMoneyView() {
		this.ll_money.setVisibility(View.VISIBLE);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes only for the request this screen started, and only when the child reports
		// FINISH_RESULT. Any other result leaves the amount screen open.
		if ((requestCode == MONEY_REQUEST) && (resultCode == FINISH_RESULT))
			finish();
	}

	protected void onResume() {
		super.onResume();
	}

	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Progress dialog built on request for WAIT_DIALOG. mHandler removes it with removeDialog
		// when a message with what 1 arrives.
		case WAIT_DIALOG: {
			ProgressDialog progressDialog = new ProgressDialog(this.mContext);

			progressDialog.setMessage("加載中...");

			return progressDialog;
		}

		}

		return super.onCreateDialog(id);
	}

	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Read before the switch, so every message is expected to carry a "user" bundle entry.
			// Case 3 uses it to show the server's message.
			User user = (User) msg.getData().getSerializable("user");
			switch (msg.what) {
			case 1:
				removeDialog(WAIT_DIALOG);
				Toasts.makeTextLong(mContext,
						MoneyActivity.this.findStringByName("ppgame_sdk_tv_binding_success"));
				showMoneyView();
				break;

			case 3:

				Toasts.makeTextLong(mContext, user.getMessage());

				break;
			// Timeout notice. This is the last case, so having no break changes nothing.
			case 4:
				Toasts.makeTextLong(mContext,
						MoneyActivity.this.findStringByName("ppgame_sdk_text_timeout"));
	
			}
			

		}
	};

}
