// Stand-in for the host CMS: the verification code issued to the session (the run's --authcode).
package com.fenvoza.platform.handler;

public class AuthCodeURLHandler {
	static String issued;

	public static void issue(String code) {
		issued = code;
	}

	public static boolean verify(String code) {
		return issued != null && issued.equalsIgnoreCase(code);
	}
}
