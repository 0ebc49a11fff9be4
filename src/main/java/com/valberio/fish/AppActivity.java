/*
 * Hosts the Cocos2d-x game view and links it to two SDK layers: onCreate starts DKPlatform, and
 * its callback runs further init and an optional login once function code 5001 arrives. Login
 * results flow through loginCallBack into LYSDKManager.nativeCallback. The lifecycle methods
 * forward each event to LYSDKManager's SDK unit and toggle keep-screen-on. The static helpers all
 * read the static activity field set in onCreateView, so they work only after the view has been
 * created.
 */
package com.valberio.fish;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.ly.sdk.mgr.LYSDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Assigned in onCreateView, not onCreate, so static helpers called before the view exists hit
	 * a NullPointerException.
	 */
	public static AppActivity activity;

	public static Boolean isInBackgroud = false;

	/**
	 * Reset on every onCreate and set true only when the init callback sees code 5001.
	 */
	public static boolean isInit = false;

	/**
	 * Read only inside the init callback, so it must be set before code 5001 arrives for login to
	 * start automatically.
	 */
	public static boolean shouldLogin = false;

	public static final String[] BASIC_PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE,
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Cocos2dxActivity","onCreate");
		// Placed before super.onCreate because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		isInit = false;
		// Captures this activity for the anonymous callbacks, where a bare this would be the
		// callback itself.
		final AppActivity that = this;
		IDKSDKCallBack callback = new IDKSDKCallBack() {

			@Override
			public void onResponse(String s) {
				try {
					JSONObject obj = new JSONObject(s);
					int functionCode = obj.getInt("function_code");
					// Any other function code is ignored, while malformed JSON or a missing
					// function_code lands in the catch and is only printed.
					if(functionCode == 5001) {
						DKPlatform.getInstance().invokeBDInit(that, loginCallBack);
						isInit = true;
						if(shouldLogin){
							DKPlatform.getInstance().invokeBDLogin(that, loginCallBack);
						}
						DKPlatform.getInstance().bdgameInit(that, new IDKSDKCallBack() {
							@Override
							public void onResponse(String s) {
								System.out.println("BaiduDebug: bdgameSuccess " + s);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		// Control resumes in the callback above, so init results and any login start there rather
		// than here.
		DKPlatform.getInstance().init (this, true, DKPlatformSettings.SdkMode.SDK_PAY, callback);
	}

	@Override
	protected void onDestroy() {
		Log.i("Cocos2dxActivity","onDestroy");
		LYSDKManager.getInstance().getSDKUnit().doDestory();
		super.onDestroy();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	protected void onPause() {
		Log.i("Cocos2dxActivity","onPause");
		LYSDKManager.getInstance().getSDKUnit().doPause();
		super.onPause();
		// A boxed Boolean, unlike the other flags; onResume clears it again.
		isInBackgroud = true;
		// Lets the screen sleep while paused; onResume sets the flag again.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStop() {
		Log.i("Cocos2dxActivity","onStop");
		LYSDKManager.getInstance().getSDKUnit().doStop();
		super.onStop();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	protected void onResume() {
		Log.i("Cocos2dxActivity","onResume");
		super.onResume();
		isInBackgroud = false;
		LYSDKManager.getInstance().getSDKUnit().doResume();
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Log.i("Cocos2dxGLSurfaceView","onCreateView");
		activity = this;
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB 5-6-5 colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		// The SDK manager receives the activity and view before Cocos2d-x gets the view.
		LYSDKManager.getInstance().init(activity,glSurfaceView);
		return glSurfaceView;
	}

	public static AppActivity getActivityInst(){
		return activity;
	}

    public static void setMultipleTouchEnabled(final boolean enabled){
		getActivityInst().getGLSurfaceView().setMultipleTouchEnabled(enabled);
	}
    public static void terminateProcess(){
	    // Ends the process at once, so onPause, onStop and onDestroy do not run.
	    System.exit(0);
    }

    public static String getDeviceName(){
	    return android.os.Build.DEVICE;
    }

    // Falls back through IMEI, Android ID, MAC, IMSI and SIM serial until one is usable.
    public static String getDeviceUniqueId(){
	    // Each step runs only when the previous value is null, empty or a fixed rejected value;
	    // MAC and IMSI are checked only for null or empty, and the SIM serial is returned as is,
	    // possibly null. For example, without READ_PHONE_STATE, getImei returns null and the
	    // Android ID is tried next.
	    String value = getImei();
		if(value == null || value.equals("") || value.equals("000000000000000")) {
			value = getAndroidId();
			if (value == null || value.equals("") || value.equals("9774d56d682e549c")) {
				value = getLocalMac();
				if (value == null || value.equals("")) {
					value = getImsi();
					if (value == null || value.equals("")) {
						value = getSimSerialId();
					}
				}
			}
		}
	    return value;
    }
	private static String getImei() {
		// Returning null without the permission lets the caller fall through to the next source
		// instead of failing.
		int checkPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(),Manifest.permission.READ_PHONE_STATE);
		if(checkPermission!=PackageManager.PERMISSION_GRANTED){
			return null;
		}
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	private static String getLocalMac(){
		WifiManager mWifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = mWifi.getConnectionInfo();
		return info.getMacAddress();

	}

	private static String getAndroidId(){
		return Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
	}

	private static String getSimSerialId(){
		int checkPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(),Manifest.permission.READ_PHONE_STATE);
		if(checkPermission!=PackageManager.PERMISSION_GRANTED){
			return null;
		}
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}

	private static String getImsi(){
		int checkPermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(),Manifest.permission.READ_PHONE_STATE);
		if(checkPermission!=PackageManager.PERMISSION_GRANTED){
			return null;
		}
		String IMSI = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		// Normalises a missing IMSI to an empty string, which the caller treats the same as null.
		if (IMSI == null || IMSI.equals("")) {
			return "";
		}
		return IMSI;
	}

	/**
	 * Shared by the init and login calls in onCreate, so every response from both reaches this
	 * handler. Codes 7000 and 7007 report success with a JSON body built from bd_uid and bd_token,
	 * while any other code is only printed.
	 */
	public static final IDKSDKCallBack loginCallBack = new IDKSDKCallBack() {

		@Override
		public void onResponse(String s) {
			try {
				JSONObject obj = new JSONObject(s);
				int functionCode = obj.getInt("function_code");
				if(functionCode == 7000|| functionCode == 7007) {
					LYSDKManager.getInstance().nativeCallback("doLogin",true,0,"{\"platId\":\""+ obj.getString("bd_uid") +"\",\"session\":\""+obj.getString("bd_token")+"\"}");
				}

				System.out.println("BaiduDebug: " + s);
			} catch (Exception e) {
				e.printStackTrace();
				// Reached when the response is not JSON or lacks function_code, bd_uid or
				// bd_token, and reports failure with code -999.
				LYSDKManager.getInstance().nativeCallback("doLogin",false,-999,"登录异常");
			}
		}
	};

	private int resumeCount = 0;
}
