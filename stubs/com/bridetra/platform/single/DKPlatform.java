// Stand-in for the payment SDK's facade (outside code, and its sign-in service): init answers
// 5001, sign-in answers "not signed in" unless a test's own call sets another answer, and the pay
// center is the project's own PayPage.
package com.bridetra.platform.single;

import android.app.Activity;
import android.app.Application;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.ui.bind.PayPage;

public class DKPlatform {

	private static final DKPlatform instance = new DKPlatform();

	// Only a test's own call changes these two answers.
	public String initAnswer = "{\"function_code\":5001}";
	public String loginAnswer = "{\"function_code\":7001}";

	public static DKPlatform getInstance() {
		return instance;
	}

	public void invokeBDInitApplication(Application application) {
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callback) {
		callback.onResponse(initAnswer);
	}

	public void invokeBDInit(Activity activity, IDKSDKCallBack callback) {
	}

	public void invokeBDLogin(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse(loginAnswer);
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":6001}");
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo info, Object unused1, Object unused2, IDKSDKCallBack callback) {
		new PayPage(activity, info.getPrice(), callback);
	}
}
