package com.bridetra.platform.single.ui.bind;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.util.ResourceHelper;

class SubmitCallback implements IDKSDKCallBack {

	final EditTextSubmitListener listener;

	SubmitCallback(EditTextSubmitListener submitListener) {
		listener = submitListener;
	}

	@Override
	public void onResponse(String response) {
		PayPage page = listener.page;
		// On a failure the code field is marked and the code kept, so a retry sends it again.
		if (PayPage.statusOf(response) != PayPage.PAID) {
			listener.codeView.setBackgroundResource(ResourceHelper.getDrawableId(page.context, "dk_payment_edittext_error"));
			page.retryKey = "strBindVerifyCode";
			page.retryValue = page.params.get("strBindVerifyCode");
		}
		page.onAnswer(response);
	}
}
