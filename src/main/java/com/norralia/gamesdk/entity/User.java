/*
 * Serializable account and session record for a logged-in user. It covers identity, login token
 * and signature, bind state, the selected server and role, channel fields and account status, all
 * reached through getters and setters. Every field is a string, an int or a boolean, so default
 * Java serialization covers the whole object. Unset strings read as null, unset ints as 0 and
 * isOauth as false.
 */
package com.norralia.gamesdk.entity;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * The fixed id lets serialized User data be read back after fields are added or removed, as
	 * long as the types that remain stay compatible.
	 */
	private static final long serialVersionUID = -3337404628223450921L;
	
	private String channel;//渠道号
	private String nickname;//用户名
	private String sex;//性别
	private String openuid;//yyopenuid
	private String message;
	private String extra; 
	private String userid; // 用户id
	private String username;     //用户名
	private String bind_username;//绑定用户名
	private String password;//密码
	private String logintime;//登录时间   
	private String accesstoken;
	private String sign; 
	private int code;
	private String dataJSON;//充值检验时的data
	private String serverid;//服务器id
	private String serverName;//服务器名字
	private String roleid;//角色id
	private String rolename;//角色名字
	private String game;    
	/**
	 * Kept as a string, not a boolean, so callers compare its text.
	 */
	private String isBind;//是否被绑定
	private String bind_phone;//电话绑定
	/**
	 * Accessed through the lower-case getrealcheck and setrealcheck.
	 */
	private int realcheck;
	/**
	 * Exposed as isOauth and setOauth, following the boolean getter convention rather than the
	 * field name.
	 */
	private boolean isOauth; //是否是第三方登录
	/**
	 * An int like code and realcheck, so it reads 0 until setAccount_status is called.
	 */
	private int account_status;	//游戏角色状态

	private String yyUserChannel;
	private String yyUserCps;


	public String getIsBind() {
		return isBind;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	public String getMessage() {
		return message;
	}

	public void setrealcheck(int realcheck) {
		this.realcheck = realcheck;
	}

	public int getrealcheck() {
		return realcheck;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
	public String getDataJSON() {
		return dataJSON;
	}

	public void setDataJSON(String data) {
		this.dataJSON = data;
	}

	public String getOpenuid() {
		return openuid;
	}

	public void setOpenuid(String openuid) {
		this.openuid = openuid;
	}

	public int getAccount_status() {
		return account_status;
	}

	public void setAccount_status(int account_status) {
		this.account_status = account_status;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Static accessor for the class constant; it returns the same value for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getBind_username() {
		return bind_username;
	}

	public void setBind_username(String bind_username) {
		this.bind_username = bind_username;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getBind_phone() {
		return bind_phone;
	}

	public void setBind_phone(String bind_phone) {
		this.bind_phone = bind_phone;
	}
	
	public boolean isOauth() {
		return isOauth;
	}

	public void setOauth(boolean isOauth) {
		this.isOauth = isOauth;
	}

	public String getYyUserChannel() {
		return yyUserChannel;
	}

	public void setYyUserChannel(String yyUserChannel) {
		this.yyUserChannel = yyUserChannel;
	}

	public String getYyUserCps() {
		return yyUserCps;
	}

	public void setYyUserCps(String yyUserCps) {
		this.yyUserCps = yyUserCps;
	}



	/**
	 * Lists every instance field, printing extra under the label "a=" and ending with
	 * account_status and realcheck.
	 */
	@Override
	public String toString() {
		return "User [channel=" + channel + ", nickname=" + nickname
				+ ", sex=" + sex + ", openuid=" + openuid + ", message="
				+ message + ", a=" + extra + ", userid=" + userid
				+ ", username=" + username + ", bind_username=" + bind_username
				+ ", password=" + password + ", logintime=" + logintime
				+ ", accesstoken=" + accesstoken + ", sign=" + sign + ", code="
				+ code + ", dataJSON=" + dataJSON + ", serverid=" + serverid
				+ ", serverName=" + serverName + ", roleid=" + roleid
				+ ", rolename=" + rolename + ", game=" + game + ", isBind="
				+ isBind + ", bind_phone=" + bind_phone + ", isOauth="
				+ isOauth + ", yyUserChannel=" + yyUserChannel
				+ ", yyUserCps=" + yyUserCps + ", account_status=" + account_status + ", realcheck=" + realcheck
				+ "]";
	}	
	
	
}
