/*
 * Runs a customer-service screen that shows the player's server, role, user name and a QQ contact,
 * lets the player pick a question type, type a question and submit it, and shows a list of earlier
 * question and answer records. Each network call runs on its own plain thread and reports back
 * through mHandler, either by posting a Runnable or by sending a Message whose what code
 * CustomerHandler handles. Worker threads and click handlers share typeId, questionTypes, records
 * and mQuestion. findView must run before initView, and checkUpSubmitIsLegal must succeed before
 * submitIssues because it builds mQuestion. showWeb and the WebView client classes build and load
 * a signed customer-service page.
 */
package com.norralia.gamesdk.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.UserDeclare;
import com.norralia.gamesdk.adapter.InterlocutionRecordAdapter;
import com.norralia.gamesdk.adapter.QuestionTypeAdapter;
import com.norralia.gamesdk.entity.CustomerService;
import com.norralia.gamesdk.entity.InterlocutionRecord;
import com.norralia.gamesdk.entity.Question;
import com.norralia.gamesdk.entity.QuestionType;
import com.norralia.gamesdk.entity.Reslut;
import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.manager.CustomerManager;
import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.util.DialogUtil;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.SharePreUtil;
import com.norralia.gamesdk.util.SignUtils;
import com.norralia.gamesdk.util.StringUtil;
import com.norralia.gamesdk.util.Toasts;
import com.norralia.gamesdk.util.WebUtil;
import com.norralia.gamesdk.view.TitleView;
import com.norralia.gamesdk.view.ViewSize;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

