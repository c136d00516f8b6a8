/*
 * Runs a login/alive/logout heartbeat for the signed-in user and reads a scheduled notice from
 * preferences. startHeartbeat sends "login" and then starts a daemon Timer that sends "alive"
 * every period seconds; stopHeartbeat sends "logout" and cancels the timer. Each sendMessage call
 * spawns a thread that builds a Note from the stored user, device model, screen size and OS
 * release, and reports it through UserManager. After a login or logout report, it also resends
 * network errors queued in DBManager_NetworkError and then clears them. The single instance keeps
 * the context it was first created with.
 */
package com.norralia.gamesdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.norralia.gamesdk.UserDeclare;
import com.norralia.gamesdk.db.DBManager_NetworkError;
import com.norralia.gamesdk.entity.NetworkError;
import com.norralia.gamesdk.entity.Note;
import com.norralia.gamesdk.entity.Notices;
import com.norralia.gamesdk.entity.User;
import com.norralia.gamesdk.interfa.IHandleResult;
import com.norralia.gamesdk.log.Print;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HeartManager {
	/**
	 * Lazily created shared instance; later calls to getHeartManager return it unchanged and
	 * ignore the context they pass.
	 */
	private static HeartManager heartManager;
	Handler handler;
	UserManager userManager;
	private Timer timer ;
	IHandleResult handleResult;
	/**
	 * Heartbeat interval in seconds, filled by startHeartbeat.
	 */
	long period;
	
	private Context  context;
	User user1;
	private HeartManager(Context context){
		this.context = context;
	}
	
	/**
	 * 单例方式，调用心跳方法
	 * @param context
	 * @return
	 */
	public static HeartManager getHeartManager(Context context){
		if(heartManager == null){
			heartManager = new HeartManager(context);
		}
		return heartManager;
	}
	
	//开始心跳，先发送state=login
    public void startHeartbeat(){
    	sendMessage("login",context);
    	// The true argument makes the timer thread a daemon, so it does not keep the process
    	// alive.
    	timer = new Timer(true);
    	context.getSharedPreferences("cof", Context.MODE_PRIVATE);
    	try {
    		// heartbeat_frequency must hold a whole number of seconds; on NumberFormatException
    		// the exception is printed and period keeps its previous value.
    		period = Long.valueOf(UserManager.heartbeat_frequency(context));
    		Print.out(period + "period??>>>>>>>");
    		Print.out("period"+period);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}//心跳间隔秒数
		TimerTask task = new TimerTask() { 
		        public void run() {//调用接口
		        	Print.out("执行了一次计时任务");
					sendMessage("alive",context);
		        } 
		}; 
		//延迟一个周期后启动计时器，之后周期执行 
		timer.schedule(task, period*1000, period*1000);
		Print.out("period+++++"+period);
    }
    //结束心跳
    public void stopHeartbeat(Context context){
    	
    	Print.out("stopHeartbeat");
    	// The logout report is sent before the timer is cancelled; it is sent even without a prior
    	// start, since timer is only checked for null.
    	sendMessage("logout",context);
    	if(timer != null){
    		Print.out("心跳计时结束");
    		timer.cancel();
    	}
    }
    
    /**
     * 根据状态值后去得到note对象，并异步调用心跳接口
     * @param state
     * @param context
     */
	public void sendMessage(final String state,final Context context){
    	//通过状态判断是否登录 若没有就退出
    	if(!UserDeclare.isLogin(context) || context == null){
			// With no user logged in, no thread is started and nothing is reported.
			return;
		}
    	//子线程将数据发送给服务器
    	new Thread(new Runnable() {
			@Override
			public void run() {
				//服务器id
				final String serviceId=UserDeclare.getUser(context).getServerid();
				//角色名称
				final String role = UserDeclare.getUser(context).getRolename();
				//角色id
				final String roleId = UserDeclare.getUser(context).getRoleid();
				Print.out("心跳取得的服务器和角色："+serviceId+" "+roleId+" "+role);
				// An "alive" report is sent whatever the server and role values are, while any
				// other state, such as login or logout, is reported only when server id, role name
				// and role id are all non-empty.
				if(state.equals("alive")){//心跳
					Note note=new Note();
        			note.setAccesstoken(UserDeclare.getUser(context).getAccesstoken());
        			note.setPhonebrand(android.os.Build.MODEL);
        			note.setResolution(getPixels());
        			note.setRole(role);
        			note.setRoleid(roleId);
        			note.setServer(serviceId);
        			note.setState(state);
        			
        			Print.out("执行了2次计时任务");
        			Print.out(note+"note++++>>>>>>");
        			UserManager userManager = new UserManager(context, null);
        			String currUsername = UserManager.getCurrentName(context);
        			User user = userManager.getUser(context, currUsername);
	    			// When no stored user exists for the current name, the note falls back to the
	    			// current name itself.
	    			if(user != null){
        				note.setUsername(user.getUsername());
		    			note.setRole(role);
		    			note.setRoleid(roleId);
		                int realcheck = UserDeclare.getrealcheck(context);

		        		Print.out("user.getUsername(): "+user.getUsername());
		        		Print.out("getAccesstoken()+++111: "+UserDeclare.getUser(context).getAccesstoken()+"user.getrealcheck();"+realcheck);
	    			}else{
        				note.setUsername(currUsername);
		    			note.setRole(role);
		    			note.setRoleid(roleId);
	    			}
	    			note.setVersion(android.os.Build.VERSION.RELEASE);
	    			Print.out("发送心跳"+state+" note："+"\n"+note.toString());
					userManager.heartbeatReporting(note);
					Print.out(note+"note+>>>>>>>");
				 }else if(serviceId!=null && !serviceId.equals("") && role!=null && !role.equals("") && roleId !=null && !roleId.equals("")){
        			
        				Note note=new Note();
            			note.setAccesstoken(UserDeclare.getUser(context).getAccesstoken());
            			note.setPhonebrand(android.os.Build.MODEL);
            			note.setResolution(getPixels());
            			note.setRole(role);
            			note.setRoleid(roleId);
            			note.setServer(serviceId);
            			note.setState(state);
	        			UserManager userManager = new UserManager(context, null);
	        			String currUsername = UserManager.getCurrentName(context);
	        			User user = userManager.getUser(context, currUsername);
		    			if(user != null){
	        				note.setUsername(user.getUsername());
			    			note.setRole(role);
			    			note.setRoleid(roleId);
			    			Print.out("user.getUsername(): "+user.getUsername());
		    			}else{
	        				note.setUsername(currUsername);
			    			note.setRole(role);
			    			note.setRoleid(roleId);
		    			}
		    			note.setVersion(android.os.Build.VERSION.RELEASE);
		    			Print.out("发送心跳"+state+" note："+"\n"+note.toString());
		    			userManager.heartbeatReporting(note);
		    			//注意：要在心跳之后提交之前失败的服务器信息号
						// 取网络错误信息
						DBManager_NetworkError dbUtil = new DBManager_NetworkError(context);
						try {
							ArrayList<NetworkError> list = dbUtil.queryErrors();
							if (null != list && list.size() > 0) {
								int length = list.size();
								for (int i = 0; i < length; i++) {
									NetworkError networkerror = list.get(i);
									UserManager errorUserManager = new UserManager(context, null);
									errorUserManager.networkerror(networkerror);
	
								}
							}
							// deleteAll is reached only if every resend returned without throwing;
							// on an exception the queue is kept for the next login or logout.
							dbUtil.deleteAll();
							dbUtil.closeDB();
		
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							dbUtil.closeDB();
						}
            		}
			}
		}).start();
	}
    
	/**
	 * Formats the screen size as width*height, e.g. "1080*1920"; returns null if no display
	 * metrics are available.
	 */
	private String getPixels(){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if(null != dm){
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(dm.widthPixels);
			sBuffer.append("*");
			sBuffer.append(dm.heightPixels);
			return sBuffer.toString();
		}
		return null;
	}
	
	//获取定时更新公告时间
	public static HashMap<String, Object> getClockTime(Context mContext) throws Exception {
		SharedPreferences clockTime = mContext.getSharedPreferences("cof", Context.MODE_PRIVATE);
		
		String json = clockTime.getString("clockData", "");
		// An absent or blank "clockData" entry means no notice is scheduled, and null is returned.
		if(json.trim().equals("")){
			return null;
		}else {
			JSONObject jsonObject = new JSONObject(json);
			Notices notices = new Notices();
			notices.title = jsonObject.optString("title");
			notices.content = jsonObject.optString("content");
			notices.image= jsonObject.optString("image");
			notices.time = jsonObject.optString("time");
			// time must be "hour:minute": "20:30" gives hour 20 and monute 30, and a value without
			// a colon or with non-numeric parts throws to the caller.
			String[] split = notices.time.split(":");
			notices.hour=Integer.valueOf(split[0]);
			notices.monute=Integer.valueOf(split[1]);
			
			
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("notices", notices);
			Print.out("notices.toString() : "+notices.toString());
			return map;
		}
		
	}
}
