package com.bridetra.platform.single.ui.bind;

import android.view.View;
import android.widget.EditText;

import com.bridetra.platform.single.util.ResourceHelper;

class EditTextSubmitListener implements View.OnClickListener {

	final PayPage page;
	final EditText edittext;

	EditTextSubmitListener(PayPage paypage, EditText edittext1) {
		page = paypage;
		edittext = edittext1;
	}

	@Override
	public void onClick(View view) {
		// The request is only made when the field passes the check.
		if (page.checkInput(edittext)) {
			// Surrounding whitespace is trimmed before the value is submitted.
			String s = edittext.getText().toString().trim();
			// Puts back the normal selector background before the request starts.
			edittext.setBackgroundResource(ResourceHelper.getDrawableId(page.context, "dk_payment_edittext_selector"));
			page.showProgress(page.context.getString(ResourceHelper.getStringId(page.context, "dk_tip_progress_pay_info")), false);
			page.submitVerifyCode(s, new SubmitCallback(this));
		}
	}
}
