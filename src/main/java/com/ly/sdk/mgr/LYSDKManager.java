/*
 * Holds a lazily created single instance with the channel unit and the engine's GL view. init must
 * run before nativeCallback, because init makes the unit and stores the view that nativeCallback
 * queues onto. nativeCallback packs success, code and msg into JSON and calls the named global Lua
 * function with it on the GL thread.
 */
package com.ly.sdk.mgr;

import android.app.Activity;

import com.ly.sdk.unit.LYSDKUnit;
import com.ly.sdk.unit.LYSDKUnitBaidu;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LYSDKManager {

    private static LYSDKManager instance;

    private Cocos2dxGLSurfaceView glSurfaceView;

    private LYSDKUnit sdkUnit;

    public static LYSDKManager getInstance() {
        if (instance == null) {
            instance = new LYSDKManager();
        }
        return instance;
    }

    public void init(Activity activity, Cocos2dxGLSurfaceView view) {
        glSurfaceView = view;
        sdkUnit = new LYSDKUnitBaidu(activity);
    }

    public LYSDKUnit getSDKUnit() {
        return sdkUnit;
    }

    // Hands a result to the game's script, on the GL thread.
    public void nativeCallback(final String method, boolean success, int code, String msg) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("success", success);
        result.put("code", code);
        result.put("msg", msg);
        // The JSON is built on the calling thread, so the queued task captures only the string.
        // For example, ("doPay", false, -999, "x") sends {"success":false,"code":-999,"msg":"x"},
        // with the key order not fixed.
        final String json = new JSONObject(result).toString();
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(method, json);
            }
        });
    }
}
