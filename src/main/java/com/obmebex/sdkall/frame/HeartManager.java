/*
 * Reports a user's session state to the server as heartbeat requests. startHeartbeat sends "login"
 * and then a repeating "alive" from a background timer, and stopHeartbeat sends "logout" and
 * cancels that timer. The user name and access token sit in static fields, so every message
 * carries the values from the latest startHeartbeat call.
 */
package com.obmebex.sdkall.frame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.request.JsonCallBack;
import com.obmebex.sdkall.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HeartManager {
    private Timer timer;
    private final Context context;
    private static HeartManager heartManager;
    long period;//每隔period秒循环
    public static String user_name;
    private static String access_token;

    private HeartManager(Context context){
        this.context = context;
    }

    /**
     * Lazily creates one shared instance. The context from the first call is kept for every later
     * message, and contexts passed to later calls are ignored.
     */
    public static HeartManager getHeartManager(Context context){
        if (heartManager == null){
            heartManager = new HeartManager(context);
            return heartManager;
        }else {
            return heartManager;
        }
    }

    public void startHeartbeat(String user, String access){
        user_name = user;
        access_token = access;

        sendMessage("login",context);
        timer = new Timer(true);
        SharedPreferences sharedPreferences = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
        try {
            // A missing or non-numeric interval throws NumberFormatException. This leaves period
            // at its previous value, which is zero on first use, for the check below.
            period = Long.valueOf(JsonCallBack.heartbeat);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        if (period <= 0) period = 60;//服务器没给有效间隔时用 60 秒，同 JsonCallBack 的默认值
        // Delay and repeat are both in milliseconds. An interval of "30" gives the first "alive"
        // after 30000 ms and then one every 30000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendMessage("alive",context);
            }
        }, period * 1000, period*1000);
    }

    public void stopHeartbeat(Context context){
        sendMessage("logout",context);
        if (timer!=null){
            timer.cancel();
        }
    }

    public void sendMessage(String status, Context context){
        Log.e("midLog", "sendMessage " );
        HashMap<String,Object> map = new HashMap<>();
        map.put("accesstoken",access_token);
        map.put("userName",user_name);
        map.put("status",status);
        // The cast requires the context to be an Activity; any other Context type throws
        // ClassCastException.
        Api.create().setheartbeat((Activity) context, getParams(map), 7);
    }

    private static AjaxParams getParams(HashMap<String,Object> map){
        AjaxParams params = new AjaxParams();
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        System.out.println("=================================================================");


        while (iterator.hasNext()){
            Map.Entry<String, Object> next = iterator.next();

            Object key = next.getKey();
            Object value = next.getValue();
            // 不在日志中输出访问令牌
            LogUtil.log(key + " : " + ("accesstoken".equals(key) ? "***" : value) + "   ");
            // String concatenation turns a null value into the text "null". A message sent before
            // startHeartbeat therefore carries "null" for the token and user name.
            params.put(key+"",value+"");
        }

        System.out.println("=================================================================");
        return params;
    }
}
