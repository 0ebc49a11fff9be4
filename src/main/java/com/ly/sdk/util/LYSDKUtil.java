/*
 * Builds the msg part of a pay result as a JSON object of rechargeId and msg, e.g.
 * {"rechargeId":"r1","msg":"…"}. The game reads this text back as a second JSON layer.
 */
package com.ly.sdk.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LYSDKUtil {

    public static String makePayCallbackResultMsg(String rechargeId, String msg) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("rechargeId", rechargeId);
        result.put("msg", msg);
        return new JSONObject(result).toString();
    }
}
