/*
 * Shows the customer service contacts. It inflates a layout found by name, wraps its views in
 * CustomerServiceLayoutModel, reads the CustomerService record from SharePreUtil and formats each
 * contact into its string resource. The back button and the website line are the only views given
 * a click listener, and the website opens in a browser.
 */
package com.norralia.gamesdk;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norralia.gamesdk.entity.CustomerService;
import com.norralia.gamesdk.util.DeviceUtils;
import com.norralia.gamesdk.util.SharePreUtil;
import com.norralia.gamesdk.view.CustomerServiceLayoutModel;

/**
 * 客服中心：显示配置中的客服QQ、电话、邮箱和官网
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {

	private CustomerService customerService;
	private CustomerServiceLayoutModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(findLayoutIdByName("ppgame_sdk_activity_customer_service"));
		model = new CustomerServiceLayoutModel(this, (RelativeLayout) findViewByName("ll_customer"),
				getResources().getDisplayMetrics());
		// Read once here; onClick reuses the same record, so the site that opens is the one whose
		// text is shown.
		customerService = new SharePreUtil(this).getCustomerService();
		model.tv_customer_talk_to.setText(findtAndMergeString("ppgame_sdk_tv_customer_talk_to", customerService.serviceQQ));
		model.tv_customer_email.setText(findtAndMergeString("ppgame_sdk_tv_customer_email", customerService.serviceEmail));
		model.tv_customer_visit_web.setText(findtAndMergeString("ppgame_sdk_tv_customer_visit_web", customerService.officialSite));
		model.tv_customer_number.setText(findtAndMergeString("ppgame_sdk_tv_customer_number", customerService.serviceTel));
		model.tv_customer_visit_web.setOnClickListener(this);
		model.btn_customer_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == model.btn_customer_back) {
			finish();
		} else if (v == model.tv_customer_visit_web) {
			DeviceUtils.openUrlByBrowser(this, customerService.officialSite);
		}
	}
}
