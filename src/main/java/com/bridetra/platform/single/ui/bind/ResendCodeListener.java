/*
 * Requests a new verify code. After the double-tap guard and the page's input check, it hides the
 * clear button, resets the input background, shows a progress tip, asks the page to resend and
 * blanks every stored verify code.
 */
package com.bridetra.platform.single.ui.bind;

import android.view.View;

import com.bridetra.platform.single.util.ClickGuard;
import com.bridetra.platform.single.util.ResourceHelper;

class ResendCodeListener implements View.OnClickListener {

	final PayPage page;

	ResendCodeListener(PayPage paypage) {
		page = paypage;
	}

	@Override
	public void onClick(View view) {
		if (ClickGuard.isFastDoubleClick())
			return;
		if (page.isInputValid()) {
			String tip = page.context.getString(ResourceHelper.getStringId(page.context, "dk_tip_progress_pay_info"));
			// Invisible, not gone, so the clear button keeps its layout space.
			page.clearView.setVisibility(View.INVISIBLE);
			page.inputView.setBackgroundResource(ResourceHelper.getDrawableId(page.context, "dk_payment_edittext_selector"));
			page.showProgress(tip, false);
			page.resendVerifyCode();
			// The three code entries are blanked after the resend is started, the same three keys
			// BindConfirmListener clears before paying.
			page.params.put("strBindVerifyCode", "");
			page.params.put("strCreditVerifyCode", "");
			page.params.put("strDebitVerifyCode", "");
		}
	}
}