public class FloatCustomerServiceFragment extends BackHandledFragment implements
		View.OnClickListener {

	TitleView mTitleView;

	/**
	 * 区服名
	 */
	TextView ppgame_sdk_customer_server_text,
	/**
	 * 角色名
	 */
	ppgame_sdk_customer_role_name_text,
	/**
	 * 用户名称
	 */
	ppgame_sdk_customer_user_name_text,
	/**
	 * 客服QQ
	 */
	ppgame_sdk_comstomer_qq_text,
	/**
	 * 当前提问类型
	 */
	ppgame_sdk_current_question_title_text;
	EditText ppgame_sdk_current_question_content_text;

	ListView ppgame_sdk_question_type_list,ppgame_sdk_customer_service_interlocution_record_list;

	RelativeLayout ppgame_sdk_surface_relative;

	Button ppgame_sdk_show_surface_view_button,
			ppgame_sdk_customer_check_question_record_button,
			ppgame_sdk_submit_question_button;

	View ppgame_sdk_surface_listbg_view;
	/**
	 * webView
	 */

	private WebView _mWebView;

	/**
	 * Sentinel -1 means no question type has been picked yet; checkUpSubmitIsLegal refuses to
	 * submit while it holds -1, and only a tap in the type list changes it.
	 */
	private Integer typeId = -1;

	/**
	 * The what codes that workers send to mHandler and that CustomerHandler switches on.
	 */
	protected static final int REQUEST_SERVER_FAILED = 1;

	protected static final int REQUEST_SERVER_SUCCEEDED = 2;

	protected static final int GET_QUESTION_FAILED = 3;

	protected static final int GET_QUESTION_SUCCEEDED = 4;

	/**
	 * Compared as a string against the code that the record request returns; only this value
	 * counts as a successful fetch.
	 */
	protected static final String GET_RECORD_SUCCESS = "16";

	protected static final int SUCCESS = 15;

	protected static final int HAVE_NOT_RECORD = 7;

	protected static final int SUBMIT_QUESTION_FAILED = 5;

	protected static final int SUBMIT_QUESTION_SUCCEEDED = 6;

	/**
	 * Created in initView with the no-argument constructor, so it is bound to the looper of the
	 * thread that runs onCreateView, and work posted to it touches views on that thread.
	 */
	Handler mHandler;

	CustomerManager mCustomerManager;

	QuestionTypeAdapter adapter;

	/**
	 * 提问类型集合
	 */
	List<QuestionType> questionTypes;

	/**
	 * Written by the getComQuestions worker thread and read later by showRecordViewRunable on the
	 * handler thread.
	 */
	List<InterlocutionRecord> records;

	/**
	 * 当前提交的问题
	 */
	Question mQuestion;

	LinearLayout mLoadingLinearLayout;

	DisplayMetrics dm;

	DialogUtil _mDialogUtil;

	LinearLayout ppgame_sdk_layout_customer_service_surface;

	InterlocutionRecordAdapter mRecordAdapter;

    /**
     * Holds only the most recent JavaScript dialog so that onDestroy can dismiss it.
     */
    AlertDialog alertDialog;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(RHelper.getLayoutResIDByName(mContext,
				"ppgame_sdk_fragment_customer_service"), container, false);
		// Views must be bound first because initView writes into them and sizes them.
		findView(view);
		initView();
		return view;
	}

	private void findView(View view) {
		mTitleView = (TitleView) view.findViewById(RHelper.getIdResIDByName(
				mContext, "ppgame_customer_service__title"));// 标题

		ppgame_sdk_customer_server_text = (TextView) view
				.findViewById(RHelper.getIdResIDByName(mContext,
						"ppgame_sdk_customer_server_text"));
		ppgame_sdk_customer_role_name_text = (TextView) view
				.findViewById(RHelper.getIdResIDByName(mContext,
						"ppgame_sdk_customer_role_name_text"));

		ppgame_sdk_customer_user_name_text = (TextView) view
				.findViewById(RHelper.getIdResIDByName(mContext,
						"ppgame_sdk_customer_user_name_text"));

		ppgame_sdk_comstomer_qq_text = (TextView) view
				.findViewById(RHelper.getIdResIDByName(mContext,
						"ppgame_sdk_comstomer_qq_text"));

		ppgame_sdk_question_type_list = (ListView) view
				.findViewById(RHelper.getIdResIDByName(mContext,
						"ppgame_sdk_question_type_list"));

		ppgame_sdk_current_question_title_text = (TextView) view
				.findViewById(RHelper.getIdResIDByName(mContext,
						"ppgame_sdk_current_question_title_text"));

		ppgame_sdk_current_question_content_text = (EditText) view
				.findViewById(RHelper.getIdResIDByName(mContext,
						"ppgame_sdk_current_question_content_text"));


		ppgame_sdk_customer_service_interlocution_record_list = (ListView)view.findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_customer_service_interlocution_record_list"));

		ppgame_sdk_layout_customer_service_surface = (LinearLayout)view.findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_layout_customer_service_surface"));

		ppgame_sdk_surface_listbg_view = view.findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_surface_listbg_view"));

		ppgame_sdk_surface_relative = (RelativeLayout)view.findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_surface_relative"));

		ppgame_sdk_show_surface_view_button = (Button)view.findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_show_surface_view_button"));

		ppgame_sdk_show_surface_view_button.setOnClickListener(this);

		ppgame_sdk_submit_question_button = (Button) view.findViewById(RHelper.getIdResIDByName(mContext, "ppgame_sdk_submit_question_button"));

		ppgame_sdk_submit_question_button.setOnClickListener(this);

		ppgame_sdk_customer_check_question_record_button = (Button) view.findViewById(RHelper.getIdResIDByName(mContext,"ppgame_sdk_customer_check_question_record_button"));

		ppgame_sdk_customer_check_question_record_button.setOnClickListener(this);

		// The title bar's back button shares this click listener, and onClick tells it apart by
		// the title_previous id.
		mTitleView.mPreviousButton.setOnClickListener(this);
	}

	private void initView() {
		// 获取用户信息
		UserDeclare.getUser(mContext).getServerid();
		String serverName = UserDeclare.getUser(mContext).getServerName();
		String role = UserDeclare.getUser(mContext).getRolename();
		String username = UserManager.getCurrentName(mContext);

		mTitleView.mNameTextView.setText(RHelper.getStringResIDByName(mContext,
				"ppgame_sdk_customer_service_title"));
		// Each label string is a format resource that takes one argument, here the server name,
		// role, user name or QQ number.
		ppgame_sdk_customer_server_text.setText(mContext.getString(RHelper
				.getStringResIDByName(mContext,
						"ppgame_sdk_customer_service_server"),serverName));
		ppgame_sdk_customer_role_name_text.setText(mContext.getString(RHelper
				.getStringResIDByName(mContext,
						"ppgame_sdk_customer_service_role_name"),role));
		ppgame_sdk_customer_user_name_text.setText(mContext.getString(RHelper
				.getStringResIDByName(mContext,
						"ppgame_sdk_customer_service_user_name"),username));
		SharePreUtil mSharePreUtil = new SharePreUtil(mContext);
		CustomerService _mCustomerService = mSharePreUtil.getCustomerService();
		ppgame_sdk_comstomer_qq_text.setText(mContext.getString(RHelper
				.getStringResIDByName(mContext,
						"ppgame_sdk_customer_service_qq"),_mCustomerService.serviceQQ));

		// dm must be set before layoutView and before customerRunnable, since both scale sizes
		// from it.
		dm = getResources().getDisplayMetrics();
		layoutView();

		_mDialogUtil = new DialogUtil(mContext);
		mHandler = new CustomerHandler();

		// The handler and the manager must exist before getServiceQuestionType starts, because its
		// worker thread calls both.
		mCustomerManager = new CustomerManager(mContext, mHandler);

		// 初始化提问类型列表
		getServiceQuestionType();
	}

	/**
	 * 提交问题
	 */
	public void submitIssues() {
		// The loading dialog stays up until the finally block dismisses it, whether the call
		// succeeds or throws.
		_mDialogUtil.showLoadingDialod();
		new Thread() {
			public void run() {
				try {
					JSONObject jsonObject = mCustomerManager
							.submitQuestion(mQuestion);
					Message msg = Message.obtain();
					// Starts as a failure and switches to success only when the response is not
					// empty, so a missing response shows the generic failure toast. An exception
					// skips sending, so the user sees no toast at all.
					msg.what = REQUEST_SERVER_FAILED;
					if (!StringUtil.isEmpty(jsonObject)) {
						msg.what = REQUEST_SERVER_SUCCEEDED;
						String code = jsonObject.optString("code", "");
						String message = jsonObject.optString("message", "");
						// The handler shows the server's message text, whatever the code is, and
						// falls back to the failure string only when that message is empty.
						msg.obj = new Reslut(code, message);
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					_mDialogUtil.dismissDialod();
				}
			};
		}.start();
	}

	public void getComQuestions() {
		_mDialogUtil.showLoadingDialod();
		new Thread() {
			public void run() {
				try {
					HashMap<String, Object> map = mCustomerManager
							.getInterlocutionRecords();
					Message msg = Message.obtain();
					Reslut reslut = (Reslut) map.get("result");
					String code = reslut.getCode();
					String message = reslut.getMessage();
					// Three outcomes follow. Code "16" with a non-empty list posts
					// showRecordViewRunable, code "16" with a null or empty list sends
					// HAVE_NOT_RECORD, and any other code sends GET_QUESTION_FAILED.
					if (GET_RECORD_SUCCESS.equals(code)) {
						records = (List<InterlocutionRecord>) map.get("list");
						if (null != records && records.size() > 0) {
							mHandler.post(showRecordViewRunable);
						}else {
						    msg.what = HAVE_NOT_RECORD;
						}
					}else {
						msg.what = GET_QUESTION_FAILED;
					}
					msg.obj = message;
					// The message is sent in every branch. On the list branch its what stays 0,
					// which CustomerHandler does not match, so only the posted Runnable has any
					// effect.
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// A null map or result ends up here as an exception, and the user then gets no
					// message and no view change.
					e.printStackTrace();
				} finally {
					_mDialogUtil.dismissDialod();
				}
			};
		}.start();
	}


	/**
	 * Swaps the form for the record list. Unlike showRecordView, this leaves the title text as it
	 * was.
	 */
	Runnable showRecordViewRunable = new Runnable() {
		@Override
		public void run() {
			initAndShowRecordView();
			ppgame_sdk_customer_service_interlocution_record_list.setVisibility(View.VISIBLE);
		}
	};

	private void getServiceQuestionType() {
		_mDialogUtil.showLoadingDialod("");
		new Thread() {
			public void run() {
				try {
					questionTypes = mCustomerManager.getQuestionType();
					// If the list comes back null or empty, nothing is posted, so the type list
					// never gets an adapter or an item listener.
					if (null != questionTypes && questionTypes.size() > 0) {
						mHandler.post(customerRunnable);
					}
					_mDialogUtil.dismissDialod();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					_mDialogUtil.dismissDialod();
				}
			};
		}.start();
	}

	Runnable customerRunnable = new Runnable() {
		@Override
		public void run() {
			// Item height is the screen height times 100 over ViewSize.H. For example, a
			// 1080-pixel screen with ViewSize.H at 720 gives 1080 * 100 / 720 = 150 pixels per
			// row.
			float popup_h_scale = 100.0f / ViewSize.H;
			int itemHeight = (int) (dm.heightPixels * popup_h_scale);
			adapter = new QuestionTypeAdapter(mContext,
					questionTypes,itemHeight);
			ppgame_sdk_question_type_list.setAdapter(adapter);
			// The list height is set from its rows, after the adapter is attached.
			LayoutUtil.setListViewHeightBasedOnChildren(ppgame_sdk_question_type_list);
			// The listener is attached only here, after adapter exists, so
			// updateListItemSelectState always finds a non-null adapter.
			ppgame_sdk_question_type_list.setOnItemClickListener(new QuestionTypeItemListener());
		}
	};

	class QuestionTypeItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes questionTypes directly, because the adapter was built from that
			// same list.
			QuestionType questionType = questionTypes.get(position);
			typeId = questionType.typeId;
			ppgame_sdk_current_question_title_text.setText(questionType.title);
			// Choosing a type also closes the drop-down panel that the show-surface button opens.
			ppgame_sdk_surface_relative.setVisibility(View.GONE);
			updateListItemSelectState(position);
		}
	}

	/**
	 * Checks the type and the content, and shows a toast for the first one that is missing. It
	 * returns true only after storing the new Question in mQuestion.
	 */
	public boolean checkUpSubmitIsLegal() {
		if (typeId == -1) {
			Toasts.makeText(
					mContext,
					RHelper.getStringResIDByName(mContext,
							"ppgame_sdk_customer_service_please_select_question_type"));
			return false;
		}
		// The text is trimmed first, so input of only spaces reaches StringUtil.isEmpty as an
		// empty string.
		String questionContent = ppgame_sdk_current_question_content_text.getText().toString().trim();
		if (StringUtil.isEmpty(questionContent)) {
			Toasts.makeText(
					mContext,
					RHelper.getStringResIDByName(
							mContext,
							"ppgame_sdk_customer_service_please_input_question_content"));
			return false;
		}
		mQuestion = new Question(typeId, questionContent);
		return true;
	}

	/**
	 * The adapter is built once, and later fetches swap in the new records list and refresh it.
	 */
	public void initAndShowRecordView(){
		ppgame_sdk_layout_customer_service_surface.setVisibility(View.GONE);
		if (mRecordAdapter == null) {
			mRecordAdapter = new InterlocutionRecordAdapter(mContext,records);
			ppgame_sdk_customer_service_interlocution_record_list.setAdapter(mRecordAdapter);
		}else {
			mRecordAdapter.setList(records);
			mRecordAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears keys 0 to size-1 and then marks the tapped row, so exactly one row is selected. For
	 * example, three rows and a tap on row 1 give {0:false, 1:true, 2:false}. With an empty map
	 * only the tapped key is set.
	 */
	public void updateListItemSelectState(Integer position){
		HashMap<Integer, Boolean> map = adapter.getStateMap();
		for (int i = 0; i < map.size(); i++) {
			map.put(i, false);
		}
		map.put(position, true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Brings back the question form and its title, the reverse of showRecordView.
	 */
	private void hideRecordView(){
		ppgame_sdk_customer_service_interlocution_record_list.setVisibility(View.GONE);
		ppgame_sdk_layout_customer_service_surface.setVisibility(View.VISIBLE);
		mTitleView.mNameTextView.setText(RHelper.getStringResIDByName(mContext,
				"ppgame_sdk_customer_service_title"));
	}

	private void showRecordView(){
		mTitleView.mNameTextView.setText(RHelper.getStringResIDByName(mContext,
				"ppgame_sdk_customer_service_record_list"));
		ppgame_sdk_customer_service_interlocution_record_list.setVisibility(View.VISIBLE);
		ppgame_sdk_layout_customer_service_surface.setVisibility(View.GONE);
	}

	class CustomerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Codes with no case here, such as 0, fall through without any effect.
			switch (msg.what) {
			case REQUEST_SERVER_FAILED:
				Toasts.makeText(
						mContext,
						RHelper.getStringResIDByName(mContext,
								"ppgame_sdk_customer_service_submit_question_failed"));
				break;
			case REQUEST_SERVER_SUCCEEDED:
				Reslut reslut = (Reslut) msg.obj;
				String message = reslut.getMessage();
				if (!StringUtil.isEmpty(message)) {
					Toasts.makeText(mContext, message);
				} else {
					Toasts.makeText(
							mContext,
							RHelper.getStringResIDByName(mContext,
									"ppgame_sdk_customer_service_submit_question_failed"));
				}
				break;
			case GET_QUESTION_FAILED:
				// Both the failure case and the no-record case switch to the list view before the
				// toast, so the user sees an empty list screen. msg.obj is not read in either
				// case.
				showRecordView();
				Toasts.makeText(
						mContext,
						RHelper.getStringResIDByName(mContext,
								"ppgame_sdk_customer_service_get_question_record_failed"));
				break;
			case HAVE_NOT_RECORD:
				showRecordView();
				Toasts.makeText(mContext, RHelper.getStringResIDByName(mContext,"ppgame_sdk_customer_service_have_not_question_record"));
			    break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by resource name on every click and compared with the view's id.
		if (v.getId() == RHelper.getIdResIDByName(mContext,
				"ppgame_sdk_show_surface_view_button")) {
			// isShown is true only when the panel and all of its ancestors are visible, so a panel
			// under a hidden parent is set to VISIBLE.
			if (ppgame_sdk_surface_relative.isShown()) {
				ppgame_sdk_surface_relative.setVisibility(View.GONE);
			} else {
				ppgame_sdk_surface_relative.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == RHelper.getIdResIDByName(mContext,
				"ppgame_sdk_submit_question_button")) {
			if (checkUpSubmitIsLegal()) {
				submitIssues();
			}
		} else if (v.getId() == RHelper.getIdResIDByName(mContext,
				"ppgame_sdk_customer_check_question_record_button")) {
			getComQuestions();
		} else if(v.getId() == RHelper.getIdResIDByName(mContext,"title_previous")){
			back();
		} else if(v.getId() == RHelper.getIdResIDByName(mContext,"ppgame_sdk_customer_surface_check_question_record_button")){
			getComQuestions();
		}
	}

	/**
	 * Back from the record list returns to the form. Anywhere else, it finishes the host activity.
	 */
	private void back(){
		if (ppgame_sdk_customer_service_interlocution_record_list.isShown()) {
			hideRecordView();
		}else {
			getActivity().finish();
		}
	}



	/**
	 * Scales text and button sizes against dm through LayoutUtil. It relies on initView having set
	 * dm beforehand.
	 */
	private void layoutView() {
		LayoutUtil.resetText(ppgame_sdk_customer_server_text, mContext,
				new Size(0.0f, 0.0f), 30, dm);
		LayoutUtil.resetText(ppgame_sdk_customer_role_name_text, mContext, new Size(0.0f, 0.0f),
				30, dm);
		LayoutUtil.resetText(ppgame_sdk_customer_user_name_text, mContext,
				new Size(0f, 0f), 30, dm);
		LayoutUtil.resetText(ppgame_sdk_comstomer_qq_text, mContext, new Size(
				0f, 0f), 30, dm);
		LayoutUtil.resetText(ppgame_sdk_current_question_title_text, mContext,
				new Size(0f, 0f), 30, dm);
		LayoutUtil.resetText(ppgame_sdk_current_question_content_text, mContext,
				new Size(0f, 250f), 30, dm);

		LayoutUtil.resetButtonSize(ppgame_sdk_show_surface_view_button, mContext, new Size(
				80f, 100f), 0, dm);

		LayoutUtil.resetButtonSize(
				ppgame_sdk_customer_check_question_record_button, mContext,
				new Size(200f, 75f), 28f, dm);

		LayoutUtil.resetButtonSize(ppgame_sdk_submit_question_button, mContext,
				new Size(0f, 95f, 85f, 0f, 0f, 0f), 34f, dm);

		LayoutUtil.resetViewByRelativeParent(ppgame_sdk_surface_listbg_view, new Size(0f, 300f), dm, false);

		LayoutUtil.resetViewByRelativeParent(ppgame_sdk_question_type_list, new Size(0f, 380f), dm, false);

	}

	/**
	 * 加载客服网页，al 不为空时带上区服、角色等用户信息跳转
	 */
	public void showWeb(WebView wv, ArrayList<String> al) {
		try {
			WebUtil webUtil = new WebUtil();
			Properties props = webUtil.getProperties(mContext);
			String head_url = props.getProperty("deposit_head_url");// 获取头部链接
			String game = getString(RHelper.getStringResIDByName(mContext,
					"com_7725_sdkProtocolGame"));
			String phone_type = WebUtil.getPhoneType();
			String phone_key = WebUtil.getPhoneId(mContext);
			String phone_sys = WebUtil.getSystemNum();

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("game", game);
			params.put("phone_type", phone_type);
			params.put("phone_sys", phone_sys);
			params.put("phone_key", phone_key);

			String customer_url = props.getProperty("customer_url");
			String getMsgUrl = webUtil.connectUrl(customer_url, params);

			if (al == null) {
				wv.loadUrl(getMsgUrl);
			} else {
				// systemTime is computed here but not used by anything below.
				long time = WebUtil.getAPISystemTime(mContext);
				long phoneTime = System.currentTimeMillis() / 1000l;
				long systemTime = time == 0 ? phoneTime : time
						- (time - phoneTime);

				params.clear();
				// al must hold at least two entries: index 0 is the server name and index 1 is the
				// role name.
				params.put("servername", al.get(0));
				UserManager userManager = new UserManager(mContext, null);
				HashMap<String, Object> logParams = userManager.getUserParams();
				params.put("uid", logParams.get("nickname"));
				params.put("username", logParams.get("username"));
				params.put("role", al.get(1));

				String server_url = webUtil.connectUrl(getMsgUrl, params);
				// The full page URL with player details is URL-encoded as UTF-8 so that it can be
				// carried as one redirect_url parameter of the outer request.
				server_url = URLEncoder.encode(server_url, "UTF-8");

				params.clear();

				// params now points to the map returned by addCommon, and the user fields are
				// added to it.
				params = UserManager.addCommon(mContext);

				params.put("username", logParams.get("username"));
				params.put("timestamp", logParams.get("timestamp"));
				params.put("accesstoken", logParams.get("accesstoken"));
				params.put("redirect_url", server_url);
				// The sign is computed over every parameter, redirect_url included, before sign
				// itself is added to the map.
				String sign = SignUtils.getSign(mContext, params);

				params.put("sign", sign);
				String new_head_url = webUtil.connectUrl(head_url, params);
				wv.loadUrl(new_head_url);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onBackPressed(boolean back) {
		boolean handled = false;
		// handled is true only when the record list was visible and has just been hidden, and the
		// return value comes from the base class given that flag.
		if (ppgame_sdk_customer_service_interlocution_record_list.isShown()) {
			hideRecordView();
			handled = true;
		}
		return super.onBackPressed(handled);
	}


	public class JsInterface {

		JsInterface() {
		}

		/**
		 * Casts mContext to Activity, so mContext must be an Activity when this is called.
		 */
		public void closeButton() {
			((Activity) mContext).finish();
		}

	}

	class MyWebChromeClient extends WebChromeClient {// 处理javascript中的各种对话框

		// 处理javascript中的alert
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Not cancelable, so the user can close it only with the button, which always answers
			// the JsResult. Returning true tells the WebView that the app is showing the dialog
			// itself.
			alertDialog = new AlertDialog.Builder(mContext)
					.setMessage(message)
					// 弹出的提示框中的确定按钮
					.setPositiveButton(mContext.getString(RHelper
							.getStringResIDByName(mContext,
									"ppgame_sdk_text_sure")),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();// 提示框消失
									result.confirm();

								}
							}).create();
			alertDialog.setCancelable(false);
			alertDialog.show();
			return true;

		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// The confirm button makes the page's confirm() return true, and cancel makes it
			// return false. The dialog is not cancelable, so one of the two always answers the
			// JsResult.
			alertDialog = new AlertDialog.Builder(mContext)
					.setMessage(message)
					.setPositiveButton(mContext.getString(RHelper
							.getStringResIDByName(mContext,
									"ppgame_sdk_text_sure")),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();// 提示框消失
									result.confirm();

								}
							})
					.setNegativeButton(mContext.getString(RHelper
							.getStringResIDByName(mContext,
									"ppgame_sdk_text_cancel")),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();// 提示框消失
									result.cancel();
								}
							}).create();
			alertDialog.setCancelable(false);
			alertDialog.show();
			return true;

		}

	}

	public class MyWebViewClient extends WebViewClient {// 处理其他页面

		LinearLayout loadingLinearLayout;

		public MyWebViewClient(LinearLayout loadingLinearLayout) {
			this.loadingLinearLayout = loadingLinearLayout;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps every navigation inside this
			// WebView.
			view.loadUrl(url);// 网页跳转时在当前 WebView 中加载新地址
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 页面开始加载时显示加载框
			super.onPageStarted(view, url, favicon);
			// The loading panel shows while a page loads and hides when it finishes, including the
			// error page loaded below.
			loadingLinearLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 页面加载完
			super.onPageFinished(view, url);
			loadingLinearLayout.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A load error replaces the page with a bundled local error page.
			view.loadUrl("file:///android_asset/html/error/error.html");
		}

	}
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the last JavaScript dialog, if one was created, so it does not stay on screen
        // after the fragment is destroyed.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
