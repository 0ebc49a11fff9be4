// Stand-in for the Cocos2d-x engine's Lua bridge: there is no game script here, so the call is
// logged under this tag, and that log is what the game received.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, luaFunctionName + " " + value);
		return 0;
	}
}
