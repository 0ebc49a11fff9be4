/*
 * Submits the verify code typed into one EditText. If the page accepts the field, it trims the
 * text, resets the field's background, shows a progress tip and sends the code with a
 * SubmitCallback that holds this listener.
 */
package com.bridetra.platform.single.ui.bind;

import android.view.View;
import android.widget.EditText;

import com.bridetra.platform.single.util.ResourceHelper;

class EditTextSubmitListener implements View.OnClickListener {

	final PayPage page;
	final EditText codeView;

	EditTextSubmitListener(PayPage paypage, EditText editText) {
		page = paypage;
		codeView = editText;
	}

	@Override
	public void onClick(View view) {
		// If checkInput rejects the field, nothing else runs, including the background reset.
		if (page.checkInput(codeView)) {
			String code = codeView.getText().toString().trim();
			codeView.setBackgroundResource(ResourceHelper.getDrawableId(page.context, "dk_payment_edittext_selector"));
			page.showProgress(page.context.getString(ResourceHelper.getStringId(page.context, "dk_tip_progress_pay_info")), false);
			page.submitVerifyCode(code, new SubmitCallback(this));
		}
	}
}
