/*
 * Screen for paying with a prepaid phone card: it shows the current user and amount, takes a card
 * account and password, checks the amount against the denominations allowed for the chosen
 * carrier, and submits the payment on a background thread. It reads the intent extras "money",
 * "caifutongPaymentType" (4, 5 or 6), "paymentType" and "info". DepositeData calls
 * BillingManager.payByCaiFuTong off the UI thread and posts the raw result to mHandler. mHandler
 * then shows the outcome in a dialog and, when the dialog is closed, broadcasts "pay_result" with
 * "success" or "fail".
 */
package com.norralia.gamesdk.deposit.caifutong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norralia.gamesdk.BaseActivity;
import com.norralia.gamesdk.CustomerServiceActivity;
import com.norralia.gamesdk.DepositsActivity;
import com.norralia.gamesdk.entity.BillingResult;
import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.manager.BillingManager;
import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.util.DialogUtil;
import com.norralia.gamesdk.util.HTMLUtil;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.Toasts;

import org.json.JSONException;
import org.json.JSONObject;

public class CaiFuTongActivity extends BaseActivity implements View.OnClickListener{
	public static final String INFO = "info";
	public static final String MONEY = "money";
	/**
	 * Compared with the "code" field in the JSON data of the parsed billing result.
	 */
	public static final String PAY_SUCCESS = "200";
	Context mContext;
	private BillingManager billingManager = new BillingManager();
	/**卡类型（4：移动，5：联通，6：电信）*/
	private int caifutongPaymentType;
	/**
	 * Defaults to 0 when the extra is missing, and 0 is in none of the allowed denomination lists,
	 * so submission would always be rejected.
	 */
	private int money; //充值金额
	private TextView tv_sdk_deposits_user,tv_sdk_deposits_money;
	private TextView caifutong_card_type;
	private EditText caifutong_card_account;
	private EditText caifutong_card_password;
	EditText et_money;
	
