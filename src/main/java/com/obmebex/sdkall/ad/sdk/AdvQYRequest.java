/*
 * Routes an ad request by numeric type to the matching ad class and reports ad events back to the
 * server. Start_Adv picks banner (1), reward video (2), splash (3) or interstitial (4). The Show
 * classes then call SetAdvInfo from their listeners with an event code. The splash ad is not
 * loaded here: its id and process id are stored in static fields, and FirstActivity's handler is
 * messaged to show it.
 */
package com.obmebex.sdkall.ad.sdk;

import android.app.Activity;
import android.content.Context;

import com.obmebex.sdkall.ad.QYGame;
import com.obmebex.sdkall.ad.callback.AdCallBack;
import com.obmebex.sdkall.ad.request.AdvApi;
import com.obmebex.sdkall.frame.HeartManager;
import com.obmebex.sdkall.sdk.activity.FirstActivity;
import com.obmebex.sdkall.utils.LogUtil;

import java.util.HashMap;

public class AdvQYRequest {
	Context context;
	private static AdvQYRequest instance;
	public static String SplashAdv_id;
	public static String SplashAdv_ProcessId;
	private AdvQYRequest(Context context) {
		super();
		this.context = context;
	}

	public static AdvQYRequest getInstance(Context context){
		if(instance == null)
			instance = new AdvQYRequest(context);
		return instance;
	}
	
  /**
   * Packs advId, processId, the event type and HeartManager.user_name into a map. The map passes
   * through QYGame.getParams and is posted with AdvApi.setAdvInfo using callbackType 9.
   */
  public static void SetAdvInfo(Activity ctx,String Adv_Id,String ProcessId,String type) {		  
	  HashMap<String,Object> map = new HashMap<String,Object>();
	  map.put("advId", Adv_Id);
	  map.put("processId",ProcessId);
	  map.put("type",type);
	  map.put("userName",HeartManager.user_name);
	  AdvApi.create().setAdvInfo(ctx, QYGame.getParams(map), 9);
  } 
  
  
  public static void  Start_Adv(Activity ctx,String advType,String AdvId,String ProcessId,String ADTYPE,AdCallBack callBack){
			LogUtil.log("Start_Adv - type ="+advType);

			// advType must parse as an int: a non-numeric value throws NumberFormatException, and
			// a number outside 1 to 4 does nothing.
			if (Integer.parseInt(advType) == 1) {
				LogUtil.log("banner广告开始");
				ShowBanner.loadAd(ctx,QYGame.adv_msg, AdvId, ProcessId, callBack);
			}
			else if (Integer.parseInt(advType) == 2) {
				LogUtil.log("视频广告开始");
				ShowVideo.loadAd(ctx,QYGame.adv_msg, AdvId, ProcessId, callBack);
			}

			else if (Integer.parseInt(advType) == 3) {
				LogUtil.log("开屏广告开始");
				SplashAdv_id=AdvId;
				SplashAdv_ProcessId=ProcessId;
				if (FirstActivity.mHandler != null) //首屏已结束时不再展示
					FirstActivity.mHandler.sendEmptyMessage(1);
			}
			
			else if (Integer.parseInt(advType) == 4) {
				LogUtil.log("插屏广告开始");
				ShowInterstitial.loadAd(ctx,QYGame.adv_msg, AdvId, ProcessId, ADTYPE, callBack);
			}
		
		
	}

}
