// Stand-in for the payment SDK's callback type (outside code): one answer as a JSON text.
package com.bridetra.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
