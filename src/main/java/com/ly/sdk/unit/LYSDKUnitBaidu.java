/*
 * Connects a generic SDK unit to a payment platform. On first init it requests any basic
 * permissions that are not yet granted. Login starts at once, or only sets a flag when AppActivity
 * reports it is not initialised. Pay reads a JSON order, opens the platform pay centre and maps
 * its status codes to native callbacks. Exit shows the platform's exit flow on the main thread and
 * kills the process when that flow answers. Every method casts the stored context to an Activity.
 */
package com.ly.sdk.unit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.ly.sdk.mgr.LYSDKManager;
import com.ly.sdk.util.LYSDKUtil;
import com.valberio.fish.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LYSDKUnitBaidu extends LYSDKUnit {
    public LYSDKUnitBaidu(Context context) {
        super(context);
    }

    @Override
    public void doInit(Context context, String param) {
        super.doInit(context, param);
        // isInited is checked after the superclass doInit has run, and the permission request runs
        // only while it reports false.
        if (isInited()) {
            return;
        }

        //申请未开启的基础权限
        {

            List<String> permissionList = new ArrayList<String>();
            // Each basic permission that is not granted is collected, and all of them are
            // requested in one call with request code 0.
            for (String perm : AppActivity.BASIC_PERMISSIONS) {
                int permissionCheck = ContextCompat.checkSelfPermission(context, perm);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("权限检测 " + perm + " 开启");
                } else {
                    System.out.println("权限检测 " + perm + " 关闭");
                    permissionList.add(perm);
                }
            }
            if (permissionList.size() > 0) {
                ActivityCompat.requestPermissions((Activity) context, permissionList.toArray(new String[0]), 0);
            }

        }
    }

    @Override
    public void doLogin(String param) {
        super.doLogin(param);
        //未初始化完成时先记下登录请求
        if (AppActivity.isInit) {
            // This needs the context to be an Activity, otherwise the cast throws.
            DKPlatform.getInstance().invokeBDLogin((Activity) getSContext(), AppActivity.loginCallBack);
        } else {
            AppActivity.shouldLogin = true;
        }
    }

    @Override
    public boolean isLogined(String param) {
        super.isLogined(param);
        // Always reports not logged in, whatever the superclass call does.
        return false;
    }

    @Override
    public void doReport(String param) {
        super.doReport(param);
    }

    @Override
    public void doPay(String param) {
        super.doPay(param);
        {
            try {
                // All seven fields must be present: a missing one throws JSONException, which is
                // reported below as a parameter-format failure. callbackUrl is read but not used
                // afterwards.
                JSONObject jo = new JSONObject(param);
                String order = jo.getString("order");
                String ext = jo.getString("ext");
                int amount = jo.getInt("amount");
                String productName = jo.getString("productName");
                String productDesc = jo.getString("productDesc");
                String callbackUrl = jo.getString("callbackUrl");
                final String rechargeId = jo.getString("rechargeId");
                // Only the part of ext before the first '-' reaches GamePropsInfo. For example,
                // "a-b" gives "a", and an ext with no '-' is passed whole.
                String[] tmpext = ext.split("-");

                IDKSDKCallBack callBack = new IDKSDKCallBack() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jo = new JSONObject(s);
                            int functionStatusCode = jo.getInt("function_status_code");

                            // Only status 3010 reports success, with the order's rechargeId. Every
                            // other code, and any error while parsing the response, reports code
                            // -999 with recharge id "-1" and a message.
                            if (functionStatusCode == 3010) {//支付成功
                                LYSDKManager.getInstance().nativeCallback("doPay", true, 0,
                                        LYSDKUtil.makePayCallbackResultMsg(rechargeId, ""));
                            } else if (functionStatusCode == 3015) {//支付失败  用户透传数据不合法
                                LYSDKManager.getInstance().nativeCallback("doPay", false, -999,
                                        LYSDKUtil.makePayCallbackResultMsg("-1", "用户透传数据不合法!"));
                            } else if (functionStatusCode == 3014) {//玩家关闭支付中心
                                LYSDKManager.getInstance().nativeCallback("doPay", false, -999,
                                        LYSDKUtil.makePayCallbackResultMsg("-1", "玩家关闭支付中心!"));

                            } else if (functionStatusCode == 3011) {//支付失败
                                LYSDKManager.getInstance().nativeCallback("doPay", false, -999,
                                        LYSDKUtil.makePayCallbackResultMsg("-1", "购买失败!"));
                            } else if (functionStatusCode == 3013) {//购买出现异常
                                LYSDKManager.getInstance().nativeCallback("doPay", false, -999,
                                        LYSDKUtil.makePayCallbackResultMsg("-1", "购买出现异常!"));
                            } else if (functionStatusCode == 3012) {//用户取消支付
                                LYSDKManager.getInstance().nativeCallback("doPay", false, -999
                                        , LYSDKUtil.makePayCallbackResultMsg("-1", "玩家取消支付!"));
                            } else {
                                LYSDKManager.getInstance().nativeCallback("doPay", false, -999,
                                        LYSDKUtil.makePayCallbackResultMsg("-1", "充值失败!"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LYSDKManager.getInstance().nativeCallback("doPay", false, -999,
                                    LYSDKUtil.makePayCallbackResultMsg("-1", "充值失败!"));
                        }
                    }
                };
                // The int amount is turned into its decimal string for GamePropsInfo.
                GamePropsInfo mGamepropsInfo = new GamePropsInfo(productDesc, amount+"", productName, tmpext[0]);
                Activity mActivity = (Activity) getSContext();
                mGamepropsInfo.setThirdPay("qpfangshua");
                DKPlatform.getInstance().invokePayCenterActivity(mActivity, mGamepropsInfo, null, null,
                        callBack);
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike the callback paths, this failure message is a plain string and is not
                // built with makePayCallbackResultMsg.
                LYSDKManager.getInstance().nativeCallback("doPay", false, -999, "参数格式错误");
            }
        }

    }

    @Override
    public void doExit() {
        super.doExit();
        {
            final Activity activity = (Activity) getSContext();
            // Posting to the main looper runs the exit call on the UI thread, whichever thread
            // doExit was called on.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    DKPlatform.getInstance().bdgameExit(activity, new IDKSDKCallBack() {

                        @Override
                        public void onResponse(String paramString) {
                            // Any response from the exit flow, whatever its content, ends the
                            // process.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
                }
            });
        }
    }
}
