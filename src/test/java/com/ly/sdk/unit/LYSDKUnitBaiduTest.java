/*
 * Robolectric tests of the channel unit made by the Game harness. They cover permission requests
 * from doInit, login answers turned into game results, the base class logging calls the channel
 * leaves to it, pay statuses mapped to result messages, and exit. Platform and pay-server answers
 * are set beforehand on DKPlatform and PayServer, and each result is read back by name with
 * Game.received.
 */
package com.ly.sdk.unit;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.PayServer;
import com.valberio.fish.AppActivity;
import com.valberio.fish.Game;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LYSDKUnitBaiduTest {

	@After
	public void tearDown() throws Exception {
		Game.reset();
	}

	// The first doInit asks for the basic permissions not granted, with request code 0.
	@Test
	public void doInitAsksForMissingPermissionsOnce() {
		AppActivity activity = Game.start();
		LYSDKUnit unit = Game.unit();
		unit.doInit(activity, "");
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] {READ_PHONE_STATE}, request.requestedPermissions);
		assertEquals(0, request.requestCode);
		AppActivity later = Game.start();
		// A second doInit on the same unit, even with a new activity, requests nothing.
		unit.doInit(later, "");
		assertNull(shadowOf(later).getLastRequestedPermission());
		shadowOf(later.getApplication()).grantPermissions(READ_PHONE_STATE);
		// Once the permission is granted, there is nothing left to request.
		Game.unit().doInit(later, "");
		assertNull(shadowOf(later).getLastRequestedPermission());
	}

	// 7000/7007 hand the game platId and session, a broken answer -999, other codes nothing.
	@Test
	public void loginHandsTheSessionToTheGame() throws Exception {
		Game.start();
		Game.unit().doLogin("");
		// The default login answer is not one of the handled codes, so the game gets no result.
		assertNull(Game.received("doLogin"));
		DKPlatform.getInstance().loginAnswer = "{\"function_code\":7007,\"bd_uid\":\"u1\",\"bd_token\":\"t1\"}";
		Game.unit().doLogin("");
		JSONObject result = Game.received("doLogin");
		assertTrue(result.getBoolean("success"));
		// bd_uid and bd_token are renamed platId and session in the msg.
		assertEquals("{\"platId\":\"u1\",\"session\":\"t1\"}", result.getString("msg"));
		// A 7000 answer without bd_token counts as broken and gives code -999 with the login-error
		// message.
		DKPlatform.getInstance().loginAnswer = "{\"function_code\":7000,\"bd_uid\":\"u1\"}";
		Game.unit().doLogin("");
		result = Game.received("doLogin");
		assertFalse(result.getBoolean("success"));
		assertEquals(-999, result.getInt("code"));
		assertEquals("登录异常", result.getString("msg"));
	}

	// isLogined answers false; doReport is left to the base, which logs it.
	@Test
	public void isLoginedAndReport() {
		Game.start();
		assertFalse(Game.unit().isLogined(""));
		Game.unit().doReport("{\"level\":3}");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LYSDKUnit");
		// Only the newest entry for the base's tag is checked, since doInit and earlier calls log
		// under the same tag.
		assertEquals("doReport {\"level\":3}", logs.get(logs.size() - 1).msg);
	}

	// Each status of the pay center reaches the game as its result; paid only when set.
	@Test
	public void payStatusesReachTheGame() throws Exception {
		Game.start();
		// Codes and messages are paired by index, and each failure is cancelled from its dialog so
		// the page returns the code.
		int[] codes = {PayServer.UNPAID, 3015, 3014, 3013, 3012, 3999};
		String[] messages = {"购买失败!", "用户透传数据不合法!", "玩家关闭支付中心!", "购买出现异常!", "玩家取消支付!", "充值失败!"};
		for (int i = 0; i < codes.length; i++) {
			PayServer.setAnswer(codes[i]);
			Game.unit().doPay(Game.PAY);
			Game.tap("确认支付");
			Game.tap("取消");
			JSONObject result = Game.received("doPay");
			assertEquals(-999, result.getInt("code"));
			assertEquals(messages[i], new JSONObject(result.getString("msg")).getString("msg"));
		}
		PayServer.setAnswer(3010);
		Game.unit().doPay(Game.PAY);
		Game.tap("确认支付");
		JSONObject result = Game.received("doPay");
		assertTrue(result.getBoolean("success"));
		// The msg of a paid result is itself JSON, so it is parsed a second time to reach
		// rechargeId.
		assertEquals("r1", new JSONObject(result.getString("msg")).getString("rechargeId"));
		// A param without the expected pay fields gives the format-error message instead of
		// opening a page.
		Game.unit().doPay("{\"order\":\"o1\"}");
		assertEquals("参数格式错误", Game.received("doPay").getString("msg"));
	}

	// Exit runs on the main thread and kills the process.
	@Test
	public void doExitKillsTheProcess() {
		Game.start();
		Game.unit().doExit();
		// The kill is not immediate: it shows only after Game.pause, in line with exit running on
		// the main thread.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		Game.pause();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
