package com.welnoTec.gamesdk.entity;

/** The code and message of an answer from the account server. */
public class Reslut {

	private String code;
	private String message;

	public Reslut(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
