/*
 * Presents a share board of five platform tiles and forwards a tile click to WeChat or QQ/QZone
 * sharing through their SDKs. onCreate inflates the layout, and invalidate() creates the Tencent
 * instance, finds the tiles, sets their icons and labels, and routes their clicks to onClick.
 * onClick first loads the share title, text and URL from the "cof" preferences into params. The
 * WeChat and QQ methods then read params directly, so they assume onClick ran first. A QQ-side
 * success comes back through BaseUiListener, which closes the board and reports the share to the
 * server on a background thread.
 */
package com.norralia.gamesdk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norralia.gamesdk.entity.ShareParams;
import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.manager.UserManager;
import com.norralia.gamesdk.util.ActivityUtil;
import com.norralia.gamesdk.util.ApplicationHelper;
import com.norralia.gamesdk.util.LayoutUtil;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.Util;
import com.norralia.gamesdk.view.ShareBoardItemView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareBoardActivity extends BaseActivity implements View.OnClickListener {
	ShareParams params;
	
	// 视图组件: 
	RelativeLayout ppgame_sdk_share_board;
	private ShareBoardItemView ppgame_sdk_weixin_platform;
	private ShareBoardItemView ppgame_sdk_weixin_circle_platform;
	private ShareBoardItemView ppgame_sdk_qq_platform;
	private ShareBoardItemView ppgame_sdk_qzone_platform;
	private ShareBoardItemView ppgame_sdk_sina_platform;

	/**
	 * Edge length in pixels of the square thumbnail sent to WeChat.
	 */
	private static final int THUMB_SIZE = 100;
	/**
	 * onClick passes these two constants as the selector argument of share2QQOrQZone.
	 */
	private static final String SHAREQQ="shareqq";
	private static final String SHAREQZONE="shareqzone";
	private Tencent mTencent;
	/**
	 * When true, onResume closes the board as soon as it becomes visible again.
	 */
	private boolean shoudDispear=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "ppgame_sdk_share_board_view"));
		this.invalidate();						
	}

	private void invalidate() {
		String appID = ApplicationHelper.getQQAppId(this);
		// One instance per board; both shareToQQ and shareToQzone go through it.
		mTencent = Tencent.createInstance(appID, this.getApplicationContext());
		ApplicationHelper.getWeiboKey(this);

		ppgame_sdk_share_board = (RelativeLayout) this.findViewById(RHelper.getIdResIDByName(this, "ppgame_sdk_share_board"));
		LinearLayout ppgame_sdk_parent_linear = (LinearLayout) this.findViewById(RHelper.getIdResIDByName(this, "ppgame_sdk_parent_linear"));
		ppgame_sdk_weixin_platform = (ShareBoardItemView) this.findViewById(RHelper.getIdResIDByName(this, "ppgame_sdk_weixin_platform"));
		ppgame_sdk_weixin_circle_platform = (ShareBoardItemView) this.findViewById(RHelper.getIdResIDByName(this, "ppgame_sdk_weixin_circle_platform"));
		ppgame_sdk_qq_platform = (ShareBoardItemView) this.findViewById(RHelper.getIdResIDByName(this, "ppgame_sdk_qq_platform"));
		ppgame_sdk_qzone_platform = (ShareBoardItemView) this.findViewById(RHelper.getIdResIDByName(this, "ppgame_sdk_qzone_platform"));
		ppgame_sdk_sina_platform = (ShareBoardItemView) this.findViewById(RHelper.getIdResIDByName(this, "ppgame_sdk_sina_platform"));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		LayoutUtil.resetViewByRelativeParent(ppgame_sdk_parent_linear, new Size(0, 0), dm, false);
		
		// 设置图标
		ppgame_sdk_weixin_platform.setPlatformIcon(RHelper.getDrawableResIDByName(this, "ppgame_sdk_wechat_img_selector"));
		ppgame_sdk_weixin_circle_platform.setPlatformIcon(RHelper.getDrawableResIDByName(this, "ppgame_sdk_wechat_circle_img_selector"));
		ppgame_sdk_qq_platform.setPlatformIcon(RHelper.getDrawableResIDByName(this, "ppgame_sdk_qq_img_selector"));
		ppgame_sdk_qzone_platform.setPlatformIcon(RHelper.getDrawableResIDByName(this, "ppgame_sdk_qzone_img_selector"));
		ppgame_sdk_sina_platform.setPlatformIcon(RHelper.getDrawableResIDByName(this, "ppgame_sdk_sina_img_selector"));
		
		// 设置名称
		ppgame_sdk_weixin_platform.setPlatformName(RHelper.getStringResIDByName(this, "ppgame_sdk_share_weixin"));
		ppgame_sdk_weixin_circle_platform.setPlatformName(RHelper.getStringResIDByName(this, "ppgame_sdk_share_weixin_circle"));
		ppgame_sdk_qq_platform.setPlatformName(RHelper.getStringResIDByName(this, "ppgame_sdk_share_qq"));
		ppgame_sdk_qzone_platform.setPlatformName(RHelper.getStringResIDByName(this, "ppgame_sdk_share_qzone"));
		ppgame_sdk_sina_platform.setPlatformName(RHelper.getStringResIDByName(this, "ppgame_sdk_share_sina"));
		
		// 设置监听器
		ppgame_sdk_weixin_platform.setOnClickListener(this);
		ppgame_sdk_weixin_circle_platform.setOnClickListener(this);
		ppgame_sdk_qq_platform.setOnClickListener(this);
		ppgame_sdk_qzone_platform.setOnClickListener(this);
		ppgame_sdk_sina_platform.setOnClickListener(this);
		
	}
	
	private void initBasicInfo() {
		// Missing keys default to empty strings, so params is never null after this call, though
		// its fields may be empty.
		SharedPreferences sp = this.getSharedPreferences("cof", MODE_PRIVATE);
		String title = sp.getString("setTitle", "");
		String text = sp.getString("setText", "");
		String url = sp.getString("setUrl", "");
		params = new ShareParams(title, text, url);
	}
	
	public ShareParams getShareParams() {
		// Loads lazily: the first call reads the preferences and later calls reuse that object, so
		// preference changes made while the board is open are not picked up.
		if(params == null) initBasicInfo();
		return params;
	}

	// 分享微信到好友或朋友圈
	public void share2WeixinOrWeixinCircle(int scene) {
		// Registers this activity under the "ShareBoardActivity" key in ActivityUtil's shared
		// registry before the request is handed to WeChat.
		ActivityUtil.getInstance().addActivity("ShareBoardActivity", this);
		
		// 获得微信appid
		Bundle bundle = ApplicationHelper.getAppInfo(this).metaData;
		// The WeChat app id is read from the application's meta-data under this key.
		String appID = bundle.getString("com_obmebex_weixin_appId");
		
		// 到微信-api接口
		IWXAPI api = WXAPIFactory.createWXAPI(this, appID);
		
		// 获得数据
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = params.getUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = params.getTitle();
		msg.description = params.getContent();
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), RHelper.getDrawableResIDByName(this, "ppgame_logo"));
		// Scales the logo to 100x100 and frees the full-size bitmap straight away, since only the
		// thumbnail is sent.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		bmp.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		// 发送数据
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A transaction id is the type followed by the current time in milliseconds: "webpage" at
		// 1234 gives "webpage1234", while a null type yields only the digits.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// scene is 0 for a friend chat or 1 for moments, the two values onClick passes.
		req.scene = scene;
		
		api.sendReq(req);
		
	}
	
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(shoudDispear)this.finish();
	}
	// 分享微博
	public void share2Weibo() {
		
	}
	
	// 分享QQ或QQ空间

	public void share2QQOrQZone(String share) {
		Bundle qqParams = new Bundle();
		qqParams.putString("targetUrl", this.params.getUrl());
		qqParams.putString("title", this.params.getTitle());
		qqParams.putString("summary", this.params.getContent());
		// onClick passes the SHAREQQ constant itself, so this identity check matches it; any other
		// string, SHAREQZONE included, takes the QZone branch.
		if(share==SHAREQQ){
			//调用qq分享sdk
			String appname = ApplicationHelper.getAppInfo(this).name;
			qqParams.putString("appName", appname);
			// appSource is the app name with the QQ app id appended directly, without a separator.
			qqParams.putString("appSource", appname+ApplicationHelper.getQQAppId(this));
			mTencent.shareToQQ(this, qqParams, new BaseUiListener());
		}else{
			
			ArrayList<String> imageUrls = new ArrayList<String>();
	        imageUrls
	                .add("http://media-cdn.tripadvisor.com/media/photo-s/01/3e/05/40/the-sandbar-that-links.jpg");
	        qqParams.putStringArrayList("imageUrl", imageUrls);
	        // QZone gets req_type 1 and a one-entry imageUrl list in addition to the shared URL,
	        // title and summary.
	        qqParams.putInt("req_type", 1);
			mTencent.shareToQzone(this, qqParams, new BaseUiListener());
		}
		
	}
	
	/**
	 * Receives QQ and QZone results. Only onComplete acts: it closes the board and reports the
	 * share as "qq" whichever target was used, while cancel and error are only printed.
	 */
	private class BaseUiListener implements IUiListener {

	        @Override
	        public void onComplete(Object response) {
	        	 System.out.println("BaseUiListener onComplete:"+response.toString());
	            ShareBoardActivity.this.finish();
	            submitShareSuccess("qq");
	        }

			@Override
			public void onCancel() {
				System.out.println("BaseUiListener onCancel");
			}

			@Override
			public void onError(UiError error) {
				System.out.println("BaseUiListener onError");
			}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode:"+requestCode);
	      // Results for request codes 10103 and 10104 go to the Tencent SDK with a fresh listener,
	      // which can then deliver them to onComplete, onCancel or onError; any other code reaches
	      // only the superclass.
	      if (requestCode == 10103) {
	    	  Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
	           
	        }
	        if(requestCode == 10104){
	        	 Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
	        }
	        super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Loads params first, then compares the clicked view by reference against the five tiles in
	 * order. Each match starts its share and returns, and a click from any other view only loads
	 * params.
	 */
	@Override
	public void onClick(View v) {
		
		// 初始化params对象
		this.getShareParams();
		
		// 分享到微信好友
		if(v == this.ppgame_sdk_weixin_platform) { this.share2WeixinOrWeixinCircle(0); return; }
		// 分享到微信朋友圈
		if(v == this.ppgame_sdk_weixin_circle_platform) { this.share2WeixinOrWeixinCircle(1); return; }
		// 分享到QQ
		if(v == this.ppgame_sdk_qq_platform) { this.share2QQOrQZone(SHAREQQ); return; }
		// 分享到QQ空间
		if(v == this.ppgame_sdk_qzone_platform) { this.share2QQOrQZone(SHAREQZONE); return; }
		// 分享到微博
		if(v == this.ppgame_sdk_sina_platform) { this.share2Weibo(); return; }
		
	}
	
	/**
	 * Created by the first submitShareSuccess call with a null handler and reused after that.
	 */
	UserManager _mUserManager;
	public void submitShareSuccess(final String platform) {
		if (_mUserManager == null) {
			_mUserManager = new UserManager(this, null);
		}
		
		// The report runs on a new thread so the network work stays off the caller's thread;
		// nothing waits for it or checks its outcome.
		new Thread() {
			public void run() {
				System.out.println("submitShareSuccess");
				_mUserManager.submitShareSuccess(platform);
			};
		}.start();
	}
	
}
