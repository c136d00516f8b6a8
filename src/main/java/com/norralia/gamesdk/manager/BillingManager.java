/*
 * Runs the in-game payment flow and posts signed order data to billing servers. pay checks login
 * and its arguments, saves server and role into static fields, splits Constants.payExt into
 * provider flags, and shows a ChooseDialog. A click starts a GetPayData worker, which calls
 * payment to post the deposit request and then hands the reply to mHandler. On reply code 16 that
 * handler starts either the Zhifubao flow or the DLPayManager flow, each on a new Looper thread.
 * The DLPayManager callback ends in payResultHandler, which shows a toast and broadcasts
 * "pay_result". submit and submitGoogleOrder post order data separately.
 */
package com.norralia.gamesdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mtdl.dlpaysdk.activity.DLPayManager;
import com.mtdl.dlpaysdk.callback.DLCallBack;
import com.norralia.gamesdk.UserDeclare;
import com.norralia.gamesdk.deposit.zhifubao.Zhifubao;
import com.norralia.gamesdk.entity.BillingResult;
import com.norralia.gamesdk.entity.MiniProInfo;
import com.norralia.gamesdk.entity.Order;
import com.norralia.gamesdk.entity.PayResult;
import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.interfa.PaySuccessInterface;
import com.norralia.gamesdk.log.Print;
import com.norralia.gamesdk.util.Constants;
import com.norralia.gamesdk.util.HttpUtils;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.Signature;
import com.norralia.gamesdk.util.StreamUtils;
import com.norralia.gamesdk.util.Toasts;
import com.norralia.gamesdk.util.WebUtil;
import com.norralia.gamesdk.view.ChooseDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager {
	public static final String BILLING_URL 				= "billing_url";
	public static BillingManager instance = null;
	public static final int ZHI_FU_BAO   = 1;// 支付宝
	public static final int WEIXIN = 8; // 微信
	/**
	 * Holds the raw Constants.payExt value; pay splits it on '|' into the five flag fields below,
	 * so "m|zlapp|w|z|y" gives wxproviderFlag "zlapp" and wxpartFlag "w".
	 */
	private static String mFlag = "";
	static String mainFlag = "";
	static String wxproviderFlag = "";
	static String wxpartFlag = "";
	static String zfbproviderFlag = "";
	static String zfbpartFlag = "";
	private static int pType = 2;
	private static User userInfo  = new User();;
	/**
	 * Static so that the static go2zhanglingyun can read the fields mHandler copied from a WEIXIN
	 * reply.
	 */
	static MiniProInfo payInfo = new MiniProInfo();
	/**
	 * Request arguments written by the GetPayData constructor and read back in its run; activitys
	 * is also the Activity handed to go2zhanglingyun.
	 */
	Activity activitys;
	String infos;
	String mainParts;
	double moneys;
	int paymentTypes;
	String providers;
	/**
	 * instance is never assigned in the shown code, so each call returns a new BillingManager with
	 * its own fields and its own mHandler.
	 */
	public static BillingManager getInstace() {
		if (instance == null) {
			return new BillingManager();
		}
		return instance;
	}
	
	/**
	 * 服务器验证
	 * 
	 * @param context
	 * @param order
	 *            订单信息
	 * @param callbackInfo
	 *            回调信息
	 * @return
	 */
	public PayResult submit(Context context, Order order,String callbackInfo) {
		// bResult is not reassigned later in this method, so every path returns null; the reply
		// stream is only drained.
		PayResult bResult = null;
		if (order == null) {
			return bResult;
		}
		try {
			HashMap<String, Object> sMap = new HashMap<String, Object>();
			WebUtil webUtil = new WebUtil();
			Properties bProp = webUtil.getProperties(context);
			String billingUrl = bProp.getProperty(BILLING_URL);
			// callbackInfo is set on the order first, so the callbackInfo entry in orderMap below
			// carries the value just passed in.
			order.setCallbackInfo(callbackInfo);
			sMap.putAll(UserManager.addCommon(context));
			sMap.put("username", UserManager.getCurrentName(context));
			// 谷歌平台加密签名
			sMap.put("signtrue", order.getSignature());
			// 谷歌平台原始签名
			sMap.put("signtrue_data", order.getSignedData());

			// 加密支付信息
			HashMap<String, Object> orderMap = new HashMap<String, Object>();
			orderMap.put("oid", order.getOid());
			orderMap.put("action", "callback");
			orderMap.put("timestamp", order.getCreatTime());
			orderMap.put("role", order.getRole());
			orderMap.put("server", order.getServer());
			orderMap.put("currency", order.getCurrency());
			orderMap.put("amount", order.getAmount());
			orderMap.put("gold", order.getGlod());
			orderMap.put("agentOrder", order.getAgentOrder());
			orderMap.put("agentMoney", order.getAgentMoney());
			orderMap.put("sku", order.getSku());
			orderMap.put("itemType", order.getItemType());
			orderMap.put("description", order.getDescription());
			orderMap.put("payTime", order.getPayTime());
			orderMap.put("callbackInfo", order.getCallbackInfo());
			orderMap.put("verifykey", order.getVerifykey());
			// The order fields travel as one JSON string under order_data, and mapToJSON quotes
			// every value, so amount and gold arrive as strings.
			sMap.put("order_data", mapToJSON(orderMap));
			// sign is added after every other entry, so Signature.parse receives the complete
			// parameter map.
			sMap.put("sign", Signature.parse(context, sMap));

			InputStream backStream = null;
			backStream = HttpUtils.postByHttpClient(context,
					"billingOrderComfirm", billingUrl, sMap);
			// A null stream means no reply, so the method returns before read() is called on it.
			if (backStream == null) {
				Print.out("返回信息为空");
				return bResult;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int i;
			while ((i = backStream.read()) != -1) {
				baos.write(i);
			}
			baos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}
	
	
	/**
	 * Builds a flat JSON object by string concatenation, writing each entry as "key":"value" in
	 * HashMap iteration order rather than insertion order. For example, {oid=7, amount=6} gives
	 * {"oid":"7","amount":"6"}, possibly with the pairs swapped, and a null value becomes "null"
	 * in quotes.
	 */
	private String mapToJSON(HashMap<String, Object> map) {
		if (map == null) {
			return null;
		}
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("{");
		Set<Map.Entry<String, Object>> set = map.entrySet();
		for (Iterator<Map.Entry<String, Object>> it = set.iterator(); it.hasNext();) {
			Map.Entry<String, Object> entry = it.next();
			sBuffer.append("\"" + entry.getKey() + "\":" + "\""
					+ entry.getValue() + "\"" + ",");
		}
		// Removes the comma left after the last entry.
		sBuffer.deleteCharAt(sBuffer.length() - 1);
		sBuffer.append("}");
		return sBuffer.toString();
	}
	
	/**
	 * Expects at least nine comma-separated key:value pairs in the fixed order oid, creation time,
	 * user name, role, game, server, currency, amount, gold; fewer pairs throw
	 * ArrayIndexOutOfBoundsException. Only the text between the first and second colon is kept, so
	 * "time:12:30" stores "12" and "oid" stores "". Returns the raw pairs.
	 */
	public String[] saveData(String orderInfo, Order order) {
		String[] orders = orderInfo.split(",");
		String[] temp_ = null;
		temp_ = orders[0].split(":");
		order.setOid((temp_.length > 1) ? temp_[1] : "");
		temp_ = orders[1].split(":");
		order.setCreatTime((temp_.length > 1) ? temp_[1] : "");
		temp_ = orders[2].split(":");
		order.setUserName((temp_.length > 1) ? temp_[1] : "");
		temp_ = orders[3].split(":");
		order.setRole((temp_.length > 1) ? temp_[1] : "");
		temp_ = orders[4].split(":");
		order.setGame((temp_.length > 1) ? temp_[1] : "");
		temp_ = orders[5].split(":");
		order.setServer((temp_.length > 1) ? temp_[1] : "");
		temp_ = orders[6].split(":");
		order.setCurrency((temp_.length > 1) ? temp_[1] : "");
		temp_ = orders[7].split(":");
		order.setAmount((temp_.length > 1) ? temp_[1] : "");
		temp_ = orders[8].split(":");
		order.setGlod((temp_.length > 1) ? temp_[1] : "");
		return orders;
	}
	
	
	public static BillingResult parseResult(String json) {
		return new BillingResult(json);
	}
	
	/**
	 * 银联支付
	 * @param context
	 * @param paymentType
	 * @param payMoney
	 * @param info
	 * @param provider
	 * @param mainPart
	 * @return
	 */
	public static  String payByYinLian(Context context,int paymentType,double payMoney,String info,String provider,String mainPart) {
		// Passes 0 as the sub-type and empty card account and password, so for payMoney 6 the
		// request's card_info becomes "6.0@@".
		return payment(context, paymentType, 0, payMoney, "", "", info, provider, mainPart);
	}
	/**
	 * 财付通支付
	 * @param context
	 * @param paymentType
	 * @param cftPaymentType
	 * @param money
	 * @param cardAccount
	 * @param cardPassword
	 * @param info
	 * @param provider
	 * @param mainPart
	 * @param unipayMode
	 * @return
	 */
	public String payByCaiFuTong(Context context, int paymentType, int cftPaymentType, 
			int money, String cardAccount, String cardPassword, String info, 
			String provider, String mainPart, String unipayMode) {
		// The int money widens to double, so card_info carries "30.0@" followed by the account,
		// "@", and the password.
		return payment(context, paymentType, cftPaymentType, money, cardAccount, cardPassword, info, provider, mainPart);
	}
	
	/**
	 * Builds the deposit URL from the domain_host string resource followed by the deposit_url
	 * property, merges the common parameters, and adds sign last. Returns the reply body, or null
	 * if any step throws.
	 */
	public static String payment(Context context,int paymentType,int cftPaymentType,double money,String cardAccount,String cardPassword,String info,String provider,String mainPart){
		String pay = null;
		try {
			HashMap<String, Object> sMap = new HashMap<String, Object>();
			WebUtil webUtil = new WebUtil();
			Properties bProp = webUtil.getProperties(context);
			String domain_host = context.getString(RHelper.getStringResIDByName(context, "domain_host"));
			String billingUrl = domain_host+bProp.getProperty("deposit_url");
			sMap.putAll(UserManager.addCommon(context));
			sMap.put("username", UserManager.getCurrentName(context));
			sMap.put("payment", paymentType);
			sMap.put("payment_type", cftPaymentType);
			sMap.put("amount", 0.1);
			// serverId, roleId and roleName are set only in pay, so a call made before pay sends
			// null for them.
			sMap.put("server", serverId);
			sMap.put("role", roleName);//角色名字
			sMap.put("roleid", roleId);
			sMap.put("card_info", money+"@"+cardAccount+"@"+cardPassword);
			sMap.put("info", info);
			sMap.put("package_name", context.getPackageName());
			sMap.put("provider", provider);
			sMap.put("mainPart", mainPart);
			sMap.put("sign", Signature.parse(context, sMap));

			InputStream backStream = null;
			backStream = HttpUtils.postByHttpClient(context,
					"deposit_url", billingUrl, sMap);
			pay = StreamUtils.read(backStream);
		} catch (Exception e) {
			e.printStackTrace();
		};
		return pay;
	}
	
	
	/**
	 * The no-argument Handler constructor needs a Looper on the thread that creates the
	 * BillingManager, so getInstace must run on such a thread, as it does in pay's click listener.
	 * Because GetPayData calls handleMessage directly, this body runs on the worker thread.
	 */
	Handler mHandler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			String result = msg.getData().getString("data");
			int paymentType = msg.what;
			// A null result means payment caught an exception or read no body; the fail text is
			// shown and nothing is launched.
			if (result == null) {
				Toasts.makeText(mContext,  mContext.getResources().getString(RHelper.getStringResIDByName(mContext, "com_obmebex_submit_FAIL__1")));
				return;
			}
			try {
				JSONObject js = new JSONObject(result);
				if("".equals(js)){
					return;
				}
				// Only code 16 goes on; any other code returns silently. data.content is read
				// before the type branch, so a reply without it throws JSONException and is caught
				// below, even for ZHI_FU_BAO.
				if(js.getInt("code") == 16){
					JSONObject json = js.getJSONObject("data").getJSONObject("content");
					
					System.out.println("---->>wxproviderFlag:"+wxproviderFlag + " paymentType: "+paymentType);
					if(paymentType==ZHI_FU_BAO){
						//调用支付宝
						go2zfb(result);
					}else if(paymentType==WEIXIN){
						// wxproviderFlag is the second '|' field of payExt; any value other than
						// "zlapp" leaves a WEIXIN reply unused.
						if(wxproviderFlag.equals("zlapp")){
							//微信
							payInfo.setAmount(json.getString("amount"));
							payInfo.setAppid(json.getString("appid"));
							payInfo.setBody(json.getString("body"));
							payInfo.setIp(json.getString("ip"));
							payInfo.setMchntOrderNo(json.getString("mchntOrderNo"));
							payInfo.setNotifyUrl(json.getString("notifyUrl"));
							payInfo.setPayStyle(json.getString("payStyle"));
							payInfo.setSubject(json.getString("subject"));
							payInfo.setAppSign(json.getString("appSign"));
							payInfo.setAppkey(json.getString("appkey"));
							// The launch runs on a new thread that prepares its own Looper,
							// because the GetPayData worker has none and new Handler() requires
							// one.
							new Thread(new Runnable() {
								@Override
								public void run() {
									Looper.prepare();
									new Handler().post(new Runnable() {
										@Override
										public void run() {
											go2zhanglingyun(activitys);
										}
									});
									Looper.loop();
								}
							}).start();
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	};
	
	/**
	 * Parses the full reply into a BillingResult and passes its content to Zhifubao.pay on a new
	 * Looper thread. mContext is cast to Activity, so it must be the Activity stored by pay.
	 * Success is only printed.
	 */
	private static void go2zfb(final String result) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Zhifubao alipay = new Zhifubao((Activity)mContext, new PaySuccessInterface() {
							@Override
							public void PaySuccessCallBack() {
								System.out.println("PaySuccessCallBack: 充值成功");
							}
						});
						BillingResult billingResult =  BillingManager.parseResult(result);
						alipay.pay(billingResult.getContent());
					}
				});
				Looper.loop();	
			}
		}).start();
	}
	
	/**
	 * The constructor writes into the enclosing BillingManager's fields, not its own, and run
	 * reads them back from there; each click gets a fresh outer object from getInstace.
	 */
	class GetPayData implements Runnable{
		public GetPayData(Activity activity,int paymentType,String info,double money,String provider,String mainPart) {
			activitys = activity;
			infos = info;
			paymentTypes = paymentType;
			mainParts = mainPart;
			providers = provider;
			moneys = money;
		}
		@Override
		public void run() {
			String payResult = payByYinLian(activitys, paymentTypes,moneys,infos,providers, mainParts);				
			Message message = new Message();
			message.what = paymentTypes;
			message.obj = payResult;
			Bundle bundle = new Bundle();
			bundle.putString("data", payResult);
			message.setData(bundle);
			// The message is handled directly rather than sent, so handling runs synchronously on
			// this worker thread. what carries the payment type and the bundle's "data" carries
			// the reply.
			mHandler.handleMessage(message);		
		}	
	}
	/**
	 * Static state set by pay: cDialog is kept so its own click listener can dismiss it, and
	 * mContext is read by both handlers and go2zfb.
	 */
	static ChooseDialog cDialog;
	static Context mContext;
	/**
	 * 开始支付
	 * @param activity
	 */
	public static void pay(final Activity activity ,final String info , final String originalMoney, String serverid, String roleid, String rolename) {
		// Nothing happens unless the user is logged in. The required arguments are then checked
		// for null or empty in the order server id, role id, role name, money; the first missing
		// one shows its toast and stops the payment.
		if(!UserDeclare.isLogin(activity)){
			Print.out("BillingManager--- activity is null ---------------");
			return ;
		}
		Print.out("BillingManager----- start pay ---------------");
        mContext = activity;
        userInfo = UserDeclare.getUser(activity);
        List<String> message = new ArrayList<String>();
     
        if (serverid==null || serverid.equals("")) {
        	Toasts.makeText(activity, activity.getString(RHelper.getStringResIDByName(activity, "ppgame_sdk_text_no_serverid")));
        	return;
        }
        if (roleid==null || roleid.equals("")) {
        	Toasts.makeText(activity, activity.getString(RHelper.getStringResIDByName(activity, "ppgame_sdk_text_no_roleid")));
        	return;
        }
        if (rolename==null || rolename.equals("")) {
        	Toasts.makeText(activity, activity.getString(RHelper.getStringResIDByName(activity, "ppgame_sdk_text_no_role")));
        	return;
        }
        
        if (originalMoney==null || originalMoney.equals("")) {
        	Toasts.makeText(activity, activity.getString(RHelper.getStringResIDByName(activity, "ppgame_sdk_text_no_money")));
        	return;
        }
        // Stored statically so that payment, running on the worker thread, can put them into the
        // request.
        serverId=serverid;
        roleId=roleid;
        roleName =rolename;
        
        message.add(info);
        Print.out("BillingManager----- pay methed---------------");
        
        // A payExt of "1" disables payment. Otherwise the value must split on '|' into at least
        // five fields, and the third field also becomes Constants.PROVIDER.
        mFlag = com.norralia.gamesdk.util.Constants.payExt;
       
        System.out.println("mFlag---->>"+mFlag);
        if(mFlag.equals("1")){
            System.out.println("----------- no pay flag ------------");
        	return;
        }
        if(mFlag!=null){
        	String[] flagParts = mFlag.split("\\|");
        	if(flagParts.length<5){
        		System.out.println("--------- Flag info erro----------");
        		return;
        	}
        	mainFlag = flagParts[0];
        	wxproviderFlag = flagParts[1];
        	wxpartFlag = flagParts[2];
        	zfbproviderFlag = flagParts[3];
        	zfbpartFlag = flagParts[4];
        	Constants.PROVIDER = wxpartFlag;
        }else{
        	System.out.println("----------- no pay flag ------------");
        	return;
        }
        
    		// Both choices send wxproviderFlag and wxpartFlag as provider and mainPart.
    		// originalMoney is parsed only when a choice is clicked, so a non-numeric value throws
    		// NumberFormatException inside the listener.
    		cDialog = new ChooseDialog(activity,new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				cDialog.dismiss();
    				switch (v.getId()) {
    					case ChooseDialog.ZFB_ICON:
    						// Each click starts a new worker thread, which keeps the network
    						// request off the UI thread.
    						new Thread(getInstace().new GetPayData(activity, ZHI_FU_BAO,info,Double.parseDouble(originalMoney),wxproviderFlag, wxpartFlag)).start();
    						break;
    					case ChooseDialog.WX_ICON:
    						pType=0;
    						System.out.println("---------- ----------");
    						new Thread(getInstace().new GetPayData(
    								activity, WEIXIN,info,Double.parseDouble(originalMoney),wxproviderFlag,wxpartFlag)).start();
    						break;
    					default:
    						break;
    					}
    			}
    		});
    		Print.log(Log.INFO, "BillingManager", "cDialog.show()1");
   		 cDialog.show();
    	
    }
	static String roleId;
	static String serverId;
	static String roleName;
	/**
	 * Static Handler bound to the Looper of the thread that initializes BillingManager, and it
	 * receives the DLPayManager result code as what. -1 and 0 broadcast "pay_result" with "fail"
	 * or "success". Cases 1 and 2 have no break, so code 1 shows the cancel, pending and fail
	 * toasts, then broadcasts "fail".
	 */
	private static Handler payResultHandler = new Handler(){
		public void handleMessage(Message msg) {
			Intent myIntent= new Intent();
			switch(msg.what){
			case -1:
				Toast.makeText(mContext, "支付失败 "+msg.obj.toString(), Toast.LENGTH_SHORT).show();
				myIntent.setAction("pay_result");
				myIntent.putExtra("msg", "fail");
				mContext.sendBroadcast(myIntent);
				break;
			case 0:
				myIntent.setAction("pay_result");
				myIntent.putExtra("msg", "success");
				
				mContext.sendBroadcast(myIntent);
				Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(mContext, "用户取消支付", Toast.LENGTH_SHORT).show();
			case 2:
				Toast.makeText(mContext, "待支付", Toast.LENGTH_SHORT).show();
			default:
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
				myIntent.setAction("pay_result");
				myIntent.putExtra("msg", "fail");
				mContext.sendBroadcast(myIntent);
			}
			
		};
	};
	
	/**
	 * Starts DLPayManager with the payInfo copied from the last code-16 WEIXIN reply. amount must
	 * be an integer string, because Integer.parseInt("6.00") throws NumberFormatException.
	 */
	private static void go2zhanglingyun(final Activity act) {
		DLPayManager manager = DLPayManager.getInstance(act, payInfo.getAppid());
		manager.startDLPaysdk(payInfo.getAppkey(), payInfo.getSubject(), Integer.parseInt(payInfo.getAmount()+""), payInfo.getBody(),
				payInfo.getMchntOrderNo(), payInfo.getNotifyUrl(), "", "", "", "wechat", new DLCallBack() {
						@Override
						public void dlPayResult(String payResultCode, String msgs) {
							System.out.println("---->>>payResultCode:"+payResultCode+" msgs:"+msgs);
							Message msg = new Message();
							if(msgs==null||msgs.equals(""))
							msg.obj = "空值";
							else
							msg.obj = msgs;
							// payResultCode must be numeric for parseInt. An empty msgs is
							// replaced by "空值" so that payResultHandler's -1 case always has text
							// to show.
							msg.what = Integer.parseInt(payResultCode);
							payResultHandler.sendMessage(msg);


						}
					});
	}
	
	
	/**
	 * 谷歌支付信息提交
	 * 
	 * @param context
	 * @param signtrue
	 *            加密签名
	 * @param signtrue_data
	 *            原始签名
	 * @param order_id
	 *            订单信息
	 * @return
	 */
	public static String submitGoogleOrder(Context context,
			String signtrue, String signtrue_data, String order_id) {
		// Unlike submit, order_data is sent exactly as passed in and the reply body is returned.
		// The result stays "" only if a step throws before the read assigns it.
		String result = "";
		try {
			HashMap<String, Object> sMap = new HashMap<String, Object>();
			WebUtil webUtil = new WebUtil();
			Properties bProp = webUtil.getProperties(context);
			String billingUrl = bProp.getProperty("submit_google_order_url");

			sMap.putAll(UserManager.addCommon(context));
			sMap.put("username", UserManager.getCurrentName(context));
			// 谷歌平台加密签名
			sMap.put("signtrue", signtrue);
			// 谷歌平台原始签名
			sMap.put("signtrue_data", signtrue_data);
			// 加密支付信息
			sMap.put("order_data", order_id);
			sMap.put("sign", Signature.parse(context, sMap));
			InputStream inputStream = null;
			inputStream = HttpUtils.postByHttpClient(context,
					"submit_google_order_url", billingUrl, sMap);
			result = StreamUtils.read(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
