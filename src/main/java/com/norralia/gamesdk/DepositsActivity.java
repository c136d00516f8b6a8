/*
 * Lets the player pick a card channel for a deposit of the amount passed in from MoneyActivity.
 * Each card button opens CaiFuTongActivity for a result, carrying the amount, the info and that
 * button's card type. When this screen closes through its back button, or when the card screen
 * returns CAIFUTONG_RESULT, it sets MoneyActivity.FINISH_RESULT before finishing.
 */
package com.norralia.gamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norralia.gamesdk.deposit.caifutong.CaiFuTongActivity;
import com.norralia.gamesdk.manager.UserManager;

/**
 * 选择充值方式：显示金额和充值卡渠道(移动、联通、电信)，进入财付通充值卡界面
 */
public class DepositsActivity extends BaseActivity implements View.OnClickListener {

	/** 财付通界面的请求码 */
	public static final int CAIFUTONG_REQUEST = 10014;
	/** 财付通界面 支付成功/返回游戏 时的结果码 */
	public static final int CAIFUTONG_RESULT = 10015;
	/** 充值卡类型（4：移动，5：联通，6：电信），对应的按钮id名 */
	private static final int[] CARD_TYPES = { 4, 5, 6 };
	/**
	 * Must keep the same length and order as CARD_TYPES: button i sends CARD_TYPES[i], so the
	 * second button sends 5.
	 */
	private static final String[] CARD_BUTTONS = { "btn_deposits_yidong", "btn_deposits_liantong", "btn_deposits_dianxin" };

	private int money;
	private String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, and 0 is then shown as the amount.
		money = getIntent().getIntExtra(MoneyActivity.MONEY, 0);
		info = getIntent().getStringExtra(MoneyActivity.INFO);
		setContentView(findLayoutIdByName("ppgame_sdk_activity_deposits"));
		((TextView) findViewByName("tv_sdk_deposits_user")).setText(UserManager.getCurrentName(this));
		((TextView) findViewByName("tv_sdk_deposits_money")).setText(String.valueOf(money));
		findViewByName("bt_sdk_deposits_back_to_game").setOnClickListener(this);
		findViewByName("tv_deposit_customer_service").setOnClickListener(this);
		for (String name : CARD_BUTTONS) {
			findViewByName(name).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch compares against ids resolved by name on every click; a view whose id
		// matches none of them does nothing.
		int id = v.getId();
		if (id == findViewIdByName("bt_sdk_deposits_back_to_game")) { //返回游戏
			setResult(MoneyActivity.FINISH_RESULT);
			finish();
		} else if (id == findViewIdByName("tv_deposit_customer_service")) { //客服中心
			startActivity(new Intent(this, CustomerServiceActivity.class));
		} else {
			for (int i = 0; i < CARD_BUTTONS.length; i++) {
				if (id == findViewIdByName(CARD_BUTTONS[i])) {
					Intent intent = new Intent(this, CaiFuTongActivity.class);
					intent.putExtra(CaiFuTongActivity.MONEY, money);
					intent.putExtra(CaiFuTongActivity.INFO, info);
					intent.putExtra("paymentType", MoneyActivity.CAR_FU_TONG);
					intent.putExtra("caifutongPaymentType", CARD_TYPES[i]);
					startActivityForResult(intent, CAIFUTONG_REQUEST);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 财付通支付成功或返回游戏：通知MoneyActivity一并关闭
		if (requestCode == CAIFUTONG_REQUEST && resultCode == CAIFUTONG_RESULT) {
			setResult(MoneyActivity.FINISH_RESULT);
			finish();
		}
	}
}
