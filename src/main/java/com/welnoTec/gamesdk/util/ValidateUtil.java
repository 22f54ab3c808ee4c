package com.welnoTec.gamesdk.util;

public class ValidateUtil {

	/** 6 to 20 letters, digits or underscores. */
	public static boolean isUsernameLegal(String s) {
		return s != null && s.matches("^[A-Za-z0-9_]{6,20}$");
	}

	/** A mainland mobile number, as the login screen's own check. */
	public static boolean isPhoneNumEqualsRegex(String s) {
		return s != null && s.matches("^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$");
	}

	/** 6 to 20 characters without blanks. */
	public static boolean isPasswordLegal(String s) {
		return s != null && s.matches("^\\S{6,20}$");
	}
}
