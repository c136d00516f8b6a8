/*
 * Runs the game SDK's login screen as one activity that swaps several panels by toggling their
 * visibility: login, username and phone registration, password recovery, phone binding and
 * customer service. Network calls run on plain worker threads and report back by posting Message
 * codes to LoginHandler. LoginHandler closes the loading dialog, then shows a toast, switches
 * panels, chains into another request, or hands the user to the caller. The static login entry
 * point stores the caller's listener and request code. A completed login, directly or after the
 * phone-binding panel, dispatches an Intent with the user to that listener and finishes. At
 * startup the saved accounts and the remote runtime config load in parallel, and a pair of
 * completion flags decides when the shared loading dialog closes.
 */
package com.norralia.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.p2y9y.downloadmanager.manager.DownloadManager;
import com.norralia.gamesdk.drawableCache.ImageLoader;
import com.norralia.gamesdk.entity.CustomerService;
import com.norralia.gamesdk.entity.Note;
import com.norralia.gamesdk.entity.Reslut;
import com.norralia.gamesdk.entity.SmsCodeResult;
import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.interfa.IHandleResult;
import com.norralia.gamesdk.interfa.ITopSDKEventsListener;
import com.norralia.gamesdk.log.Print;
import com.norralia.gamesdk.manager.OtherManager;
import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.util.ActivityUtil;
import com.norralia.gamesdk.util.ApplicationHelper;
import com.norralia.gamesdk.util.Constants;
import com.norralia.gamesdk.util.DeviceUtils;
import com.norralia.gamesdk.util.DialogUtil;
import com.norralia.gamesdk.util.DimensionUtil;
import com.norralia.gamesdk.util.FileUtils;
import com.norralia.gamesdk.util.MResource;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.SDCardUtil;
import com.norralia.gamesdk.util.ScreenSetting;
import com.norralia.gamesdk.util.SharePreUtil;
import com.norralia.gamesdk.util.SharedPreferencesUtils;
import com.norralia.gamesdk.util.StringUtil;
import com.norralia.gamesdk.util.Toasts;
import com.norralia.gamesdk.util.ValidateUtil;
import com.norralia.gamesdk.util.WeChatUtil;
import com.norralia.gamesdk.view.BindingPhoneLayoutModel;
import com.norralia.gamesdk.view.CustomerServiceLayoutModel;
import com.norralia.gamesdk.view.FindPasswordLayoutModel;
import com.norralia.gamesdk.view.LoginLayoutModel;
import com.norralia.gamesdk.view.RegisterByPhoneLayoutModel;
import com.norralia.gamesdk.view.RegisterLayoutModel;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener,
		OnItemClickListener, IHandleResult {
	private Boolean isOnclick = false;
	protected static final String TAG = "LoginActivity";
	public static final float button_textsize = 28.76F;
	public static final float title_textsize = 30.0F;
	public static final float input_textsize = 24.96F;
	public static final float textsize3 = 22.0F;

	// ////////////登陆界面///////////////////
	Button btn_to_register;// 一键注册按钮
	Button btn_login;// 登录按钮
	Button btn_login_losspassword;// 忘记密码
	Button btn_login_losspassword_click;// 忘记密码被点击后的效果
	Button btn_login_changepassword_click;// 修改密码
	Button btn_login_customer;// 客服中心
	Button btn_login_findpass;
	Button btn_login_password_icon;
	Button btn_login_user_icon;
	EditText et_login_input_username;
	EditText et_login_input_pass;
	TextView tv_to_findpass;
	private TextView text_back2login; // 注册返回登陆
	RelativeLayout ll_login; // 登陆界面
	
	// ////////////登陆界面///////////////////

	// ////////////找回密码界面//////////////
	RelativeLayout ll_findpass; // 找回密码
	Button btn_findpass_ok;// 找回密码
	Button btn_findpass_back;// 找回密码-返回按钮
	// ////////////找回密码界面//////////////

	// ////////////注册界面////////////////
	RelativeLayout ll_register; // 注册界面
	EditText et_register_input_username;// 注册输入用户名
	EditText et_register_input_pass; // 注册输入密码
	CheckBox cb_register_agreement; // 注册协议
	Button btn_register;// 注册-确认
	Button btn_register_back;
	TextView ppgame_sdk_agree_protocol;
	// ////////////注册界面////////////////

	Context context;

	public static final String SCOPE_USERINFO = "get_simple_userinfo,add_topic";
	EditText et_findpass_input_phone; // 填写手机号码
	EditText et_findpass_input_username; // 填写游戏用户名
	Button btn_findpass_customer;
	Button ppgame_sdk_oauth_wechat_button; // 微信登录
	Button ppgame_sdk_oauth_qq_button; // QQ登录

	// /////////////客服界面/////////////
	RelativeLayout ll_customer; // 客服界面
	Button btn_customer_back; // 客服界面返回按钮
	TextView tv_customer_talk_to; // 客服聊起来按钮
	TextView tv_customer_email; // 客服邮箱
	TextView tv_customer_visit_web; // 客服官网
	TextView tv_customer_number; // 客服热线号码
	RelativeLayout rl_customer_root;
	// /////////////客服界面/////////////

	// /////////////注册界面布局//////////////布置手机注册
	RelativeLayout ll_register_by_phone; // 注册界面

	Button btn_registerbp_by_username; // 通过用户名注册
	Button btn_register_by_phone;

	Button btn_registerbp_confirm; // 注册界面确认事件
	Button btn_registerbp_send_sms; // 发送短信
	Button btn_registerbp_back;
	TextView text_registerbp_back2login; // 找回密码返回登陆

	private TextView text_registerp_back2login;
	EditText et_registerbp_phone;
	EditText et_registerbp_input_pass;
	EditText et_registerbp_input_sms;
	// /////////////注册界面布局//////////////

	RelativeLayout ll_binding_phone; // 绑定手机界面
	EditText et_binding_phone_input_phone; // 绑定手机
	EditText et_binding_phone_input_sms; // 绑定验证码
	Button btn_binding_phone_binding; // 绑定界面-绑定按钮
	Button btn_binding_phone_send_sms; // 绑定界面-发送短信
	Button btn_binding_phone_latter; // 绑定界面-稍后绑定

	CheckBox cb_remember_password;

	ListView lv_userlist; // 用户列表
	ImageLoader imageLoader;
	public static final String URL = "customer_url";// 客服URL
	public static final String CONFIG = "config";// 配置信息
	public static final String HEAD_URL = "deposit_head_url";// 头像地址

	private BaseUiListener loginListener;

	SharePreUtil mSharePreUtil;
	CustomerService customerService;

	public static Context floatContext;

	AlertDialog alertDialog;
	com.norralia.gamesdk.view.ChangePasswordDialog dlog;
	Note note;
	WebView webView;

	String phoneNum;
	public static boolean isActivity = false;

	/**
	 * Message codes share their numbers with server result codes: QUICK_LOGIN, QUICK_LOGIN_SUCCESS
	 * and REGIST_SUCCESS are all 2. A handler message with what 2 therefore lands in the
	 * QUICK_LOGIN case, while register and quickLogin compare user.getCode() against
	 * REGIST_SUCCESS. The literal cases 4, 6, 7 and 0x9 in LoginHandler use the same numeric
	 * space, so a new code must not reuse a value the switch already handles.
	 */
	private static final int QUICK_LOGIN = 2;
	public static final int QUICK_LOGIN_SUCCESS = 2;
	private static final int LOGIN_AUTO_SUCCESS = 0x5;
	private static final int REGISET_OF_USER = 0x3;
	private static final int FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE = 0x10;
	private static final int REGIST_SUCCESS = 0x2;
	private static final int FIND_CUSTOMER_REQUEST_CODE = 0x8;
	public static final int LOGIN_SUCCESS = 0x1;

	public static final int BINGDING_SUCCESS = 0xD;
	private static final int GET_SMSCODE_SUCCESS = 0x20;
	private static final int GET_SMSCODE_FAILED = 0x21;
	private static final int FIND_PWD_SUCCESS = 0x22;
	protected static final int EMPTY_USER_LIST = 153;

	// 登录种类：0---普通登录 1---签名登录
	private static final int PASSWORD_TYPE = 0x0;
	/**
	 * loginType takes one of these two values. PASSWORD_TYPE sends the typed password. SIGN_TYPE
	 * signs in a remembered account whose password field only holds the "******" placeholder.
	 */
	private static final int SIGN_TYPE = 0x1;

	// //////////////////////////////////////////////////

	User tempUser;
	// 用来区分是否从找回密码界面通过客服中心返回
	boolean isFindpass2Customer = false;

	private boolean isVer = false;

	/**
	 * Static so the static login entry point can set them before the activity exists;
	 * LoginHandler, the bind-later button and succeed read them to report the result. Each call to
	 * login replaces the previous listener and request code.
	 */
	private static ITopSDKEventsListener lastCallBack;
	private static int loginRequestCode;
	String userName;
	DialogUtil dialogUtil;
	/**
	 * Built during field initialisation on the thread that creates the activity, so its messages
	 * are handled on the main thread. The worker threads in this class post here, and init also
	 * hands it to UserManager.
	 */
	Handler handler = new LoginHandler();
	static UserManager userManager;
	int loginType = 0;// 0---普通登录 1--签名登录
	/**
	 * Picks the branch of the register-confirm click. quickLogin sets it to PASSWORD_TYPE (0), so
	 * the next confirm logs in with the generated account. It is switched to REGIST_SUCCESS (2)
	 * when the typed credentials differ from the stored current user, so that confirm registers a
	 * new account.
	 */
	int registerType = 0;
	SDCardUtil sdCardUtil;
	/**
	 * 选择用户列表相关 选择用户列表外的背景
	 */
	View v_user_list_input_username_background;
	Button btn_login_showList;
	Button btn_login_showList_click;

	private String ArgeeUrl;
	private String PrivateUrl;
	private PwAdapter pw_adapter;
	private PopupWindow pw_select_user;
	private int pwidth;
	ArrayList<String> names;
	String currentname;
	String cName;
	String listName;

	IWXAPI iwxapi;
	long start;
	protected static final int BINDING_EXCEPTION = 0x32;
	private Tencent mTencent;

	protected static final int OPENLOGINSUCCESS = 15;

	// /////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here. init creates the managers and preference helper that setupView
		// reads, setupView binds the widgets addListener attaches to, and loadUser later fills
		// those widgets. getSdkRuntimeConf and loadUser each open the loading dialog and run in
		// parallel; the dialog closes once both completion flags are set.
		init();
		setupView();
		addListener();
		ActivityUtil.getInstance().addActivity("loginactivity", this);
		start = System.currentTimeMillis();
		getSdkRuntimeConf();
		loadUser();
	}

	/**
	 * isActivity is set true here and back to false in onDestroy. UserManager receives the
	 * activity's handler, so results it posts arrive in LoginHandler.
	 */
	private void init() {
		context = LoginActivity.this;
		dialogUtil = new DialogUtil(context);
		userManager = new UserManager(context, handler);
		mSharePreUtil = new SharePreUtil(context);
		imageLoader = new ImageLoader(context);
		isActivity = true;
		ScreenSetting.init(this);
		// One countdown of 60000 ms with 1000 ms ticks, shared by the resend buttons on both the
		// phone-register and phone-binding panels.
		time = new TimeCount(60000, 1000);
		DownloadManager.onDestory(this);
	}

	private void setupView() {
		// All panels sit in the one content layout. Each set*View method passes its panel and the
		// display metrics to a layout model, then copies the model's widget fields into this
		// activity.
		setContentView(findLayoutIdByName("ppgame_sdk_activity_login"));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		System.out.println("H:" + dm.heightPixels + "  W" + dm.widthPixels);
		setLoginView(dm);
		setRegisterByPhoneView(dm);
		setRegisterView(dm);
		setFindPasswordView(dm);
		setBindingPhoneView(dm);
		setCustomerServiceView(dm);
	}

	private void setLoginView(DisplayMetrics dm) {
		ll_login = (RelativeLayout) findViewByName("ll_login");
		if (ll_login == null) {
			Toast.makeText(this, "当前的对象不存在", 1000).show();
			return;
		}
		// The layout model gets true for portrait and false for landscape. The widgets it creates
		// are the ones the rest of the class uses.
		Configuration mConfiguration = this.getResources().getConfiguration();
		int ori = mConfiguration.orientation;
		LoginLayoutModel _mLoginLayoutModel = null;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			_mLoginLayoutModel = new LoginLayoutModel(LoginActivity.this, ll_login, dm, false);
		}
		// 竖屏
		else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			_mLoginLayoutModel = new LoginLayoutModel(LoginActivity.this, ll_login, dm, true);
		}
		btn_login_password_icon = _mLoginLayoutModel.btn_login_password_icon;
		btn_login_user_icon = _mLoginLayoutModel.btn_login_user_icon;
		// The username icon starts pressed. hightLightIcon moves the pressed state between the two
		// icons as the user touches each field.
		btn_login_user_icon.setPressed(true);
		cb_remember_password = _mLoginLayoutModel.cb_remember_password;
		v_user_list_input_username_background = _mLoginLayoutModel.v_user_list_input_username_background;
		tv_to_findpass = _mLoginLayoutModel.tv_to_findpass;
		btn_login = _mLoginLayoutModel.btn_login;
		btn_to_register = _mLoginLayoutModel.btn_to_register;
		btn_login_showList = _mLoginLayoutModel.btn_login_showList;
		btn_login_showList_click = _mLoginLayoutModel.btn_login_showList_click;
		btn_login_losspassword = _mLoginLayoutModel.btn_login_losspassword;
		btn_login_losspassword_click = _mLoginLayoutModel.btn_login_losspassword_click;
		btn_login_changepassword_click = _mLoginLayoutModel.btn_login_changepassword_click;
		et_login_input_username = _mLoginLayoutModel.et_login_input_username;
		et_login_input_pass = _mLoginLayoutModel.et_login_input_pass;
		btn_login_customer = _mLoginLayoutModel.btn_login_customer;
		btn_login_findpass = _mLoginLayoutModel.btn_login_findpass;
		ppgame_sdk_oauth_wechat_button = _mLoginLayoutModel.ppgame_sdk_oauth_wechat_button;
		ppgame_sdk_oauth_qq_button = _mLoginLayoutModel.ppgame_sdk_oauth_qq_button;
		loginListener = new BaseUiListener();
		/**
		 * 是否记住密码
		 */
		boolean isRemember = mSharePreUtil.getRememberPassword();
		// Restores the remember-password checkbox from the value saved in SharePreUtil.
		if (isRemember) {
			cb_remember_password.setChecked(true);
		}
	}

	private void setFindPasswordView(DisplayMetrics dm){
		ll_findpass = (RelativeLayout) findViewByName("ll_findpass");
		FindPasswordLayoutModel _mFindPasswordLayoutModel = new FindPasswordLayoutModel(this, ll_findpass, dm);
		btn_findpass_ok = _mFindPasswordLayoutModel.btn_findpass_ok;
		btn_findpass_back = _mFindPasswordLayoutModel.btn_findpass_back;
		text_registerbp_back2login = _mFindPasswordLayoutModel.text_registerbp_back2login;
		et_findpass_input_username = _mFindPasswordLayoutModel.et_findpass_input_username;
		et_findpass_input_phone = _mFindPasswordLayoutModel.et_findpass_input_phone;
		et_findpass_input_username = _mFindPasswordLayoutModel.et_findpass_input_username;
		btn_findpass_customer = _mFindPasswordLayoutModel.btn_findpass_customer;
	}
	
	private void setRegisterByPhoneView(DisplayMetrics dm) {
		ll_register_by_phone = (RelativeLayout) findViewByName("ll_register_by_phone");
		RegisterByPhoneLayoutModel rlm = new RegisterByPhoneLayoutModel(this, ll_register_by_phone, dm);
		btn_registerbp_by_username = rlm.btn_registerbp_by_username;
		btn_registerbp_back = rlm.btn_registerbp_back;
		text_registerp_back2login = rlm.text_registerp_back2login;
		et_registerbp_phone = rlm.et_registerbp_phone;
		et_registerbp_input_sms = rlm.et_registerbp_input_sms;
		et_registerbp_input_pass = rlm.et_registerbp_input_pass;
		btn_registerbp_confirm = rlm.btn_registerbp_confirm;
		btn_registerbp_send_sms = rlm.btn_registerbp_send_sms;
	}
	
	private void setBindingPhoneView(DisplayMetrics dm) {
		ll_binding_phone = (RelativeLayout) findViewByName("ll_binding_phone");
		BindingPhoneLayoutModel blm = new BindingPhoneLayoutModel(this, ll_binding_phone, dm);
		et_binding_phone_input_phone = blm.et_binding_phone_input_phone;
		et_binding_phone_input_sms = blm.et_binding_phone_input_sms;
		btn_binding_phone_binding = blm.btn_binding_phone_binding;
		btn_binding_phone_latter =  blm.btn_binding_phone_latter;
		btn_binding_phone_send_sms = blm.btn_binding_phone_send_sms;
	}

	private void setRegisterView(DisplayMetrics dm) {
		ll_register = (RelativeLayout) findViewByName("ll_register");
		RegisterLayoutModel _mRegisterLayoutModel = new RegisterLayoutModel(this, ll_register, dm);
		et_register_input_username = _mRegisterLayoutModel.et_register_input_username;
		et_register_input_pass = _mRegisterLayoutModel.et_register_input_pass;
		cb_register_agreement = _mRegisterLayoutModel.cb_register_agreement;
		btn_register = _mRegisterLayoutModel.btn_register_confirm;
		btn_register_back = _mRegisterLayoutModel.btn_register_back;
		text_back2login = _mRegisterLayoutModel.text_back2login;
		btn_register_by_phone = _mRegisterLayoutModel.btn_register_by_phone;
		ppgame_sdk_agree_protocol = _mRegisterLayoutModel.ppgame_sdk_agree_protocol;
		showArgetm();
	}

	private void setCustomerServiceView(DisplayMetrics dm){
		ll_customer = (RelativeLayout) findViewByName("ll_customer");
		CustomerServiceLayoutModel _mCustomerServiceLayoutModel = new CustomerServiceLayoutModel(this, ll_customer, dm);
		tv_customer_talk_to = _mCustomerServiceLayoutModel.tv_customer_talk_to;
		tv_customer_email = _mCustomerServiceLayoutModel.tv_customer_email;
		tv_customer_visit_web = _mCustomerServiceLayoutModel.tv_customer_visit_web;
		tv_customer_number = _mCustomerServiceLayoutModel.tv_customer_number;
		btn_customer_back = _mCustomerServiceLayoutModel.btn_customer_back;
		// customerService is loaded lazily. If it is still null here, setCustomerData runs later,
		// when a customer-service button opens the panel, and reads it from SharePreUtil then.
		if (customerService != null) {
			setCustomerData();
		}
	}

	/**
	 * Hides the other panels, empties the recovery and register inputs, and resets the pressed
	 * states of the login icons. Clearing isFindpass2Customer makes Back from the customer panel
	 * return to login again. ll_binding_phone is not touched here.
	 */
	private void showLoginView() {
		ll_login.setVisibility(View.VISIBLE);
		ll_findpass.setVisibility(View.GONE);
		ll_register.setVisibility(View.GONE);
		ll_register_by_phone.setVisibility(View.GONE);
		ll_customer.setVisibility(View.GONE);
		isFindpass2Customer = false;
		et_findpass_input_phone.setText("");
		et_findpass_input_username.setText("");
		et_register_input_pass.setText("");
		et_register_input_username.setText("");
		btn_login_showList.setPressed(false);
		btn_login_losspassword.setPressed(false);
		btn_login_password_icon.setPressed(false);
	}

	private void showRegisterByPhoneView() {
		ll_login.setVisibility(View.GONE);
		ll_register_by_phone.setVisibility(View.VISIBLE);
		ll_register.setVisibility(View.GONE);
		ll_findpass.setVisibility(View.GONE);
		ll_register.setVisibility(View.GONE);
		ll_customer.setVisibility(View.GONE);
	}

	/**
	 * Only the login, phone-register, recovery and register panels are toggled; ll_customer and
	 * ll_binding_phone keep their current visibility.
	 */
	private void showRegisterView() {
		ll_login.setVisibility(View.GONE);
		ll_register_by_phone.setVisibility(View.GONE);
		ll_findpass.setVisibility(View.GONE);
		ll_register.setVisibility(View.VISIBLE);
	}

	/**
	 * Shown after a login whose user has no bound phone. While it is visible, onKeyDown swallows
	 * Back, so the screen can only be left through the bind or bind-later buttons.
	 */
	private void showBindingPhoneView() {
		ll_login.setVisibility(View.GONE);
		ll_register_by_phone.setVisibility(View.GONE);
		ll_findpass.setVisibility(View.GONE);
		ll_register.setVisibility(View.GONE);
		ll_binding_phone.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides only the login and customer panels, which are the two panels this is reached from: the
	 * login buttons, and Back from the customer panel.
	 */
	private void setFindpassView() {
		ll_login.setVisibility(View.GONE);
		ll_customer.setVisibility(View.GONE);
		ll_findpass.setVisibility(View.VISIBLE);
	}

	private void addListener() {
		// The watcher and the touch listener switch loginType to PASSWORD_TYPE and wipe the
		// "******" placeholder once the user edits the username or touches the password field.
		// Every button shares this activity's onClick, which dispatches on view id.
		et_login_input_username.addTextChangedListener(usernameInputListener);
		et_login_input_username.setOnTouchListener(new MyTouchListener());
		et_login_input_pass.setOnTouchListener(new MyTouchListener());

		// //////////////LoginActivity//////////////
		btn_login_customer.setOnClickListener(this);
		btn_login_losspassword_click.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_to_register.setOnClickListener(this);
		btn_login_showList_click.setOnClickListener(this);
		btn_login_showList.setOnClickListener(this);
		// ////////////LoginActivity//////////////

		// ////////////ForgetPasswordActivity//////////////
		btn_login_findpass.setOnClickListener(this);
		btn_login_changepassword_click.setOnClickListener(this);
		// ////////////ForgetPasswordActivity//////////////

		ppgame_sdk_oauth_wechat_button.setOnClickListener(this);
		ppgame_sdk_oauth_qq_button.setOnClickListener(this);
		// ///////////////FindPasswordActivity//////////////////
		btn_findpass_ok.setOnClickListener(this);
		btn_findpass_back.setOnClickListener(this);
		text_registerbp_back2login.setOnClickListener(this);
		// ///////////////FindPasswordActivity//////////////////

		btn_findpass_customer.setOnClickListener(this);

		// ////////////////RegisterActivity///////////////////
		btn_register.setOnClickListener(this);
		btn_register_back.setOnClickListener(this);
		text_back2login.setOnClickListener(this);
		cb_register_agreement.setOnClickListener(this);
		// ////////////////RegisterActivity///////////////////

		btn_registerbp_by_username.setOnClickListener(this);
		btn_register_by_phone.setOnClickListener(this);
		btn_registerbp_back.setOnClickListener(this);
		text_registerp_back2login.setOnClickListener(this);
		btn_registerbp_confirm.setOnClickListener(this);
		btn_registerbp_send_sms.setOnClickListener(this);
		ppgame_sdk_agree_protocol.setOnClickListener(this);
		btn_binding_phone_binding.setOnClickListener(this);
		btn_binding_phone_latter.setOnClickListener(this);
		btn_binding_phone_send_sms.setOnClickListener(this);

		// ////////////CustomerActivity//////////////////
		btn_customer_back.setOnClickListener(this);
		tv_customer_visit_web.setOnClickListener(this);
		// ////////////CustomerActivity//////////////////
	}

	/**
	 * Matches 11-digit numbers made of one of the listed prefixes followed by exactly eight
	 * digits. For example, "13812345678" matches through 13[0-9]. "15412345678" fails, because 15
	 * must not be followed by 4.
	 */
	private boolean isPhoneNumEqualsRegex(String params) throws PatternSyntaxException {
		boolean flag = false;
		String phoneNumRegex = "^((13[0-9])|(15[^4])|(18[0,1,2,3,4,5-9])|(17[0-8])|(147))\\d{8}$";
		Log.d(phoneNumRegex, phoneNumRegex + "22222222222222");
		if (params.matches(phoneNumRegex)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Accepts eight-digit numbers whose first digit is 5, 6, 8 or 9. "91234567" matches;
	 * "71234567" and the nine-digit "912345678" do not.
	 */
	public static boolean isHKPhoneLegal(String params) throws PatternSyntaxException {
		boolean flag = false;
		String phoneNumRegex = "^(5|6|8|9)\\d{7}$";
		if (params.matches(phoneNumRegex)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns true only for null or the empty string. Whitespace such as " " counts as non-empty,
	 * which is why the callers trim first.
	 */
	public boolean isEmpty(String params) {
		boolean flag = true;
		if (params != null && !"".equals(params)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Trims the recovery inputs into the userName and phoneNum fields, which the forgetPassword
	 * worker thread then reads. This check must therefore run before forgetPassword. It stops at
	 * the first empty field and shows a long toast for it.
	 */
	private boolean checkUpInputDataIsLegal() throws PatternSyntaxException {
		userName = et_findpass_input_username.getText().toString().trim();
		if (isEmpty(userName)) {
			Toasts.makeTextLong(context,
					context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_no_username")));
			return false;
		}
		phoneNum = et_findpass_input_phone.getText().toString().trim();
		if (isEmpty(phoneNum)) {
			Toasts.makeTextLong(context,
					context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_tv_findpass_tips_phonenum_can_not_be_null")));
			return false;
		}
		return true;
	}

	/**
	 * Each label is built by findtAndMergeString from a string resource name and the matching
	 * CustomerService field (QQ, email, site, phone). The officialSite shown here is the same
	 * value the visit-web click opens.
	 */
	private void setCustomerData() {
		if (customerService == null) {
			customerService = mSharePreUtil.getCustomerService();
		}
		tv_customer_talk_to.setText(findtAndMergeString("ppgame_sdk_tv_customer_talk_to", customerService.serviceQQ));
		tv_customer_email.setText(findtAndMergeString("ppgame_sdk_tv_customer_email", customerService.serviceEmail));
		tv_customer_visit_web.setText(findtAndMergeString("ppgame_sdk_tv_customer_visit_web", customerService.officialSite));
		tv_customer_number.setText(findtAndMergeString("ppgame_sdk_tv_customer_number", customerService.serviceTel));
	}

	/**
	 * Keeps the pressed highlight on the icon next to whichever login field was touched. Any other
	 * view leaves both icons unchanged.
	 */
	public void hightLightIcon(View v) {
		if (v == et_login_input_username) {
			btn_login_user_icon.setPressed(true);
			btn_login_password_icon.setPressed(false);
		} else if (v == et_login_input_pass) {
			btn_login_user_icon.setPressed(false);
			btn_login_password_icon.setPressed(true);
		}
	}

	// 找回密码
	private void forgetPassword() {
		// The message starts as GET_SMSCODE_FAILED. It becomes FIND_PWD_SUCCESS only when the
		// server message is non-empty and the code is "7008"; the saved local data for that user
		// is then deleted too. An empty message gives a generic failure text. A null response
		// posts REGISET_OF_USER with no user, for which the handler shows nothing.
		dialogUtil.showLoadingDialod("");
		new Thread() {
			public void run() {
				Log.e("忘记密码1---userName", "  =" + userName);
				Log.e("忘记密码1---phoneNum", "  =" + phoneNum);
				JSONObject jsonObject = userManager.findPassword(userName, phoneNum);
				if (jsonObject != null) {
					Message msg = Message.obtain();
					msg.what = GET_SMSCODE_FAILED;
					SmsCodeResult result = new SmsCodeResult(jsonObject);
					String code = result.getCode();
					Log.e("忘记密码---code", "  =" + code);
					String message = result.getMessage();
					if (!isEmpty(message)) {
						if ("7008".equals(code)) {
							msg.what = FIND_PWD_SUCCESS;
							userManager.deleteUserData(userName);
						} else {
							msg.obj = message;
						}
					} else {
						msg.obj = "请求失败，请稍后再试";
					}
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(REGISET_OF_USER);
				}
				// The worker thread dismisses the dialog here, and LoginHandler also dismisses it
				// when the posted message arrives.
				dialogUtil.dismissDialod();
			};
		}.start();
	}

	/**
	 * 获取验证码倒计时
	 */
	TimeCount time;

	/**
	 * 计时器
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * One instance serves both send buttons, so starting it from either panel disables both
		 * and counts both down.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_registerbp_send_sms.setText("重新发送");
			btn_registerbp_send_sms.setClickable(true);
			btn_binding_phone_send_sms.setText("重新发送");
			btn_binding_phone_send_sms.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows whole seconds left: millisUntilFinished of 59000 reads "59秒", then 58000 reads
			// "58秒". Both buttons are made unclickable on every tick, and onFinish re-enables them
			// with the resend label.
			btn_registerbp_send_sms.setClickable(false);
			btn_registerbp_send_sms.setText(millisUntilFinished / 1000 + "秒");
			btn_binding_phone_send_sms.setText(millisUntilFinished / 1000 + "秒");
			btn_binding_phone_send_sms.setClickable(false);
		}
	}

	// 注册
	void register(final String username, final String password) {
		// Posts one of three messages. what 4 follows a successful registration (code
		// REGIST_SUCCESS) and makes LoginHandler log in with the same credentials.
		// LOGIN_AUTO_SUCCESS shows the server's message otherwise, and REGISET_OF_USER covers a
		// null response. The UserManager here is local to the thread but posts to the activity's
		// handler.
		if (username == null || password == null) {
			Toasts.makeText(context,
					context.getString(RHelper.getStringResIDByName(context, "text_input_error")));
		} else {
			dialogUtil.showLoadingDialod();
			new Thread(new Runnable() {
				public void run() {
					UserManager userManager = new UserManager(context, handler);
					JSONObject result = userManager.register(username, password);
					if (result != null) {
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						User user = userManager.parseJSON(result);
						// On success the account is saved in the XML store under the typed
						// username and marked as current with auto-login on. It is also cached
						// through UserDeclare and written to the SD card when one is present; an
						// SD-card failure is only logged.
						if (user != null && user.getCode() == REGIST_SUCCESS) {
							UserDeclare.visitList = true;
							userManager.saveDataToXML(result, username);
							OtherManager.rememberCurrentUserName(context, username);
							OtherManager.setAuto(context, true);
							UserDeclare.setUser(user);
							UserDeclare.saveUserToSP(context, result);
							// 保存到SDcard
							if (FileUtils.checkSDCard()) {
								SDCardUtil sdCardUtil = new SDCardUtil();
								try {
									sdCardUtil.saveDataBySDCard(result, user.getUsername());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							msg.what = 4;
						} else {
							msg.what = LOGIN_AUTO_SUCCESS;
						}
						Log.e("----user2", user.toString());
						// The password is put on the user before bundling because the what 4 case
						// in LoginHandler calls login(user.getUsername(), user.getPassword()).
						user.setPassword(password);
						bundle.putSerializable("user", user);
						msg.setData(bundle);
						handler.sendMessage(msg);
					} else {
						Log.e("register请求为空", "register  -----------null");
						handler.sendEmptyMessage(REGISET_OF_USER);
					}
				}
			}).start();
		}
	}

	/**
	 * 
	 * 绑定快速注册
	 */
	private void bingdingQuickLoginRequest(final String username, final String password, final String quickLoginUsername) {
		// Links a quick-registered account to a username and password. On code BINGDING_SUCCESS
		// (13) the new record is saved to XML and the SD card and the quick-login record is
		// updated, then what 4 is posted. Any other code posts QUICK_LOGIN to show the message. A
		// null parse posts REGISET_OF_USER without attaching a bundle.
		dialogUtil.showLoadingDialod();
		final Message message = new Message();
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = userManager.bindingQuickLoginData(username, password, quickLoginUsername);
				User user = userManager.parseJSON(jsonObject);
				if (user != null) {
					Bundle data = new Bundle();
					data.putSerializable("user", user);
					message.setData(data);
					if (user.getCode() == BINGDING_SUCCESS) {
						userManager.saveDataToXML(jsonObject, username);
						SDCardUtil sdCardUtil = new SDCardUtil();
						sdCardUtil.saveDataBySDCard(jsonObject, username);
						userManager.saveQuickLoginData(null, true);
						OtherManager.rememberCurrentUserName(context, username);
						// Server id, role id and role name are copied from the user UserDeclare
						// currently holds, so the bound account keeps the server and role of the
						// account stored before binding.
						user.setServerid(UserDeclare.getUser(context).getServerid());
						user.setRoleid(UserDeclare.getUser(context).getRoleid());
						user.setRolename(UserDeclare.getUser(context).getRolename());
						UserDeclare.setUser(user);
						UserDeclare.saveUserToSP(context, jsonObject);
						message.what = 4;
					} else {
						message.what = QUICK_LOGIN;
					}
				} else {
					if (user != null) user.setPassword(password);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					Log.e("register请求为空", "register  -----------null");
					message.what = REGISET_OF_USER;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	// 一键注册
	void quickLogin(JSONObject result) {
		// Runs on the quickLoginRequest worker thread and only posts to the handler. On success
		// (code REGIST_SUCCESS) the generated account is saved and made current.
		// FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE (16) is then posted, which shows the register panel
		// pre-filled with the returned username and password. Any other code posts
		// LOGIN_AUTO_SUCCESS to show the server's message.
		Message msg = new Message();
		if (result != null) {
			Bundle bundle = new Bundle();
			User user = userManager.parseJSON(result);
			UserManager.currentUser = user;
			bundle.putSerializable("user", user);
			msg.setData(bundle);
			if (user != null && user.getCode() == REGIST_SUCCESS) {
				UserDeclare.visitList = true;
				userManager.saveDataToXML(result, user.getUsername());
				OtherManager.rememberCurrentUserName(context, user.getUsername());
				OtherManager.setAuto(this.context, true);
				UserDeclare.setUser(user);
				UserDeclare.saveUserToSP(context, result);

				// With PASSWORD_TYPE, the next register-confirm click logs in with the generated
				// credentials, unless the user has changed them.
				registerType = PASSWORD_TYPE;
				msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
			} else {
				msg.what = LOGIN_AUTO_SUCCESS;
			}
		} else {
			User user = userManager.parseJSON(result);
			UserManager.currentUser = user;
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			Log.e("一键注册请求为空", "一键注册  -----------null");
			msg.what = REGISET_OF_USER;
		}
		handler.sendMessage(msg);
	}

	/***
	 * 解析加载用户信息
	 */
	void loadUser() {
		// Works in two phases. The worker thread copies each saved account's SD-card JSON back
		// into the XML store, then rereads the name list and the current name. The part posted to
		// the handler then fills the login form on the main thread.
		dialogUtil.showLoadingDialod();
		sdCardUtil = new SDCardUtil();
		sdCardUtil.getAllName(context);
		final ArrayList<String> sharepreLists = userManager.getSavaUserNames();
		new Thread() {
			public void run() {
				for (String sharepreList : sharepreLists) {
					try {
						String json = sdCardUtil.getJsonByName(sharepreList);
						if (json != null) {
							JSONObject j = new JSONObject(json);
							User ur = userManager.parseJSON(j);
							String name = ur.getBind_username();
							// A record whose bind_username is "abc" is stored under "abc" even if
							// its username differs. An empty or missing bind name falls back to
							// the username.
							if (name == null || name.equals("")) {
								userManager.saveDataToXML(j, ur.getUsername());
							} else {
								userManager.saveDataToXML(j, name);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed record marks loading as finished early and may close the
						// dialog, but the loop goes on to the next name.
						isLoadUserFinish = true;
						if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
							dialogUtil.dismissDialod();
						}
					}
				}
				names = userManager.getSavaUserNames();
				currentname = UserManager.getCurrentName(context);
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Sets this side's flag and closes the dialog only if the runtime-config
						// thread has finished too; whichever of the two finishes last dismisses
						// it.
						isLoadUserFinish = true;
						if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
							dialogUtil.dismissDialod();
						}
						showOrGoneListname(names);
						if (!names.isEmpty()) {
							// Chooses the account to prefill: the remembered current name if it is
							// still in the saved list, otherwise the first saved name. With names
							// ["a","b"] and current name "c", cName becomes "a".
							if (currentname == null || currentname.equals("") || !names.contains(currentname)) {
								cName = names.get(0);
							} else {
								cName = currentname;
							}
							if (cName != null && !cName.equals("")) {
								// The username is set first because its TextWatcher empties the
								// password and resets loginType to PASSWORD_TYPE. The next two
								// lines then restore the placeholder and SIGN_TYPE. In the reverse
								// order the form would end in password mode with an empty
								// password.
								et_login_input_username.setText(cName);
								et_login_input_pass.setText("******");
								loginType = SIGN_TYPE;
							}
						}
					}
				});
			};
		}.start();
	}

	/**
	 * Completion flags for the two startup loads. Each side sets its own flag and checks both
	 * before dismissing the shared loading dialog.
	 */
	boolean isgetSdkRuntimeConfFinish = false;
	boolean isLoadUserFinish = false;

	/**
	 * The account-list button shows only when at least two names are saved and
	 * UserDeclare.visitList is true. With zero or one name there is nothing to switch to.
	 */
	private void showOrGoneListname(ArrayList<String> list) {
		if (list.size() <= 1) {
			btn_login_showList.setVisibility(View.GONE);
		} else {
			if (UserDeclare.visitList) {
				btn_login_showList.setVisibility(View.VISIBLE);
			} else {
				btn_login_showList.setVisibility(View.GONE);
			}
		}
	}

	/***
	 * 获取sdk配置文件
	 */
	private void getSdkRuntimeConf() {
		// Fetches the runtime config on a worker thread. parseCof receives the raw result, and
		// setLogger runs before this side's flag is set. The part posted to the UI thread reads
		// the agreement URLs, the payExt flag and the pay request headers.
		dialogUtil.showLoadingDialod("");
		new Thread(new Runnable() {

			@Override
			public void run() {
				UserManager manager = new UserManager(context, null);
				final String result = manager.getSdkRuntimeConf();
				manager.parseCof(result);
				mSharePreUtil.setLogger();
				Print.out("getSdkRuntimeConf============" + result);

				isgetSdkRuntimeConfFinish = true;
				if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
					dialogUtil.dismissDialod();
				}

				// Reads the "image" key from the "cof" preferences, empty by default. The
				// ImageLoader thread started below receives this value.
				SharedPreferences sp = getSharedPreferences("cof", MODE_PRIVATE);
				final String url = sp.getString("image", "");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						System.out.println("getSdkRuntimeConf===========++=" + result);
						try {
							JSONObject json = new JSONObject(result);
							System.out.println("json =" + json.toString());
							String MainUrl = json.getJSONObject("data").getString("guide");
							// guide holds two URLs joined by "||". For "A||B", ArgeeUrl is "A";
							// PrivateUrl is the remainder "||B" with the separator removed, giving
							// "B". The two agreement links built in showArgetm use these.
							ArgeeUrl = MainUrl.substring(0, MainUrl.indexOf("||"));
							PrivateUrl = MainUrl.substring(MainUrl.indexOf("||")).replace("||", "");
							Print.out("PrivateUrl+++++" + PrivateUrl);
							Print.out("ArgeeUrl+++++" + ArgeeUrl);

							String visible_wx = json.getJSONObject("data").getString("visible_wx");
							String visible_qq = json.getJSONObject("data").getString("visible_qq");
							Constants.payExt = json.getJSONObject("data").getString("payExt");
							String mFlag = Constants.payExt;
							// When payExt is anything other than "1", it is split on "|" and must
							// have at least three parts; for "x|y|z", Constants.mFlag becomes "x".
							// With fewer parts the method returns at once, so the pay headers and
							// the login-button visibility below are left unset.
							if (!mFlag.equals("1") && mFlag != null) {
								String[] flagParts = mFlag.split("\\|");
								if (flagParts.length < 3) {
									System.out.println("--------- Flag info erro----------");
									return;
								}
								Constants.mFlag = flagParts[0];
							}

							// 支付请求头信息
							JSONObject phJsonObject = new JSONObject(json.getJSONObject("data").getString("ph"));
							System.out.println("支付请求头json字符串：" + phJsonObject);
							// 微信请求头信息
							ShwoMixFragment.PayUriRequestHeaderInfo.getInstance()
									.setWxArray(phJsonObject.getJSONArray("n"));

							// 支付宝请求头信息
							ShwoMixFragment.PayUriRequestHeaderInfo.getInstance()
									.setZfbArray(phJsonObject.getJSONArray("y"));

							System.out.println("getSdkRuntimeConf== visible_wx=" + visible_wx);
							System.out.println("getSdkRuntimeConf== visible_qq=" + visible_qq);

							if (visible_wx.equals("1")) {
								ppgame_sdk_oauth_wechat_button.setVisibility(View.GONE);
							} else {
								ppgame_sdk_oauth_wechat_button.setVisibility(View.GONE);
							}
							if (visible_qq.equals("1")) {
								ppgame_sdk_oauth_qq_button.setVisibility(View.GONE);
							} else {
								ppgame_sdk_oauth_qq_button.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Any JSON error while reading the config hides both third-party login
							// buttons.
							ppgame_sdk_oauth_qq_button.setVisibility(View.GONE);
							ppgame_sdk_oauth_wechat_button.setVisibility(View.GONE);
						}

					}
				});
				// The image check runs on its own thread so it does not hold up the config worker.
				new Thread() {

					@Override
					public void run() {
						imageLoader.isBitmapExit(url);
					}
				}.start();
			}
		}).start();
	}

	private void showArgetm() {
		// Builds the agreement sentence with two clickable spans. In the 18-character text,
		// indices 5 to 11 cover 《用户协议》 and 12 to 18 cover 《隐私政策》. Each span opens an
		// AgreeMentDialog with ArgeeUrl or PrivateUrl as set by getSdkRuntimeConf.
		SpannableStringBuilder textString = new SpannableStringBuilder("注册即同意《用户协议》和《隐私政策》");
		ClickableSpan clickableSpan = new ClickableSpan() {
			public void onClick(View widget) {
				AgreeMentDialog mDialog = new AgreeMentDialog(context, ArgeeUrl, "用户协议");
				mDialog.show();
			}

			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.BLUE);
				ds.setUnderlineText(false);
			}
		};
		textString.setSpan(clickableSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		ClickableSpan clickableSpan2 = new ClickableSpan() {
			public void onClick(View widget) {
				AgreeMentDialog dialog = new AgreeMentDialog(context, PrivateUrl, "隐私政策");
				dialog.show();
			}

			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.BLUE);
				ds.setUnderlineText(false);
			}
		};
		textString.setSpan(clickableSpan2, 12, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
		textString.setSpan(colorSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.BLUE);
		textString.setSpan(colorSpan2, 12, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		ppgame_sdk_agree_protocol.setText(textString);
		// LinkMovementMethod is what passes taps on the ClickableSpans to their onClick; without
		// it the text would only be coloured.
		ppgame_sdk_agree_protocol.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Does nothing when either argument is null; callers check for empty input first. The request
	 * runs on a worker thread, and loginResult treats LOGIN_SUCCESS as the success code.
	 */
	private void login(final String username, final String password) {
		if (username != null && password != null) {
			dialogUtil.showLoginingDialod();
			new Thread(new Runnable() {
				public void run() {
					JSONObject result = userManager.login(username, password);
					Log.e("账密result是否为空", String.valueOf(result));
					loginResult(userManager, result, LOGIN_SUCCESS, username);
				}
			}).start();
		}
	}

	/**
	 * Shared by password login and sign-in login. succeed is the server code that counts as
	 * success: LOGIN_SUCCESS (1) for password login and LOGIN_AUTO_SUCCESS (5) for sign-in, and
	 * either success posts LOGIN_SUCCESS. Any other code posts QUICK_LOGIN, which shows the
	 * server's message. A null response posts REGISET_OF_USER with no user, so nothing is shown.
	 */
	void loginResult(UserManager userManager, JSONObject result, int succeed, String username) {
		if (result != null) {
			System.out.println("result: " + result);
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			User user = userManager.parseJSON(result);
			UserManager.currentUser = user;
			if (user != null && user.getCode() == succeed) {
				msg.what = LOGIN_SUCCESS;
				UserDeclare.visitList = true;
				// The stored XML record for this name is deleted before the new one is saved, so
				// the record matches the latest login response.
				userManager.deleteXML(username);
				userManager.saveDataToXML(result, username);
				OtherManager.rememberCurrentUserName(context, username);
				OtherManager.setAuto(context, true);
				UserDeclare.setUser(user);
				UserDeclare.saveUserToSP(context, result);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
					}
				});
			} else {
				msg.what = QUICK_LOGIN;
			}
			bundle.putSerializable("user", user);
			msg.setData(bundle);
			handler.sendMessage(msg);
		} else {
			Log.e("loginResult请求为空", "loginResult  -----------null");
			handler.sendEmptyMessage(REGISET_OF_USER);
		}
	}

	void complain(String message) {
		Toasts.makeText(context, message);
	}

	private void quickLoginResult() {
		quickLoginRequest();
	}

	/**
	 * quickLogin parses the result and posts the message on this same worker thread.
	 */
	private void quickLoginRequest() {
		dialogUtil.showLoadingDialod();
		new Thread(new Runnable() {
			public void run() {
				JSONObject result = userManager.quickLogin();
				Log.e(TAG, "result===== " + result);
				quickLogin(result);
			}
		}).start();
	}

	// 获取验证码
	private void getVerificationCode(final String phoneNum) {
		// Posts GET_SMSCODE_SUCCESS whenever a response arrives, carrying the server message, or a
		// generic failure text when the code is empty; the handler only toasts it. A null response
		// or any exception posts FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE with just a text in msg.obj.
		// With no user attached, the handler toasts that text. The countdown the caller started
		// keeps running either way.
		dialogUtil.showLoadingDialod();

		new Thread() {
			@Override
			public void run() {
				Message mSendMsg = Message.obtain();
				mSendMsg.obj = "请求失败，请稍后再试";
				try {
					JSONObject jsonObject = userManager.getSmsCodeForRegister(phoneNum);
					if (jsonObject != null) {
						System.out.println("jsonObject:::" + jsonObject);
						SmsCodeResult result = new SmsCodeResult(jsonObject);
						String code = result.getCode();
						if (!isEmpty(code)) {
							if ("20".equals(code)) {
							}
							mSendMsg.obj = result.getMessage();
						} else {
							mSendMsg.obj = "请求失败，请稍后再试";
						}
						mSendMsg.what = GET_SMSCODE_SUCCESS;
						handler.sendMessage(mSendMsg);
					} else {
						mSendMsg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
						mSendMsg.obj = "获取验证码异常";
						handler.sendMessage(mSendMsg);
					}
				} catch (Exception e) {
					mSendMsg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
					mSendMsg.obj = "获取验证码异常";
					handler.sendMessage(mSendMsg);
					e.printStackTrace();
				} finally {
					dialogUtil.dismissDialod();
				}
			}
		}.start();
	}

	/**
	 * Entry point for callers. It starts this activity for a result and keeps the listener and
	 * request code in static fields, so a later call replaces the earlier listener. floatContext
	 * holds the calling activity.
	 */
	public static void login(final int requestCode, ITopSDKEventsListener callBack, Activity activity) {
		floatContext = activity;
		Intent intent = new Intent(activity, LoginActivity.class);
		LoginActivity.lastCallBack = callBack;
		LoginActivity.loginRequestCode = requestCode;
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Forwards data to the stored listener with the stored request code. lastCallBack is set only
	 * by login, so login must have run first.
	 */
	public static void succeed(Intent data) {
		lastCallBack.onEventDispatch(loginRequestCode, data);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	private void updateStatus() {
		UmengRegistrar.getRegistrationId(this);
	}

	public Handler pushHandler = new Handler();

	/**
	 * When push registration completes, updateStatus is posted to pushHandler and requests the
	 * registration id again.
	 */
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(String registrationId) {
			pushHandler.post(new Runnable() {
				@Override
				public void run() {
					updateStatus();
				}
			});
		}
	};

	/**
	 * Rereads the name list and current name each time before the popup opens, so the adapter
	 * shows the latest saved accounts. One PwAdapter instance is reused across openings.
	 */
	private void userselect(View v) {
		names = userManager.getSavaUserNames();
		currentname = UserManager.getCurrentName(context);
		if (pw_adapter == null) {
			pw_adapter = new PwAdapter();
		}
		// calculate the popup width
		pwidth = (et_login_input_username.getLayoutParams().width + 80);

		// inflate the customized popup list view
		View view = LayoutInflater.from(context)
				.inflate(
						MResource.getIdentifier(context,
								"layout", "ttw_pw_list"), null);
		ListView lv_pw = (ListView) view.findViewById(MResource.getIdentifier(context, "id", "lv_pw"));
		ScrollView scrollView = (ScrollView) view.findViewById(MResource.getIdentifier(context, "id", "scroll_view"));
		lv_pw.setCacheColorHint(Color.TRANSPARENT);
		lv_pw.setAdapter(pw_adapter);
		// set the lv_pw width and height
		pw_select_user = new PopupWindow(view, pwidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
		lv_pw.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position, long row) {
				pw_select_user.dismiss();
				// The name goes in first, then the placeholder and SIGN_TYPE, for the same
				// TextWatcher reason as in loadUser. selectedUserName keeps the trimmed name in a
				// static field.
				cName = names.get(position);
				et_login_input_username.setText(cName);
				et_login_input_pass.setText("******");
				loginType = SIGN_TYPE;
				et_login_input_username.setEnabled(true);
				isLoadUserFinish = true;
				selectedUserName = et_login_input_username.getText().toString().trim();
			}
		});
		pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pw_select_user.setContentView(view);
		// The popup is the username field's layout width plus 80 px wide and is offset by -pwidth
		// plus 10 dp. For a 220 px field the popup is 300 px; where 10 dp is 30 px, it starts 270
		// px left of the anchor's left edge.
		pw_select_user.showAsDropDown(v, -pwidth + DimensionUtil.dip2px(context, 10), 0);
	}

	/**
	 * One click handler for every panel. It compares the clicked view's id with ids resolved
	 * through findViewIdByName, testing them in turn until one matches.
	 */
	public void onClick(View v) throws PatternSyntaxException {

		if (v.getId() == findViewIdByName("tv_to_customer")) {
			startActivity(new Intent(context, CustomerServiceActivity.class));
		} 
		else if (v.getId() == findViewIdByName("btn_login_findpass")
				|| v.getId() == findViewIdByName("btn_login_losspassword_click")
				) {
			btn_login_losspassword.setPressed(true);
			setFindpassView();
		} 
		else if (v.getId() == findViewIdByName("btn_login_changepassword_click")) {
			System.out.println("=========== change password click ==============");
			Intent intent = new Intent(context, PasswordChangeActivity.class);
			context.startActivity(intent);
		} 
		else if (v.getId() == findViewIdByName("btn_login")) {// 登录按钮点击监听
			String username = et_login_input_username.getText().toString().trim();
			String password = et_login_input_pass.getText().toString().trim();
			// loginType decides what is sent. PASSWORD_TYPE needs both fields and sends the
			// lowercased username with the typed password. SIGN_TYPE needs only a non-empty
			// password, which the "******" placeholder satisfies, and signs in the remembered
			// account by its lowercased name.
			switch (loginType) {
			case PASSWORD_TYPE:
				if (username == null || username.equals("")) {
					Toasts.makeText(context,
							context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_no_username")));
					return;
				} else if (password == null || password.equals("")) {
					Toasts.makeText(context,
							context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_no_password")));
					return;
				}
				login(username.toLowerCase(), password);
				break;
			case SIGN_TYPE:
				if (password == null || password.equals("")) {
					Toasts.makeText(context,
							context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_no_password")));
					return;
				}
				loginBySgin(username.toLowerCase());
				break;
			}

		} else if (v.getId() == findViewIdByName("btn_to_register")) {// 注册按钮点击监听
			quickLoginResult();// 一键注册
		} else if (v.getId() == findViewIdByName("btn_register_confirm")) {// 注册界面确认注册按钮点击监听
			String username = et_register_input_username.getText().toString().trim();
			String password = et_register_input_pass.getText().toString().trim();
			User user = userManager.getUser(context, UserManager.getCurrentName(context));
			// registerType becomes REGIST_SUCCESS (2) unless the typed username and password both
			// equal those of the stored current user. Editing a pre-filled quick-register form
			// therefore registers a new account, while leaving it unchanged logs in with it. Once
			// set to 2, it stays 2 until another quick register resets it.
			if (user == null || !username.equals(user.getUsername()) || !password.equals(user.getPassword())) {
				registerType = REGIST_SUCCESS;
			}
			switch (registerType) {
			case PASSWORD_TYPE:
				if (username == null || username.equals("")) {
					Toasts.makeText(context,
							context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_no_username")));
					return;
				} else if (password == null || password.equals("")) {
					Toasts.makeText(context,
							context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_no_password")));
					return;
				}
				login(username.toLowerCase(), password);
				break;
			case REGIST_SUCCESS:
				if (TextUtils.isEmpty(username)) {
					showMessage(context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_no_username")));
					return;
				} else if (TextUtils.isEmpty(password)) {
					showMessage(context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_no_password")));
					return;
				} else if (!ValidateUtil.isPasswordLegal(password)) {
					showMessage(
							context.getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_password_ilegal")));
					return;
				}
				dialogUtil.showLoginingDialod();
				register(username, password);
				break;

			}
		} else if (v.getId() == findViewIdByName("btn_register_back")) {// 注册界面返回按钮点击监听
			showLoginView();
		} else if (v.getId() == findViewIdByName("text_back2login")) {// 注册界面返回登陆点击监听
			showLoginView();
		} else if (v.getId() == findViewIdByName("btn_findpass_ok")) {// 找回密码确定按钮点击监听
			if (checkUpInputDataIsLegal()) {
				forgetPassword();
			}
		}  else if (v.getId() == findViewIdByName("btn_findpass_back")) {// 找回密码返回登陆按钮点击监听
			showLoginView();
		} 
		else if (v.getId() == findViewIdByName("text_registerbp_back2login")) {// 找回密码返回登陆按钮点击监听
			showLoginView();
		} else if (v.getId() == findViewIdByName("btn_changepass_back")) {// 修改密码返回按钮点击监听
			showLoginView();
		} else if (v.getId() == findViewIdByName("btn_login_showList_click")) {
			/**
			 * 显示历史用户列表点击监听
			 */
			btn_login_showList_click.setBackgroundResource(
					RHelper.getDrawableResIDByName(context, "ppgame_sdk_login_userlist_down_icon"));
			// Opens the account popup anchored to this button, after switching the button's arrow
			// background.
			userselect(v);
			int height = et_login_input_username.getLayoutParams().height;

		} else if (v.getId() == findViewIdByName("btn_login_showList")) {
			// The full account list returns its choice through onActivityResult, which recognises
			// it by UserListActivity.resultCode.
			startActivityForResult(new Intent(context, UserListActivity.class).putStringArrayListExtra("names", names), UserListActivity.resultCode);
		} else if (v.getId() == findViewIdByName("btn_findpass_customer")) {
			// Recording that the customer panel was opened from recovery makes both its back
			// button and the Back key return to recovery rather than to login.
			isFindpass2Customer = true;
			setCustomerData();
			ll_customer.setVisibility(View.VISIBLE);
			ll_findpass.setVisibility(View.GONE);
		} else if (v.getId() == findViewIdByName("cb_register_agreement")) {
			DeviceUtils.openUrlByBrowser(context, mSharePreUtil.getAgreementUrl());
		} else if (v.getId() == findViewIdByName("btn_login_customer")) {
			setCustomerData();
			ll_customer.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			isFindpass2Customer = false;
		} else if (v.getId() == findViewIdByName("btn_customer_back")) {
			if (!isFindpass2Customer) {
				ll_customer.setVisibility(View.GONE);
				ll_login.setVisibility(View.VISIBLE);
			} else {
				ll_customer.setVisibility(View.GONE);
				ll_findpass.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == findViewIdByName("tv_customer_visit_web")) {
			DeviceUtils.openUrlByBrowser(context, customerService.officialSite);
		}

		else if (v.getId() == findViewIdByName("btn_registerbp_by_username")) {
			showRegisterView();
		} else if (v.getId() == findViewIdByName("btn_register_by_phone")) {
			showRegisterByPhoneView();
		} else if (v.getId() == findViewIdByName("btn_registerbp_back")) {
			showLoginView();
		} else if (v.getId() == findViewIdByName("text_registerp_back2login")) {
			showLoginView();
		} else if (v.getId() == findViewIdByName("btn_registerbp_confirm")) {
			registerByPhone();
		} else if (v.getId() == findViewIdByName("btn_registerbp_send_sms")) {

			String phone = et_registerbp_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号码不能为空");
				return;
			}
			// The countdown starts before the request is sent, so the button stays disabled for
			// the full 60 s whatever the request returns.
			time.start();
			btn_registerbp_send_sms.setBackgroundResource(
					MResource.getIdentifier(context, "drawable", "ppgame_sdk_register_button_normal"));
			btn_registerbp_send_sms.setTextColor(Color.GRAY);

			getVerificationCode(phone);
		} else if (v.getId() == findViewIdByName("btn_binding_phone_binding")) {
			
			String phone = et_binding_phone_input_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号码不能为空");
				Log.d(phone, phone + "22222222222222");
				return;
			}
			String veriCode = et_binding_phone_input_sms.getText().toString().trim();
			if (TextUtils.isEmpty(veriCode)) {
				showToast("请输入验证码");
				Log.d(phone, phone + "22222222222222");
				return;
			}
			sendVerificationCode(phone, veriCode);
			
		} else if (v.getId() == findViewIdByName("btn_binding_phone_latter")) {
			// Binding later still completes the login. The stored current user goes to the caller
			// with its username blanked, as on the successful-login path, and the activity
			// finishes.
			User user = userManager.getUser(context, UserManager.getCurrentName(context));
			Intent intent = new Intent();
			user.setUsername("");
			intent.putExtra("user", user);
			if (lastCallBack != null) {
				lastCallBack.onEventDispatch(loginRequestCode, intent);
			}
			finish();
		} else if (v.getId() == findViewIdByName("btn_binding_phone_send_sms")) {
			// Unlike the register panel's button, this one starts the countdown and turns grey
			// before the empty-number check.
			time.start();
			String phone = et_binding_phone_input_phone.getText().toString().trim();
			btn_binding_phone_send_sms.setBackgroundResource(
					MResource.getIdentifier(context, "drawable", "ppgame_sdk_register_button_normal"));
			btn_binding_phone_send_sms.setTextColor(Color.GRAY);
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号码不能为空");
				return;
			}
			getVerificationCode(phone);
		}

		// 微信登录
		else if (v.getId() == findViewIdByName("ppgame_sdk_oauth_wechat_button")) {
		} else if (v.getId() == findViewIdByName("ppgame_sdk_oauth_weibo_button")) {
		} else if (v.getId() == findViewIdByName("ppgame_sdk_oauth_qq_button")) {

			showToast("qq 登录");
			String qqAppid = ApplicationHelper.getQQAppId(this);
			System.out.println("qqAppid:" + qqAppid);
			// A Tencent instance is created on each click from the QQ app id. Login starts only
			// when no valid session exists; the result comes back through onActivityResult and
			// loginListener.
			mTencent = Tencent.createInstance(qqAppid, getApplicationContext());

			if (!mTencent.isSessionValid()) {
				mTencent.login(this, SCOPE_USERINFO, loginListener);
			} else {
				System.out.println("isSessionValid:false");
			}
		} else if (v.getId() == findViewIdByName("ppgame_sdk_agree_protocol")) {
			showArgetm();
		}
	}

	/**
	 * Checks the binding SMS code on a worker thread, and the finally block posts exactly one
	 * message. BINDING_RESULT carries a Reslut with the code and the message, or a default failure
	 * text when the message is empty. BINDING_EXCEPTION carries a text when anything throws, a
	 * null response included. The handler completes login only for code "21".
	 */
	private void sendVerificationCode(final String phoneNum, final String veriCode) {
		dialogUtil.showLoadingDialod("");
		new Thread() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				try {
					JSONObject jsonObject = userManager.valSmsCode(phoneNum, veriCode);
					Log.e("绑定message+code", jsonObject.optString("message", "")
							+ jsonObject.optString("code", ""));
					msg.what = BINDING_RESULT;
					String message = jsonObject.optString("message", "");
					String code = jsonObject.optString("code", "");
					if (StringUtil.isEmpty(message)) {
						message = "绑定手机号码失败，请确认输入的验证码是否正确";
					} 
					Reslut reslut = new Reslut(code, message);
					msg.obj = reslut;
				} catch (Exception e) {
					msg.what = BINDING_EXCEPTION;
					msg.obj = "绑定账号异常";
					e.printStackTrace();
				} finally {
					handler.sendMessage(msg);
					dialogUtil.dismissDialod();
				}
			};
		}.start();
	}

	/**
	 * Checks phone, SMS code and password in that order and stops at the first failure with a
	 * dialog. The password must also pass ValidateUtil.isPasswordLegal before the code is
	 * verified.
	 */
	private void registerByPhone() {
		String phone = et_registerbp_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showMessage("手机号码不能为空");
			return;
		}
		String sms = et_registerbp_input_sms.getText().toString().trim();
		if (TextUtils.isEmpty(sms)) {
			showMessage("验证码不能为空");
			return;
		}

		String password = et_registerbp_input_pass.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			showMessage("密码不能为空");
			return;
		} else if (!ValidateUtil.isPasswordLegal(password)) {
			showMessage("密码长度非法");
			return;
		}
		sendVerificationCodeForRegister(phone, sms, password);
	}

	/**
	 * Verifies the registration SMS code. On code "21" the message becomes SENDCODESUCCESS,
	 * carrying a map with the phone as username and the password, and LoginHandler then calls
	 * register with them. Other codes post SENDCODERESULT with the server message or a default
	 * text, and exceptions post FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE with a text. LoginHandler, not
	 * this method, closes the dialog.
	 */
	private void sendVerificationCodeForRegister(final String phoneNum, final String veriCode, final String password) {
		dialogUtil.showLoadingDialod("");
		new Thread() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				try {
					JSONObject jsonObject = userManager.valSmsCodeForRegister(phoneNum, veriCode);
					System.out.println("jsonObject:" + jsonObject);
					msg.what = SENDCODERESULT;
					String message = jsonObject.optString("message", "");
					String code = jsonObject.optString("code", "");
					if (StringUtil.isEmpty(message)) {
						message = "注册失败，请确认输入的验证码是否正确";
					} 
					msg.obj = new Reslut(code, message);
					if (code.equals("21")) {
						msg.what = SENDCODESUCCESS;
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("username", phoneNum);
						map.put("password", password);
						msg.obj = map;
					}
				} catch (Exception e) {
					msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
					msg.obj = "绑定账号异常";
					e.printStackTrace();
				} finally {
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * Shows a modal message whose button closes it through the static DialogUtil.dismiss.
	 */
	private void showMessage(String message) {
		DialogUtil.showDialog(this, message, new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.dismiss();
			}
		});
	}

	public static void starRealName(Activity activity) {
		Intent intent = new Intent(activity, RealNameActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActivity = false;
		if(dialogUtil != null){
			dialogUtil.dismissDialod();
		}
	}

	@Override
	protected void onResume() {
		// When the login panel is visible on resume, focus returns to the username field and the
		// icon highlights are reset.
		if(ll_login.isShown()){
			btn_login_user_icon.setPressed(true);
			btn_login_losspassword.setPressed(false);
			et_login_input_pass.clearFocus();
			et_login_input_username.setFocusable(true);
			et_login_input_username.setFocusableInTouchMode(true);
			et_login_input_username.requestFocus();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The UserListActivity result is recognised by resultCode, not requestCode, and the method
		// returns straight after, so the checks below are skipped. A chosen name gets the
		// placeholder and SIGN_TYPE after the username, for the TextWatcher reason given in
		// loadUser.
		if (resultCode == UserListActivity.resultCode) {
			String name = data.getStringExtra("name");
			if (name != null && !name.equals("")) {
				et_login_input_username.setText(name);
				et_login_input_pass.setText("******");
				loginType = SIGN_TYPE;
			}
			return;
		}
		// QQ登录回调
		if (requestCode == 11101) {
			// Hands the result to the Tencent SDK, which reports it to loginListener.
			Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
			System.out.println("data:: " + data);
		}
		if (requestCode == FIND_CUSTOMER_REQUEST_CODE) {
			ll_findpass.setVisibility(View.VISIBLE);
		}
		if (requestCode == FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE) {
			ll_login.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Touching the password field empties it and switches to PASSWORD_TYPE, so the placeholder is
	 * dropped as soon as the user goes to type a password. Returning false lets the EditText still
	 * handle the touch for focus and cursor.
	 */
	class MyTouchListener implements OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			if (v == et_login_input_pass) {
				et_login_input_pass.setText("");
				if (loginType != PASSWORD_TYPE) {
					loginType = PASSWORD_TYPE;
				}
			}
			hightLightIcon(v);
			return false;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(ll_binding_phone.isShown()){
				return true;
			}
			// Since && binds tighter than ||, this reads: (login hidden and not coming from
			// recovery) or (login hidden and recovery shown); either case returns to login. A
			// customer panel opened from recovery goes back to recovery. Back finishes the
			// activity only when none of these applies.
			if (!ll_login.isShown() && !isFindpass2Customer || !ll_login.isShown() && ll_findpass.isShown()) {
				showLoginView();
				return true;
			} else if (ll_customer.isShown() && isFindpass2Customer) {
				setFindpassView();
				return true;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static final String PARAMS = "params";
	public static final String REDIRECT_URL = "redirect_url";
	protected static final int SENDCODERESULT = 128;
	protected static final int SENDCODESUCCESS = 129;
	protected static final int SENDOAUTHRESULT = 133;

	/**
	 * Signs in with WeChat from an authorization code. A token cached in the CONFIG preferences
	 * under the WeChat app id is reused; otherwise one is fetched with the code. An expired token
	 * is refreshed and the new JSON cached, then the user info is fetched. If that info has no
	 * errcode, openLoginWithType("weixin") runs on this same thread.
	 */
	public void sendOAuth(final String code) {
		dialogUtil.showLoadingDialod();
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = SENDOAUTHRESULT;
				try {
					// 判断本地是否存储有access_token
					String info = SharedPreferencesUtils.getString(context, CONFIG, WeChatUtil.getAppid(context));
					JSONObject jb;
					if (TextUtils.isEmpty(info)) {
						// 获取token信息
						JSONObject jo = WeChatUtil.getAccessToken(context, code);
						if (TextUtils.isEmpty(jo.toString())) {
							return;
						}
						jb = jo;
					} else {
						jb = new JSONObject(info);
					}
					String access_token = jb.optString("access_token", "");
					String openid = jb.optString("openid", "");
					if (!TextUtils.isEmpty(access_token)) {
						// 判断accesstoken 是否过期
						if (!WeChatUtil.auth(context, access_token, openid)) {
							// 获取refresh_token
							String result = WeChatUtil.refreshToken(context,
									jb.optString("refresh_token", "refresh_token"));
							if (TextUtils.isEmpty(result)) {
								msg.obj = "登录失败";
								handler.sendMessage(msg);
								return;
							}
							JSONObject refreshJO = new JSONObject(result);
							// An errcode in the refresh response ends the flow with a toast of its
							// errmsg; only a refresh without errcode is saved and used.
							boolean isNull = refreshJO.isNull("errcode");
							System.out.println("refreshJO_isNull_::" + isNull);
							if (!isNull) {
								msg.obj = refreshJO.optString("errmsg", "登录失败");
								handler.sendMessage(msg);
								return;
							}
							// 保存 令牌
							SharedPreferencesUtils.saveString(context, CONFIG, WeChatUtil.getAppid(context),
									refreshJO.toString());
							// 获取accesstoken 与openid
							access_token = refreshJO.optString("access_token", "-1");
							openid = refreshJO.optString("openid", "-1");
						}
						// 获取用户信息
						String userinfo = WeChatUtil.userinfo(context, access_token, openid);
						if (!TextUtils.isEmpty(userinfo)) {
							JSONObject jObject = new JSONObject(userinfo);
							boolean flag = jObject.isNull("errcode");
							System.out.println("userinfo_jObject::" + jObject.toString());
							System.out.println("userinfo_flag_::" + flag);
							if (flag) {
								// 登录,获取用户信息 跳转到指定界面
								String openID = openid;
								System.out.println("openid  == " + openID);
								openLoginWithType("weixin", openID, userinfo);
							} else {
								// 登录失败
								msg.obj = jObject.optString("errmsg", "登录失败");
								handler.sendMessage(msg);
							}
						}

					} else {
						// 获取token信息
						WeChatUtil.getAccessToken(context, code);
					}
				} catch (Exception e) {
					msg.obj = "登录出现异常";
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Saves a successful open login the way password login does. The XML record is keyed by
	 * user.getUsername() while the remembered name is the username argument; openLoginWithType
	 * passes the same value for both.
	 */
	private void openLoginSuccessOperation(JSONObject result, User user, String username) {
		UserDeclare.visitList = true;
		userManager.saveDataToXML(result, user.getUsername());
		OtherManager.rememberCurrentUserName(context, username);
		OtherManager.setAuto(context, true);
		UserDeclare.setUser(user);
		UserDeclare.saveUserToSP(context, result);
	}

	/**
	 * Makes the network call on the caller's thread; in this class it is called from the WeChat
	 * worker and the QQ listener's thread. On code OPENLOGINSUCCESS (15) the response's data
	 * object gets isOauth=true before parsing, so LoginHandler skips the phone-binding panel for
	 * this user. Other codes post QUICK_LOGIN with the parsed user's message, and a JSONException
	 * posts REGISET_OF_USER with an empty bundle.
	 */
	public void openLoginWithType(final String type, final String openid, final String userinfo) {
		System.out.println("-----------openLoginWithType---------------");
		System.out.println("openLoginWithType__type  == " + type);
		System.out.println("openLoginWithType__openid  == " + openid);
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		try {
			// 联网获取用户信息
			JSONObject result = userManager.openLogin(openid, userinfo, type);
			String username;
			int code = result.optInt("code", -1);

			System.out.println("openLoginWithType__code  " + code);

			if (code == OPENLOGINSUCCESS) {
				// 登录成功
				// 将 data 中的数据移到 user 中
				JSONObject data = result.optJSONObject("data");
				data.put("isOauth", true);
				result.put("data", data);
				User user = userManager.parseJSON(result);
				UserManager.currentUser = user;
				username = user.getUsername();
				if (user != null) {
					msg.what = LOGIN_SUCCESS;
					System.err.println("openLoginSuccessOperation");
					openLoginSuccessOperation(result, user, username);
				}
				bundle.putSerializable("user", user);
			} else {
				msg.what = QUICK_LOGIN;
				bundle.putSerializable("user", userManager.parseJSON(result));
			}
		} catch (JSONException e) {
			System.err.println("JSONException");
			e.printStackTrace();
			Log.e("loginResult2请求为空", "loginResult2  -----------null");
			msg.what = REGISET_OF_USER;
			System.out.println("login failed=");
		}
		msg.setData(bundle);
		System.out.println("openLoginWithType_msg.what==" + msg.what);
		handler.sendMessage(msg);
	}

	protected static final int BINDING_RESULT = 0x30;

	/**
	 * Every message first closes the loading dialog, so any worker that posts a result also ends
	 * its spinner. The user bundle is optional: messages sent with sendEmptyMessage or carrying
	 * only msg.obj have none. Cases that read user without a null check rely on the sender having
	 * attached one.
	 */
	final class LoginHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dialogUtil.dismissDialod();
			User user =(User) msg.getData().getSerializable("user");
			System.err.println("msg.what: "+msg.what);
			if(user!=null){
				 if(user.getYyUserChannel()!=null && !user.getYyUserChannel().equals("")){
				 new  StringBuilder(user.getYyUserChannel()).toString();
				 }
			}else{
				Log.e("erro", "---------------Login User is null------------");
			}
			switch (msg.what) {
			case LOGIN_SUCCESS:
				boolean isOauth = user.isOauth();
				System.out.println(" 0*001  用户是否绑定了手机=" + isOauth);
				System.out.println("user.name===" + user.getUsername());
				// The username is kept in the static qianyouUserName before it is blanked for the
				// caller.
				qianyouUserName = user.getUsername();
				String isBindingPhone = user.getBind_phone();
				final Intent intent;
				// A user whose bind_phone is "0" and who did not sign in through open login is
				// shown the binding panel instead. Otherwise the username is blanked, the user
				// goes to the caller, and the activity finishes.
				if ("0".equals(isBindingPhone) && !isOauth) {
					showBindingPhoneView();
				} else {
					intent = new Intent();
					user.setUsername("");
					intent.putExtra("user", user);
					if (lastCallBack != null) {
						lastCallBack.onEventDispatch(loginRequestCode, intent);
						System.out.println("----**---handleMessage_lastCallBack !");
					}
					finish();
				}
				
				break;
			case QUICK_LOGIN:
				complain(user.getMessage());
				break;
			case REGISET_OF_USER:
				if (user != null) {
					complain(user.getMessage() + " ");
				}
				break;
			// what 4 comes from register and from the binding request. It logs in with the stored
			// username and password, so a registration continues through loginResult to
			// LOGIN_SUCCESS.
			case 4:
				// 注册成功后登录
				login(user.getUsername(), user.getPassword());
				Toast.makeText(context, context.getString(
						RHelper.getStringResIDByName(context, "ppgame_sdk_register_of_user_success")), 1000).show();
				break;
			case LOGIN_AUTO_SUCCESS:
				if (user != null) {
					complain(user.getMessage() + " ");
				}
				break;
			case 6:
				complain(getResources().getString(RHelper.getStringResIDByName(context, "ppgame_sdk_text_findpass_ok")));
				break;
			case 7:
				complain(user.getMessage());
				break;
			case FIND_CUSTOMER_REQUEST_CODE:
				if (user != null) {
					complain(user.getMessage() + " ");
				} else {
					complain("修改密码成功");
				}
				System.out.println("---------- 修改密码成功 ----------");
				dlog.dismiss();
				break;
			case 0x9:
				if (user != null) {
					complain(user.getMessage() + " ");
				} else {
					complain("修改密码失败 ");
				}
				System.out.println("---------- 修改密码失败 ----------");
				break;
			// With a user attached (quick register), the register panel is pre-filled with the
			// generated credentials. Without one, the message came from an SMS or registration
			// error and only its text is shown.
			case FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE:
				if (user != null) {
					complain(user.getMessage());
					showRegisterView();
					et_register_input_username.setText(user.getUsername());
					et_register_input_pass.setText(user.getPassword());
				} else if (msg.obj != null) {
					showToast(msg.obj.toString());
				}
				break;
			case BINDING_EXCEPTION:
				Log.e(" msg.obj", msg.obj.toString() + "");
				showToast(msg.obj.toString());
				break;
			case GET_SMSCODE_SUCCESS:
				String getCodeMessage = (String) msg.obj;
				Toasts.makeText(context, getCodeMessage);
				break;
			case GET_SMSCODE_FAILED:
				String veriMsg = (String) msg.obj;
				Toasts.makeText(context, veriMsg);
				break;
			case FIND_PWD_SUCCESS:
				Toasts.makeText(context, "新密码已通过短信发送到绑定手机，请留意短信");
				showLoginView();
				break;
			case BINDING_RESULT:
				Reslut mResult = (Reslut) msg.obj;
				String code = mResult.getCode();
				// Code "21" marks the phone as bound in UserManager.isPhoneBing and completes
				// login with the stored current user. The server message is shown whatever the
				// code.
				if ("21".equals(code)) {
					UserManager.isPhoneBing = "1";
					User bUser = userManager.getUser(context, UserManager.getCurrentName(context));
					Intent bintent = new Intent();
					bUser.setUsername("");
					bintent.putExtra("user", bUser);
					if (lastCallBack != null) {
						lastCallBack.onEventDispatch(loginRequestCode, bintent);
					}
					finish();
				}
				String bingMsg = mResult.getMessage();
				// toast出绑定结果
				showToast(bingMsg);
				break;
			case SENDCODERESULT:
				Reslut sReslut = (Reslut) msg.obj;
				showToast(sReslut.getMessage());
				break;
			// After the SMS code checks out, registration runs with the phone number as username.
			// Success then posts what 4, which logs in.
			case SENDCODESUCCESS:
				HashMap<String, String> map = (HashMap<String, String>) msg.obj;
				String username = map.get("username");
				String password = map.get("password");
				if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
					register(username, password);
				}
				break;
			case SENDOAUTHRESULT:
				String sendOauthMessage = (String) msg.obj;
				showToast(sendOauthMessage);
				break;
			default:
				break;
			}
		}
	}

	class UsernameInputTextWatcherListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any edit to the username, including setText from code, empties the password and
			// returns to PASSWORD_TYPE. That is why callers set the username before the
			// placeholder.
			et_login_input_pass.setText("");
			if (loginType != PASSWORD_TYPE) {
				loginType = PASSWORD_TYPE;
			}
		}
	}

	UsernameInputTextWatcherListener usernameInputListener = new UsernameInputTextWatcherListener();

	/**
	 * 历史用户界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Handles taps in lv_userlist. The name goes in first, then the placeholder and SIGN_TYPE,
		// and the list and its backdrop are hidden.
		String name = names.get(position);
		if (name != null && !name.equals("")) {
			et_login_input_username.setText(name);
			et_login_input_pass.setText("******");
			loginType = SIGN_TYPE;
			v_user_list_input_username_background.setVisibility(View.GONE);
			lv_userlist.setVisibility(View.GONE);
		}
	}

	/**
	 * Static copies of the last logged-in username and the last username picked in the popup,
	 * readable without an activity instance.
	 */
	public static String qianyouUserName = "";
	public static String selectedUserName = "";

	/**
	 * Signs in a remembered account. The record comes from UserManager or, failing that, from its
	 * SD-card JSON. If neither gives a user, auto-login is switched off and the dialog closed
	 * without posting a message. Otherwise autoLogin runs, and loginResult treats code
	 * LOGIN_AUTO_SUCCESS (5) as success.
	 */
	private void loginBySgin(final String username) {
		if (username != null && !username.equals("")) {
			dialogUtil.showLoginingDialod();
			new Thread(new Runnable() {
				public void run() {
					User user = userManager.getUser(context, username);
					if (user == null) {
						try {
							String json = sdCardUtil.getJsonByName(username);
							if (json != null && !json.equals("")) {
								JSONObject js = new JSONObject(json);
								user = userManager.parseJSON(js);
							}
							if (user == null) {
								OtherManager.setAuto(LoginActivity.this.context, false);
								dialogUtil.dismissDialod();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							OtherManager.setAuto(LoginActivity.this.context, false);
							dialogUtil.dismissDialod();
							return;
						}
					}
					JSONObject result = userManager.autoLogin(user);
					Log.e("验签result是否为空", String.valueOf(result));
					loginResult(userManager, result, LOGIN_AUTO_SUCCESS, username);
				}
			}).start();
		}
	}

	/**
	 * Messages passed in through IHandleResult go into LoginHandler just like those from this
	 * class's own workers.
	 */
	@Override
	public void postResult(Message message) {
		System.out.println("message=====>>>>>>" + message);
		handler.sendMessage(message);
	}

	/**
	 * Backs the account popup directly with the names field, so getCount and getView read it as it
	 * stands.
	 */
	class PwAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return names.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private ImageView iv_delete;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled through convertView. Views are looked up on each call, and a new
			// delete listener binds the row's current position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(MResource.getIdentifier(context,
						"layout", "ttw_pw_list_item"), null);
			}
			TextView tv = (TextView) convertView.findViewById(MResource.getIdentifier(context, "id",
					"tv_username"));
			iv_delete = (ImageView) convertView
					.findViewById(MResource.getIdentifier(context, "id",
							"ib_delete"));
			iv_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deleting a name clears the login form when the current username ends with
					// it: with "player1" typed, deleting "player1" clears it, and so would
					// deleting "1". The account's saved data is removed, then the list entry, and
					// the adapter refreshes.
					if (et_login_input_username.getText().toString().trim().endsWith(names.get(position))) {
						et_login_input_username.setText("");
						et_login_input_pass.setText("");
					}
					UserManager mUserManager = new UserManager(context, handler);
					mUserManager.deleteUserData(names.get(position));
					names.remove(names.get(position));
					if (pw_adapter != null) {
						pw_adapter.notifyDataSetChanged();
					}
				}
			});
			tv.setText(names.get(position));
			return convertView;
		}

	}

	private class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {
			System.out.println("onCancel");
		}

		/**
		 * Saves openid, access_token and expires_in in the CONFIG preferences under fixed keys; a
		 * missing field falls back to its own key name. openLoginWithType("qq") then runs on a new
		 * thread because it makes a network call. Cancel and error only log.
		 */
		@Override
		public void onComplete(Object obj) {
			System.out.println("onComplete:");
			final JSONObject jsonObject = (JSONObject) obj;
			final String openid = jsonObject.optString("openid", "openid");
			final String access_token = jsonObject.optString("access_token", "access_token");
			String expires_in = jsonObject.optString("expires_in", "expires_in");

			if (!TextUtils.isEmpty(openid)) {
				SharedPreferencesUtils.saveString(LoginActivity.this, CONFIG, "openid", openid);
				SharedPreferencesUtils.saveString(LoginActivity.this, CONFIG, "access_token", access_token);
				SharedPreferencesUtils.saveString(LoginActivity.this, CONFIG, "expires_in", expires_in);
			}
			new Thread() {
				public void run() {
					openLoginWithType("qq", openid, jsonObject.toString());
				};
			}.start();

		}

		@Override
		public void onError(UiError error) {
			System.out.println("---BaseUiListener------onError--");
		}

	}

}
