/*
 * Holds the fields of one heartbeat report as strings set one by one, with state marking the kind
 * of report, plus a toString for logging.
 */
package com.norralia.gamesdk.entity;

/**
 * 一次心跳上报的内容
 */
public class Note {

	/**
	 * Every field starts null until its setter runs; no constructor fills them.
	 */
	private String username;
	private String server;
	private String role;
	private String roleid;
	private String phonebrand;
	private String version;
	/**
	 * Free text; nothing here checks its format.
	 */
	private String resolution;
	/** login / alive / logout */
	private String state;
	private String accesstoken;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getPhonebrand() {
		return phonebrand;
	}

	public void setPhonebrand(String phonebrand) {
		this.phonebrand = phonebrand;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	/** 日志用，不含accesstoken */
	@Override
	public String toString() {
		// For a Note with only state "alive" set, this prints "Note [username=null, server=null,
		// ..., state=alive]": unset fields print as null.
		return "Note [username=" + username + ", server=" + server + ", role=" + role + ", roleid=" + roleid
				+ ", phonebrand=" + phonebrand + ", version=" + version + ", resolution=" + resolution
				+ ", state=" + state + "]";
	}
}
