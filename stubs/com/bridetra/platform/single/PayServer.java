// Stand-in for the payment SDK's billing server, which can't be had here: a payment answers unpaid
// (3011) unless a test's own call sets another status; a code request answers that it was sent.
package com.bridetra.platform.single;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import java.util.Map;

public class PayServer {

	public static final int UNPAID = 3011;

	private static int answer = UNPAID;

	// For tests only: the status that payments answer from now on (3010 is paid).
	public static void setAnswer(int status) {
		answer = status;
	}

	public static void pay(Map<String, String> params, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_status_code\":" + answer + "}");
	}

	public static void sendCode(Map<String, String> params, IDKSDKCallBack callback) {
		callback.onResponse("{\"code_sent\":true}");
	}
}