	private TextView ppgame_sdk_rechargeablecard_pay_tips;
	DialogUtil dialogUtil;
	/**
	 * Operator codes sent to the billing call; DepositeData maps payment types 4, 5 and 6 to these
	 * values.
	 */
	public static final int YI_DONG = 0; //移动
	public static final int LIAN_TONG = 1;	//联通
	public static final int DIAN_XIN = 2;	//电信
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: findView is passed mContext, which init sets, and initView fills views
		// that findView looks up.
		init();
		findView(mContext);
		initView();
	}
	private void init(){
		mContext = this;
		dialogUtil = new DialogUtil(mContext);
		money = this.getIntent().getIntExtra(MONEY, 0);	
		// Any value other than 4, 5 or 6 leaves the card name and tips blank in initView and makes
		// isMoneyCountIsLegal reject every amount.
		caifutongPaymentType = this.getIntent().getIntExtra("caifutongPaymentType", 0);
	}
	private void findView(Context context){
		setContentView(RHelper.getLayoutResIDByName(context, "ppgame_sdk_activity_caifutong"));
		Button bt_sdk_deposits_back_to_game = (Button)this.findViewById(RHelper.getIdResIDByName(mContext, "bt_sdk_deposits_back_to_game"));
		bt_sdk_deposits_back_to_game.setOnClickListener(this);
		TextView tv_deposit_customer_service = (TextView)findViewById(RHelper.getIdResIDByName(mContext, "tv_deposit_customer_service"));
		tv_deposit_customer_service.setOnClickListener(this);
		tv_sdk_deposits_user = (TextView)this.findViewById(RHelper.getIdResIDByName(mContext, "tv_sdk_deposits_user"));
		tv_sdk_deposits_money = (TextView)this.findViewById(RHelper.getIdResIDByName(mContext, "tv_sdk_deposits_money"));
		caifutong_card_type = (TextView)this.findViewById(RHelper.getIdResIDByName(mContext, "caifutong_card_type"));
		ppgame_sdk_rechargeablecard_pay_tips = (TextView)findViewById(RHelper.getIdResIDByName(mContext, "ppgame_sdk_rechargeablecard_pay_tips"));
		
		caifutong_card_account = (EditText)findViewById(RHelper.getIdResIDByName(context, "caifutong_card_account"));
		caifutong_card_password = (EditText)findViewById(RHelper.getIdResIDByName(context, "caifutong_card_password"));

		Button caifutong_go = (Button)findViewById(RHelper.getIdResIDByName(context, "caifutong_go"));
		caifutong_go.setOnClickListener(this);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Submit and cancel share the height and top and bottom margin values; the two calls
		// differ only in that submit passes CTF_BUTTON_MR where cancel passes 0, and cancel passes
		// CTF_BUTTON_ML where submit passes 0.
		LayoutUtil.resetButtonSize(caifutong_go, context,
				new Size(0,findViewSizeByName("CTF_BUTTON_H"),findViewSizeByName("CTF_BUTTON_MT"),0,findViewSizeByName("CTF_BUTTON_MR"),findViewSizeByName("CTF_BUTTON_MB")), 34.0f, dm);
		
		Button caifutong_cancle = (Button)findViewById(RHelper.getIdResIDByName(context, "caifutong_cancle"));
		caifutong_cancle.setOnClickListener(this);
		LayoutUtil.resetButtonSize(caifutong_cancle, context,
				new Size(0,findViewSizeByName("CTF_BUTTON_H"),findViewSizeByName("CTF_BUTTON_MT"),findViewSizeByName("CTF_BUTTON_ML"),0,findViewSizeByName("CTF_BUTTON_MB")), 34.0f, dm);
	}
	private void initView() {
		tv_sdk_deposits_user.setText(UserManager.getCurrentName(mContext));
		// Concatenating with "" makes a String; passing the int alone to setText would be treated
		// as a string resource id.
		tv_sdk_deposits_money.setText(money+"");
		
		String cardName = "";
		String _mTips = "";
		if(caifutongPaymentType == 4){ //移动
			cardName = getString(RHelper.getStringResIDByName(mContext,"p2r9r_sdk_deposit_yidong"));
			_mTips = getString(RHelper.getStringResIDByName(mContext,"ppgame_sdk_deposits_yd_tips"));
		}else if(caifutongPaymentType == 5){ //联通
			cardName = getString(RHelper.getStringResIDByName(mContext,"p2r9r_sdk_deposit_liantong"));
			_mTips = getString(RHelper.getStringResIDByName(mContext,"ppgame_sdk_deposits_lt_tips"));
		}else if(caifutongPaymentType == 6){ //电信
			cardName = getString(RHelper.getStringResIDByName(mContext,"p2r9r_sdk_deposit_dianxin"));
			_mTips = getString(RHelper.getStringResIDByName(mContext,"ppgame_sdk_deposits_dx_tips"));
		}	
		// The card name is wrapped by HTMLUtil.fontColor and inserted into a format string;
		// Html.fromHtml then renders it as styled text.
		caifutong_card_type.setText(Html.fromHtml(mContext.getString(RHelper.getStringResIDByName(mContext,"p2r9r_sdk_deposits_caifutong_type"),HTMLUtil.fontColor("#CA814C",cardName))));
		ppgame_sdk_rechargeablecard_pay_tips.setText(getString(RHelper.getStringResIDByName(mContext,"p2r9r_sdk_deposits_warm_prompt3"),_mTips));
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == RHelper.getIdResIDByName(mContext, "tv_money_service")){			
		} else if(id == RHelper.getIdResIDByName(mContext, "bt_sdk_deposits_back_to_game")){ //返回游戏
			// Back-to-game returns CAIFUTONG_RESULT to the calling activity, whereas cancel
			// finishes with the default result, RESULT_CANCELED.
			this.setResult(DepositsActivity.CAIFUTONG_RESULT);
			this.finish();
		} else if(id == RHelper.getIdResIDByName(mContext, "caifutong_cancle")){  //取消
			this.finish();
		} else if(id == RHelper.getIdResIDByName(mContext, "tv_deposit_customer_service")){ //客服中心
			Intent intent = new Intent(mContext, CustomerServiceActivity.class);
			startActivityForResult(intent, 21110);
		}else if(id == RHelper.getIdResIDByName(mContext, "caifutong_go")){  //提交
			// Input is trimmed before the empty check, so an account of only spaces is rejected
			// like an empty one.
			String cardAccount = caifutong_card_account.getText().toString().trim();
			if(null == cardAccount || cardAccount.equals("")){
				Toasts.makeText(mContext, mContext.getString(RHelper.getStringResIDByName(mContext,"ppgame_sdk_deposit_caifutong_account_no_hint")));
				return;
			}
			String password = caifutong_card_password.getText().toString().trim();
			if(null == password || password.equals("")){
				Toasts.makeText(mContext, mContext.getString(RHelper.getStringResIDByName(mContext,"ppgame_sdk_deposit_caifutong_password_no_hint")));
				return;
			}
			// Checks run in the order account, password, amount; the first one that fails shows a
			// toast and stops the submit.
			if(!isMoneyCountIsLegal()){
				Toasts.makeText(mContext, mContext.getString(RHelper.getStringResIDByName(mContext,"ppgame_sdk_deposit_caifutong_count_ilegal")));
				return;
			}
			// Building DepositeData runs on the UI thread and shows the loading dialog; only run()
			// executes on the new thread.
			new Thread(new DepositeData(id, cardAccount, password)).start();
		}
	}
	
	/**
	 * 充值的金额是否合法
	 */
	private boolean isMoneyCountIsLegal(){
		// Each carrier has its own allowed amounts. For example, type 5 with money 10 returns
		// false because its list starts at 20, and 200 passes only for type 6 while 300 passes for
		// types 4 and 5 but not 6.
		if(caifutongPaymentType == 4){
			int[] scope = {10,20,30,50,100,300,500};
			for(int index=0; index<scope.length; index++){
				if(money==scope[index]){
					return true;
				}
			}
			return false;
		}else if(caifutongPaymentType == 5){
			int[] scope = {20,30,50,100,300,500};
			for(int index=0; index<scope.length; index++){
				if(money==scope[index]){
					return true;
				}
			}
			return false;
		}else if(caifutongPaymentType == 6){
			int[] scope = {10,20,30,50,100,200,500};
			for(int index=0; index<scope.length; index++){
				if(money==scope[index]){
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 处理提交结果
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This handler was created on the main thread, so this code runs there; the loading
			// dialog is dismissed first so it closes on every outcome.
			dialogUtil.dismissDialod();
			String result = msg.getData().getString("data");
			// A null result from the billing call shows a failure toast and keeps the screen open
			// so the user can retry.
			if (result == null) {
				Toasts.makeText(mContext, mContext.getResources().getString(
						RHelper.getStringResIDByName(mContext, "com_obmebex_submit_FAIL__1")));
				return;
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(mContext.getString(RHelper.getStringResIDByName(mContext, "ppgame_unionpay_pay_result_title")));
				final BillingResult br = BillingManager.parseResult(result);
				// The dialog shows the parsed content; the success decision is made from the
				// parsed data only when the user closes the dialog.
				builder.setMessage(br.getContent());
				builder.setInverseBackgroundForced(true);
				builder
						.setNegativeButton(
								mContext.getString(RHelper
										.getStringResIDByName(mContext, "ppgame_unionpay_pay_result_close")),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										try {
											// If the data is not valid JSON, the exception is
											// printed, no broadcast is sent and the screen stays
											// open.
											JSONObject data = new JSONObject(br.getData());
											String code = data.optString("code");
											
											// On code "200" the screen returns CAIFUTONG_RESULT,
											// broadcasts success and finishes; any other code
											// broadcasts "fail" and stays open so the user can try
											// again.
											if (PAY_SUCCESS.equals(code)) {	
												setResult(DepositsActivity.CAIFUTONG_RESULT);
												Intent myIntent=new Intent();
												myIntent.setAction("pay_result");
												myIntent.putExtra("msg","success");
												sendBroadcast(myIntent);
												finish();
											} else {
												Intent myIntent=new Intent();
												myIntent.setAction("pay_result");
												myIntent.putExtra("msg","fail");
												sendBroadcast(myIntent);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
				builder.create().show();
			}
		}
	};
	
	/**
	 * 提交数据
	 */
	class DepositeData implements Runnable {
		int viewId;
		String account;
		String password;
		int operatorType; //运营商（0：移动，1：联通，2：电信）
		
		public DepositeData(int viewId, String account, String password) {
			super();
			this.viewId = viewId;
			this.account = account;
			this.password = password;
			// The raw type is kept only for values outside 4 to 6, but a submit reaches here only
			// after isMoneyCountIsLegal has passed, which requires 4, 5 or 6, so the value is
			// always mapped to 0 to 2.
			operatorType = caifutongPaymentType;
			if(caifutongPaymentType == 4){
				operatorType = YI_DONG;
			}else if(caifutongPaymentType == 5){
				operatorType = LIAN_TONG;
			}else if(caifutongPaymentType == 6){
				operatorType = DIAN_XIN;
			}
			dialogUtil.showLoadingDialod();
		}
		
		@Override
		public void run() {
			// The "paymentType" and "info" extras are read on this worker thread at call time;
			// this blocking network call is why the work runs off the UI thread.
			String payResult = billingManager.payByCaiFuTong(mContext, getIntent().getIntExtra("paymentType",0), operatorType, money, account, password, getIntent().getStringExtra("info"),"","","");
			Message message = new Message();
			message.what = viewId;
			message.obj = payResult;
			// mHandler reads the result only from the "data" bundle entry; what and obj carry the
			// view id and the same string without being used there.
			message.getData().putString("data", payResult);
			mHandler.sendMessage(message);
		}
	}
}
