/*
 * Robolectric tests of the game's application and activity. They cover the version-code data wipe
 * at launch, the window flags and engine view at start, init gating of login, life-cycle calls
 * forwarded to the channel unit, and the static helpers the native side calls. Most tests start
 * the activity through the Game harness, while lifeCycleReachesTheUnit steps its own
 * ActivityController through pause, resume, stop and destroy.
 */
package com.valberio.fish;

import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.Window;

import com.bridetra.platform.single.DKPlatform;
import com.ly.sdk.unit.LYSDKUnitBaidu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@After
	public void tearDown() throws Exception {
		Game.reset();
	}

	// Files are wiped when the version code grows (first launch too), kept otherwise.
	@Test
	public void wipesDataOnlyWhenTheVersionCodeGrows() throws Exception {
		Application app = (Application) RuntimeEnvironment.getApplication();
		SharedPreferences sp = app.getSharedPreferences("cache_controller", Context.MODE_PRIVATE);
		// The runner has already created the application once, so the stored code is already 1
		// when the test begins.
		assertEquals(1, sp.getLong("version_code", -1));
		File save = new File(app.getFilesDir(), "save");
		assertTrue(save.createNewFile());
		app.onCreate();
		// An unchanged version code keeps files.
		assertTrue(save.exists());
		sp.edit().putLong("version_code", 0).commit();
		app.onCreate();
		// A stored 0 is lower than the current 1, so files are wiped and 1 is stored again.
		assertFalse(save.exists());
		assertEquals(1, sp.getLong("version_code", -1));
		// Storage mounted but no external cache dir: the wipe still ends.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This wrapper shares app's files and preferences but reports no external cache dir, to
		// check that the wipe still reaches its end.
		Application noCacheDir = new Application() {
			{ attachBaseContext(app); }

			@Override
			public File getExternalCacheDir() {
				return null;
			}
		};
		sp.edit().putLong("version_code", 0).commit();
		noCacheDir.onCreate();
		assertEquals(1, sp.getLong("version_code", -1));
	}

	// Full screen, kept on, the engine's view shown, the channel unit made and init done.
	@Test
	public void startShowsTheGameAndInitsTheSdk() {
		AppActivity activity = Game.start();
		int flags = activity.getWindow().getAttributes().flags;
		// The flags are masked to the two that matter, so other window flags do not affect the
		// check.
		assertEquals(FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON, flags & (FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON));
		// The engine's view must be the first child of the content root.
		assertSame(activity.getGLSurfaceView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(Game.unit() instanceof LYSDKUnitBaidu);
		assertTrue(AppActivity.isInit);
	}

	// Only 5001 completes init; a login asked before it is made once init completes.
	@Test
	public void loginAskedBeforeInitIsMadeAfterInit() throws Exception {
		DKPlatform platform = DKPlatform.getInstance();
		platform.initAnswer = "{\"function_code\":5002}";
		Game.start();
		assertFalse(AppActivity.isInit);
		// Text that is not JSON fails init just as 5002 does.
		platform.initAnswer = "not json";
		Game.start();
		assertFalse(AppActivity.isInit);
		platform.loginAnswer = "{\"function_code\":7000,\"bd_uid\":\"u1\",\"bd_token\":\"t1\"}";
		Game.unit().doLogin("");
		// A login asked before init yields nothing yet.
		assertNull(Game.received("doLogin"));
		platform.initAnswer = "{\"function_code\":5001}";
		Game.start();
		assertTrue(AppActivity.isInit);
		// Init completing with 5001 runs the waiting login, whose answer then reaches the game.
		assertEquals("{\"platId\":\"u1\",\"session\":\"t1\"}", Game.received("doLogin").getString("msg"));
	}

	// The life cycle reaches the unit; the background and keep-screen-on flags follow it.
	@Test
	public void lifeCycleReachesTheUnit() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		Window window = controller.get().getWindow();
		controller.pause();
		// Pausing sets the background flag and clears keep-screen-on, and resuming reverses both.
		assertTrue(AppActivity.isInBackgroud);
		assertEquals(0, window.getAttributes().flags & FLAG_KEEP_SCREEN_ON);
		controller.resume();
		assertFalse(AppActivity.isInBackgroud);
		assertEquals(FLAG_KEEP_SCREEN_ON, window.getAttributes().flags & FLAG_KEEP_SCREEN_ON);
		controller.pause().stop().destroy();
		// setup's own resume comes first, then the steps above. The names are checked exactly as
		// the unit logs them.
		assertEquals(List.of("doResume", "doPause", "doResume", "doPause", "doStop", "doDestory"),
				ShadowLog.getLogsForTag("LYSDKUnit").stream().map(item -> item.msg).collect(Collectors.toList()));
	}

	// The native side's helpers; the id falls back from IMEI to Android ID, MAC, IMSI and
	// SIM serial, past the two bad values.
	@Test
	public void nativeHelpers() {
		AppActivity activity = Game.start();
		AppActivity.setMultipleTouchEnabled(false);
		assertFalse(activity.getGLSurfaceView().isMultipleTouchEnabled());
		assertEquals(Build.DEVICE, AppActivity.getDeviceName());
		shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, ACCESS_WIFI_STATE);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("");
		shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// This value and the Android ID set below are the two bad values, so the id falls past
		// them and past the empty MAC to the SIM serial.
		phone.setDeviceId("000000000000000");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		phone.setSimSerialNumber("sim1");
		assertEquals("sim1", AppActivity.getDeviceUniqueId());
		// Each later step fills a source of higher priority and the id switches to it: IMSI, then
		// MAC, then Android ID, then IMEI.
		phone.setSubscriberId("imsi1");
		assertEquals("imsi1", AppActivity.getDeviceUniqueId());
		shadowOf(wifi).setMacAddress("mac1");
		assertEquals("mac1", AppActivity.getDeviceUniqueId());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid1");
		assertEquals("aid1", AppActivity.getDeviceUniqueId());
		phone.setDeviceId("imei1");
		assertEquals("imei1", AppActivity.getDeviceUniqueId());
	}
}
