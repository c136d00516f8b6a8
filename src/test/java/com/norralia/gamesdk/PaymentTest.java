/*
 * Exercises the SDK's payment paths under Robolectric against a StubServer. They cover the Pay
 * chooser that BillingManager.pay opens, the recharge chain MoneyActivity → DepositsActivity →
 * CaiFuTongActivity, CustomerServiceActivity, and the Google Play button. game() logs a user in
 * and loads the runtime config the way LoginActivity does, including Constants.payExt, which
 * decides whether pay shows the chooser at all. setUp resets that static along with the static
 * test hooks on DLPayManager, IabHelper and PayTask, so no test sees a previous test's settings.
 * Outcomes are read from deposit requests recorded by the server, sent broadcasts, toasts, dialogs
 * and captured standard output.
 */
package com.norralia.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.game.lwdj.MainActivity;
import com.mtdl.dlpaysdk.activity.DLPayManager;
import com.norralia.gamesdk.deposit.caifutong.CaiFuTongActivity;
import com.norralia.gamesdk.deposit.google.IabHelper;
import com.norralia.gamesdk.manager.BillingManager;
import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.util.Constants;
import com.norralia.gamesdk.view.ChooseDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay chooser (Alipay, WeChat/DLPay), recharge screens, card channel, customer service, Google Play. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	StubServer server;

	@Before
	public void setUp() {
		server = TestAccounts.server();
		// payExt is a static shared by every test; "1" is the value payRefusesEachMissingArgument
		// treats as payment switched off.
		Constants.payExt = "1";
		// These static hooks decide what the payment libraries answer: a DLPay result code, a
		// Google purchase, and whether Alipay reports a payment.
		DLPayManager.nextResult = null;
		IabHelper.nextPurchase = null;
		PayTask.setPaidForTest(false);
	}

	/** the example screen with a logged-in user and the runtime config loaded as LoginActivity loads it */
	MainActivity game() throws Exception {
		// The config is fetched, parsed into preferences and copied into payExt in the same order
		// LoginActivity uses, so pay sees the server's channel setting.
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		TestAccounts.login(a, "payer1", "pw123456");
		UserManager manager = new UserManager(a, null);
		String conf = manager.getSdkRuntimeConf();
		manager.parseCof(conf);
		Constants.payExt = new JSONObject(conf).getJSONObject("data").getString("payExt");
		return a;
	}

	static void click(Activity a, String label) {
		// The button is located by label: the first TextView child of MainActivity's layout whose
		// text equals it. contentEquals compares the CharSequence without converting it first, and
		// the method throws if no button matches.
		ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View v = layout.getChildAt(i);
			if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	static View view(Activity a, String name) {
		// Views are located by resource name at run time instead of through generated R constants.
		return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The check asserts that the next started Intent targets the expected class before
		// building that activity from it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** idles the main looper until the condition holds (background threads and the stand-in server), at most 5 s */
	static void await(Callable<Boolean> done) throws Exception {
		// The loop runs 250 rounds of 20 ms, giving the 5 s limit; the final assert fails the test
		// instead of returning on timeout.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	static Intent lastPayResult() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The method returns null when nothing has been broadcast, and otherwise the last Intent
		// sent.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}

	/** presses the chooser's icon (ChooseDialog: 1 Alipay, 2 WeChat) and waits for the order on the stand-in */
	Map<String, String> choose(int icon) throws Exception {
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		chooser.findViewById(icon).performClick();
		// The chooser dismisses itself on a click; the order request reaches the server afterwards
		// from a background thread, hence the wait for exactly one deposit.
		assertFalse(chooser.isShowing());
		await(() -> server.requests("deposit").size() == 1);
		return server.requests("deposit").get(0);
	}

	@Test
	public void payChooserAlipayHandsOrderToAlipayWhichAnswersUnpaid() throws Exception {
		click(game(), "Pay");
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// Alipay's answer is only printed, so System.out is swapped for an auto-flushing UTF-8
		// buffer; the finally block restores it even when an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// BillingManager.pay takes its arguments in the order info, amount, server, role id,
			// role name, so this call charges 12 for role 1002.
			BillingManager.pay(a, "second-info", "12", "2", "1002", "法师");
			Dialog chooser = ShadowDialog.getLatestDialog();
			ImageView zfb = chooser.findViewById(1), wx = chooser.findViewById(2);
			// The chooser holds ImageViews with ids 1 and 2, and the shadow reports which drawable
			// resource each was created from.
			assertEquals(a.getResources().getIdentifier("zfb_icon", "drawable", a.getPackageName()), shadowOf(zfb.getDrawable()).getCreatedFromResId());
			assertEquals(a.getResources().getIdentifier("wx_icon", "drawable", a.getPackageName()), shadowOf(wx.getDrawable()).getCreatedFromResId());

			// the second payment charges its own amount and info, not the first call's
			Map<String, String> order = choose(1);
			assertEquals("1", order.get("payment"));
			// card_info is amount@card number@card password: 12 becomes 12.0 with both card fields
			// empty. A card order gives 50.0@12345678@87654321 instead.
			assertEquals("12.0@@", order.get("card_info"));
			assertEquals("second-info", order.get("info"));
			assertEquals("1002", order.get("roleid"));
			assertEquals(1, server.orderIds("payer1").size());
			await(() -> printed.toString("UTF-8").contains("支付宝支付结果："));
		} finally {
			System.setOut(out);
		}
		// With setPaidForTest(false), Alipay answers status 6001. No success callback is printed,
		// no pay_result broadcast is sent and no toast appears.
		assertTrue(printed.toString("UTF-8").contains("resultStatus={6001}"));
		assertFalse(printed.toString("UTF-8").contains("PaySuccessCallBack"));
		assertNull(lastPayResult());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payChooserWeChatDLPayAnswersUnpaidAndBroadcastsFail() throws Exception {
		click(game(), "Pay");
		ChooseDialog chooser = (ChooseDialog) ShadowDialog.getLatestDialog();
		// showDialog replaces the chooser's message text, which is read back from message_tv.
		chooser.showDialog("请选择支付方式");
		assertEquals("请选择支付方式", chooser.message_tv.getText().toString());
		Map<String, String> order = choose(2);
		// The DLPay channel sends payment 8, where Alipay sent 1; the amount 6 comes from the
		// example's Pay button.
		assertEquals("8", order.get("payment"));
		assertEquals("6.0@@", order.get("card_info"));
		// Even with nextResult left null, the DLPay path ends in a pay_result broadcast whose msg
		// is fail.
		await(() -> lastPayResult() != null);
		assertEquals("pay_result", lastPayResult().getAction());
		assertEquals("fail", lastPayResult().getStringExtra("msg"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("支付成功"));
	}

	@Test
	public void weChatFailureResultReachesPayResultReceivers() throws Exception {
		// A result of "-1" still broadcasts fail, but the toast gains a suffix after the failure
		// text.
		DLPayManager.nextResult = "-1";
		click(game(), "Pay");
		choose(2);
		await(() -> lastPayResult() != null);
		assertEquals("pay_result", lastPayResult().getAction());
		assertEquals("fail", lastPayResult().getStringExtra("msg"));
		assertEquals("支付失败 空值", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weChatPaidByTheTestBroadcastsSuccess() throws Exception {
		// A result of "0" is the one case here that broadcasts success.
		DLPayManager.nextResult = "0";
		click(game(), "Pay");
		choose(2);
		await(() -> lastPayResult() != null);
		assertEquals("pay_result", lastPayResult().getAction());
		assertEquals("success", lastPayResult().getStringExtra("msg"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payRefusesEachMissingArgument() throws Exception {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// With no user logged in, pay returns before any check that would toast, whatever payExt
		// holds.
		Constants.payExt = "main|zlapp|dlpay|alipay|alipay";
		BillingManager.pay(a, "i", "6", "1", "1001", "勇士"); // not logged in: ends without a word
		assertNull(ShadowToast.getTextOfLatestToast());

		a = game();
		// Each row empties one field, given as server, role id, role name, amount and the expected
		// toast. The first row, for example, has an empty server, so the server check fires before
		// any later field is looked at.
		String[][] cases = {
				{"", "1001", "勇士", "6", "请先选择服务器"},
				{"1", "", "勇士", "6", "角色ID不能为空"},
				{"1", "1001", "", "6", "角色名不能为空"},
				{"1", "1001", "勇士", "", "充值金额不能为空"}};
		for (String[] c : cases) {
			BillingManager.pay(a, "i", c[3], c[0], c[1], c[2]);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		Constants.payExt = "1"; // payment switched off by the server
		BillingManager.pay(a, "i", "6", "1", "1001", "勇士");
		// Only the four validation toasts were shown: the switched-off call adds none, opens no
		// dialog and creates no order.
		assertEquals(4, ShadowToast.shownToastCount());
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(server.requests("deposit").isEmpty());
	}

	@Test
	public void moneyScreenFillsAmountChecksRangeAndOpensDeposits() throws Exception {
		MainActivity a = game();
		click(a, "Recharge");
		MoneyActivity money = next(a, MoneyActivity.class);
		assertEquals("payer1", ((TextView) view(money, "tv_sdk_deposits_user")).getText().toString());
		EditText amount = (EditText) view(money, "et_money");
		// The amount field starts at 50. Row 1, column 3 of the grid is the 500 tile, and tapping
		// a tile copies its value into the field.
		assertEquals("50", amount.getText().toString());
		TableLayout grid = (TableLayout) view(money, "tl_money_root");
		TextView last = (TextView) ((TableRow) grid.getChildAt(1)).getChildAt(3);
		assertEquals("500", last.getText().toString());
		last.performClick();
		assertEquals("500", amount.getText().toString());

		// 100001 is above the 100000 limit and 12.5 is not an integer, so both get the same range
		// toast. Neither starts DepositsActivity; an empty field gets a separate toast.
		amount.setText("100001");
		view(money, "et_money_sure").performClick();
		assertEquals("请输入0到10万之间的整数", ShadowToast.getTextOfLatestToast());
		amount.setText("12.5");
		view(money, "et_money_sure").performClick();
		assertEquals("请输入0到10万之间的整数", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(money).getNextStartedActivity());
		amount.setText("");
		view(money, "et_money_sure").performClick();
		assertEquals("请输入或选择充值金额", ShadowToast.getTextOfLatestToast());

		((TableRow) grid.getChildAt(0)).getChildAt(3).performClick();
		// The tile at row 0, column 3 sets 50, which DepositsActivity receives as the money extra
		// along with the game's info string.
		view(money, "et_money_sure").performClick();
		Intent deposits = shadowOf(money).getNextStartedActivity();
		assertEquals(DepositsActivity.class.getName(), deposits.getComponent().getClassName());
		assertEquals(50, deposits.getIntExtra("money", 0));
		assertEquals("lwdj-info", deposits.getStringExtra("info"));
		// DepositsActivity returning FINISH_RESULT closes MoneyActivity. No order has been created
		// yet, because these screens only carry the amount forward.
		shadowOf(money).receiveResult(deposits, MoneyActivity.FINISH_RESULT, null);
		assertTrue(money.isFinishing());
		assertTrue(server.requests("deposit").isEmpty());
	}

	@Test
	public void cardChannelSendsCardWhichTheStandInRefuses() throws Exception {
		MainActivity a = game();
		Intent intent = new Intent(a, DepositsActivity.class).putExtra("money", 50).putExtra("info", "lwdj-info");
		DepositsActivity deposits = Robolectric.buildActivity(DepositsActivity.class, intent).setup().get();
		assertEquals("50", ((TextView) view(deposits, "tv_sdk_deposits_money")).getText().toString());
		// The mobile-card button starts CaiFuTongActivity with caifutongPaymentType 4 and
		// paymentType 1. peek leaves the Intent queued so next() can still consume it.
		view(deposits, "btn_deposits_yidong").performClick();
		Intent card = shadowOf(deposits).peekNextStartedActivity();
		assertEquals(4, card.getIntExtra("caifutongPaymentType", 0));
		assertEquals(1, card.getIntExtra("paymentType", 0));
		CaiFuTongActivity cft = next(deposits, CaiFuTongActivity.class);
		assertEquals("充值卡类型：移动充值卡", ((TextView) view(cft, "caifutong_card_type")).getText().toString());

		view(cft, "caifutong_go").performClick();
		assertEquals("请输入充值卡卡号", ShadowToast.getTextOfLatestToast());
		((EditText) view(cft, "caifutong_card_account")).setText("12345678");
		view(cft, "caifutong_go").performClick();
		assertEquals("请输入充值卡密码", ShadowToast.getTextOfLatestToast());
		((EditText) view(cft, "caifutong_card_password")).setText("87654321");
		// A second card screen is built with amount 40 and type 5; it is refused with a toast
		// before any request is sent.
		CaiFuTongActivity unicom40 = Robolectric.buildActivity(CaiFuTongActivity.class,
				new Intent(card).putExtra("money", 40).putExtra("caifutongPaymentType", 5)).setup().get();
		((EditText) view(unicom40, "caifutong_card_account")).setText("12345678");
		((EditText) view(unicom40, "caifutong_card_password")).setText("87654321");
		view(unicom40, "caifutong_go").performClick();
		assertEquals("该充值卡不支持此金额", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("deposit").isEmpty());

		// The original screen, with amount 50, type 4 and both fields filled, sends the order with
		// payment_type 0 and then shows a result AlertDialog.
		view(cft, "caifutong_go").performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Map<String, String> order = server.requests("deposit").get(0);
		assertEquals("50.0@12345678@87654321", order.get("card_info"));
		assertEquals("0", order.get("payment_type"));
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(result).getMessage().toString().contains("未支付"));
		// The negative button on the unpaid result dialog broadcasts fail once the looper runs,
		// and the card screen stays open.
		result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("fail", lastPayResult().getStringExtra("msg"));
		assertFalse(cft.isFinishing());

		view(cft, "bt_sdk_deposits_back_to_game").performClick();
		// Back-to-game sets CAIFUTONG_RESULT. Fed to DepositsActivity, it makes that screen return
		// FINISH_RESULT and finish, the same code that closes MoneyActivity in the recharge test.
		assertEquals(DepositsActivity.CAIFUTONG_RESULT, shadowOf(cft).getResultCode());
		shadowOf(deposits).receiveResult(card, DepositsActivity.CAIFUTONG_RESULT, null);
		assertEquals(MoneyActivity.FINISH_RESULT, shadowOf(deposits).getResultCode());
		assertTrue(deposits.isFinishing());
	}

	@Test
	public void customerServiceShowsConfigFromMoneyAndCardScreens() throws Exception {
		MainActivity a = game();
		// MoneyActivity is built with a plain Intent; customer service needs only the config
		// game() stored.
		MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class, new Intent(a, MoneyActivity.class)).setup().get();
		view(money, "tv_money_service").performClick();
		CustomerServiceActivity service = next(money, CustomerServiceActivity.class);
		assertEquals("客服QQ：800000000", ((TextView) view(service, "tv_customer_talk_to")).getText().toString());
		assertEquals("客服电话：400-000-0000", ((TextView) view(service, "tv_customer_number")).getText().toString());
		assertEquals("客服邮箱：service@example.com", ((TextView) view(service, "tv_customer_email")).getText().toString());
		assertEquals("官方网站：http://127.0.0.1:47125/page/official", ((TextView) view(service, "tv_customer_visit_web")).getText().toString());
		view(service, "btn_customer_back").performClick();
		assertTrue(service.isFinishing());

		Intent card = new Intent(a, CaiFuTongActivity.class).putExtra("money", 50).putExtra("caifutongPaymentType", 4);
		CaiFuTongActivity cft = Robolectric.buildActivity(CaiFuTongActivity.class, card).setup().get();
		// The card screen links to customer service too, and next asserts that the started
		// activity is CustomerServiceActivity.
		view(cft, "tv_deposit_customer_service").performClick();
		next(cft, CustomerServiceActivity.class);
	}

	@Test
	public void googlePlayPurchaseUnpaidShowsFailure() throws Exception {
		// With IabHelper.nextPurchase left null, the purchase fails with a toast, and no order is
		// submitted to submit_google_order.
		click(game(), "Google Play");
		assertEquals("购买失败,请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("Google Play 支付成功"));
		assertTrue(server.requests("submit_google_order").isEmpty());
	}
}
