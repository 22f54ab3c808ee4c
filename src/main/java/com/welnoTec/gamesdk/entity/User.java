/*
 * Plain serializable holder: UserManager.parseJSON fills the code, message and data fields, while
 * the server id, role id and role name are set later by UserManager.setServer and setRole.
 * toString leaves out the password, sign, accesstoken, nickname, sex, bind_username and isOauth.
 */
package com.welnoTec.gamesdk.entity;

import java.io.Serializable;

/**
 * An account as the account server returns it: the answer's code and message, and the fields of
 * its "data" object. The server, role and role id are kept locally (UserDeclare).
 */
public class User implements Serializable {

	/**
	 * Fixed at 1, so earlier serialized users still load after fields are added; removing or
	 * retyping a field under the same id can make reading old data fail or lose values.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * parseJSON reads this with optInt, so a missing or non-numeric code becomes 0; success codes
	 * differ by action, for example 1 for login, 2 for register and 5 for autologin.
	 */
	private int code;
	private String message;
	private String userid;
	private String username;
	private String password;
	/**
	 * The sign is what autologin and bind send back to the server instead of the password.
	 */
	private String sign;
	private String openuid;
	private String nickname;
	private String sex;
	private String logintime;
	private String accesstoken;
	private String bind_phone;
	private String bind_username;
	/**
	 * The accessors are isOauth() and setOauth(); parseJSON reads this with optBoolean and
	 * defaults it to false.
	 */
	private boolean isOauth;
	/**
	 * These three fields never come from the server's answer, so they stay null after parseJSON
	 * until the game reports a server or role.
	 */
	private String serverid;
	private String roleid;
	private String rolename;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getOpenuid() {
		return openuid;
	}

	public void setOpenuid(String openuid) {
		this.openuid = openuid;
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

	public String getBind_phone() {
		return bind_phone;
	}

	public void setBind_phone(String bind_phone) {
		this.bind_phone = bind_phone;
	}

	public String getBind_username() {
		return bind_username;
	}

	public void setBind_username(String bind_username) {
		this.bind_username = bind_username;
	}

	public boolean isOauth() {
		return isOauth;
	}

	public void setOauth(boolean isOauth) {
		this.isOauth = isOauth;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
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

	@Override
	public String toString() {
		return "User [code=" + code + ", message=" + message + ", userid=" + userid + ", username=" + username
				+ ", openuid=" + openuid + ", logintime=" + logintime + ", bind_phone=" + bind_phone
				+ ", serverid=" + serverid + ", roleid=" + roleid + ", rolename=" + rolename + "]";
	}
}
