package com.welnoTec.gamesdk.entity;

import org.json.JSONObject;

/** The code and message of an SMS answer from the account server. */
public class SmsCodeResult {

	private String code;
	private String message;

	public SmsCodeResult(JSONObject json) {
		code = json.optString("code", "");
		message = json.optString("message", "");
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
