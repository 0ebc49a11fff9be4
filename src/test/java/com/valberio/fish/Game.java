package com.valberio.fish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.PayServer;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.ClickGuard;
import com.ly.sdk.mgr.LYSDKManager;
import com.ly.sdk.unit.LYSDKUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

// What the tests share: the game screen started as Android starts it, what the game's script
// received, and a player's taps on the dialog on top.
public class Game {

	public static final String PAY = "{\"order\":\"o1\",\"ext\":\"e-1\",\"amount\":6,\"productName\":\"n\","
			+ "\"productDesc\":\"d\",\"callbackUrl\":\"u\",\"rechargeId\":\"r1\"}";

	public static AppActivity start() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	public static LYSDKUnit unit() {
		return LYSDKManager.getInstance().getSDKUnit();
	}

	// Puts back what tests set: the stand-ins' answers and the static state, which outlives a test
	// here while the clock starts anew.
	public static void reset() throws ReflectiveOperationException {
		DKPlatform.getInstance().initAnswer = "{\"function_code\":5001}";
		DKPlatform.getInstance().loginAnswer = "{\"function_code\":7001}";
		PayServer.setAnswer(PayServer.UNPAID);
		AppActivity.shouldLogin = false;
		DKSingleSDKSettings.SCREEN_ORIENT = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		Field lastClickTime = ClickGuard.class.getDeclaredField("lastClickTime");
		lastClickTime.setAccessible(true);
		lastClickTime.setLong(null, -Duration.ofSeconds(1).toMillis());
	}

	// The last result the game's script got for method, or null.
	public static JSONObject received(String method) throws JSONException {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG);
		for (int i = logs.size() - 1; i >= 0; i--)
			if (logs.get(i).msg.startsWith(method + " "))
				return new JSONObject(logs.get(i).msg.substring(method.length() + 1));
		return null;
	}

	// The window of the dialog on top, or null.
	public static View top() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing())
				return dialogs.get(i).getWindow().getDecorView();
		return null;
	}

	// The shown view on top whose text or hint is text, or null.
	public static <T extends View> T find(String text) {
		return top() == null ? null : find(top(), text);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, String text) {
		if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString())
				|| text.equals(String.valueOf(((TextView) view).getHint()))))
			return (T) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	// Taps at a player's pace, a second apart.
	public static void tap(String text) {
		View view = find(text);
		view.requestFocus();
		view.performClick();
		pause();
	}

	// Lets the main thread run what was posted to it, and a second pass.
	public static void pause() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
