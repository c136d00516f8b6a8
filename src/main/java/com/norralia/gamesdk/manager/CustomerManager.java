/*
 * Wraps the customer-service HTTP calls: fetching question types, fetching the current user's
 * question-and-answer records, submitting a question, and a third-party login request. Every
 * public method follows the same sequence: check connectivity, read an endpoint URL from
 * properties by key, build the shared parameters from UserManager.addCommon, add call-specific
 * fields, sign them, post, then parse the JSON reply. When offline, each method posts the shared
 * no-network toast runnable to the handler, if one was given, and returns null, so callers must
 * handle a null result.
 */
package com.norralia.gamesdk.manager;

import android.content.Context;
import android.os.Handler;

import com.norralia.gamesdk.UserDeclare;
import com.norralia.gamesdk.entity.InterlocutionRecord;
import com.norralia.gamesdk.entity.Question;
import com.norralia.gamesdk.entity.QuestionType;
import com.norralia.gamesdk.entity.Reslut;
import com.norralia.gamesdk.util.CheckNetUtils;
import com.norralia.gamesdk.util.HttpUtils;
import com.norralia.gamesdk.util.PropertiesUtils;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.Signature;
import com.norralia.gamesdk.util.StreamUtils;
import com.norralia.gamesdk.util.Toasts;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerManager {

	public static final String GAME_LIST = "gameList";
	public static final String NEXT = "next";

	PropertiesUtils mProperties = new PropertiesUtils();
	Handler mHandler;
	Context mContext;
	Runnable mRunnable;

	public CustomerManager(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
		// Built once and reused by every method; posting it to the handler shows the no-network
		// toast on the handler's thread instead of the caller's.
		this.mRunnable = new Runnable() {

			@Override
			public void run() {
				Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(
						context, "ppgame_sdk_text_no_net")));
			}
		};
	}
	/**
	 * 获取问题类型
	 * @return
	 * @throws Exception
	 */
	public List<QuestionType> getQuestionType() throws Exception {
		// 判断网络
		if (!CheckNetUtils.isNetworkConnected(mContext)) {
			// The handler is optional; with a null handler the offline case returns null without
			// any message.
			if (null != mHandler) {
				mHandler.post(mRunnable);
			}
			return null;
		}

		String url = mProperties.getProerties(mContext,
				"get_service_type_url");

		HashMap<String, Object> params = UserManager.addCommon(mContext);

		// The signature is computed only after every other parameter is in the map, and "sign"
		// itself is added afterwards, so it covers exactly the request fields; a parameter added
		// after this line would fall outside the signature.
		String sign = Signature.parse(mContext, params);

		params.put("sign", sign);

		// request
		InputStream is = HttpUtils.postByHttpClient(mContext, "questionTypes", url,
				params);

		// 分析
		String result = StreamUtils.read(is);

		// The reply must hold a "data" array; a missing key throws JSONException to the caller,
		// while an empty array yields an empty list.
		JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
		int len = jsonArray.length();
		List<QuestionType> questionTypes = new ArrayList<QuestionType>();
		for (int i = 0; i < len; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			QuestionType questionType = new QuestionType(jsonObject);
			questionTypes.add(questionType);
		}
		return questionTypes;

	}
	/**
	 * 获取问答记录
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, Object> getInterlocutionRecords() throws Exception {
		// 判断网络
		if (!CheckNetUtils.isNetworkConnected(mContext)) {
			if (null != mHandler) {
				mHandler.post(mRunnable);
			}
			return null;
		}

		String url = mProperties.getProerties(mContext,
				"get_com_questions_url");

		HashMap<String, Object> params = UserManager.addCommon(mContext);
		params.put("username", UserManager.getCurrentName(mContext));
		String sign = Signature.parse(mContext, params);

		params.put("sign", sign);

		// request
		InputStream is = HttpUtils.postByHttpClient(mContext, "getInterlocutionRecords", url,
				params);

		// 分析
		String result = StreamUtils.read(is);

		// The top-level object is parsed once and used twice: Reslut reads from the whole reply,
		// and the records come from its "data" array.
		JSONObject jsonObjects  = new JSONObject(result);
		Reslut reslut = new Reslut(jsonObjects);
		JSONArray jsonArray = jsonObjects.getJSONArray("data");
		int len = jsonArray.length();
		HashMap<String,Object> map = new HashMap<String,Object>();
		List<InterlocutionRecord> interlocutionRecords = new ArrayList<InterlocutionRecord>();
		for (int i = 0; i < len; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			InterlocutionRecord interlocutionRecord = new InterlocutionRecord(jsonObject);
			interlocutionRecords.add(interlocutionRecord);
		}
		// Callers read the reply status under "result" and the parsed records under "list".
		map.put("result", reslut);
		map.put("list", interlocutionRecords);
		return map;


	}
	/**
	 * 提交问题
	 * @param question
	 * @return
	 * @throws Exception
	 */
	public JSONObject submitQuestion(Question question) throws Exception {

		// 判断网络
		if (!CheckNetUtils.isNetworkConnected(mContext)) {
			if (null != mHandler) {
				mHandler.post(mRunnable);
			}
			return null;
		}

		String url = mProperties.getProerties(mContext,
				"submiti_ssues_url");

		HashMap<String, Object> params = UserManager.addCommon(mContext);
		// Server and role come from the stored user, so that user must be set before a question is
		// submitted.
		params.put("server", UserDeclare.getUser(mContext).getServerid());
		params.put("role", UserDeclare.getUser(mContext).getRolename());
		params.put("username", UserManager.getCurrentName(mContext));

		params.put("tid", question.getTid());
		params.put("content", question.getContent());

		String sign = Signature.parse(mContext, params);

		params.put("sign", sign);

		// request
		InputStream is = HttpUtils.postByHttpClient(mContext, "submitQuestion", url,
				params);

		// 分析
		String result = StreamUtils.read(is);

		return new JSONObject(result);

	}
	/**
	 * 第三方登录接口
	 * @param target
	 * @return
	 * @throws Exception
	 */
	public JSONObject loginOtherUcapp(String target) throws Exception {

		// 判断网络
		if (!CheckNetUtils.isNetworkConnected(mContext)) {
			if (null != mHandler) {
				mHandler.post(mRunnable);
			}
			return null;
		}

		String url = mProperties.getProerties(mContext,
				"login_other_ucapp_url");

		HashMap<String, Object> params = UserManager.addCommon(mContext);
		params.put("target",target);
		params.put("username", UserManager.getCurrentName(mContext));
		params.put("accesstoken", UserDeclare.getUser(mContext).getAccesstoken());
		String sign = Signature.parse(mContext, params);

		params.put("sign", sign);

		// request
		InputStream is = HttpUtils.postByHttpClient(mContext, "loginOtherUcapp", url,
				params);

		// 分析
		String result = StreamUtils.read(is);

		JSONObject jsonObject  = new JSONObject(result);
		// optString yields "" when "data" is absent, so that case returns null; when it is
		// present, its text (an object's JSON form) is parsed again into an object.
		String data = jsonObject.optString("data");
		if(null != data && !"".equals(data)){
			return new JSONObject(data);
		}
		return null;

	}
}
