package com.ly.sdk.unit;

import android.content.Context;
import android.util.Log;

// The channel unit's base: each call is logged with its param, so a call a channel leaves to the
// base is still seen.
public class LYSDKUnit {

    private static final String TAG = "LYSDKUnit";

    private final Context sContext;

    private int initCount = 0;

    public LYSDKUnit(Context context) {
        sContext = context;
    }

    public Context getSContext() {
        return sContext;
    }

    public void doInit(Context context, String param) {
        Log.i(TAG, "doInit " + param);
        initCount++;
    }

    // True once an earlier doInit has run, so only the first one does the channel's init work.
    public boolean isInited() {
        return initCount > 1;
    }

    public void doLogin(String param) {
        Log.i(TAG, "doLogin " + param);
    }

    public boolean isLogined(String param) {
        Log.i(TAG, "isLogined " + param);
        return false;
    }

    public void doReport(String param) {
        Log.i(TAG, "doReport " + param);
    }

    public void doPay(String param) {
        Log.i(TAG, "doPay " + param);
    }

    public void doExit() {
        Log.i(TAG, "doExit");
    }

    public void doDestory() {
        Log.i(TAG, "doDestory");
    }

    public void doPause() {
        Log.i(TAG, "doPause");
    }

    public void doStop() {
        Log.i(TAG, "doStop");
    }

    public void doResume() {
        Log.i(TAG, "doResume");
    }
}
