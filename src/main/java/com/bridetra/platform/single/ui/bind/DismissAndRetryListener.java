/*
 * Closes the pay dialog, then retries the page's last request with the key and value the page kept
 * in retryKey and retryValue.
 */
package com.bridetra.platform.single.ui.bind;

import android.view.View;

import com.bridetra.platform.single.ui.expand.PayDialog;

class DismissAndRetryListener implements View.OnClickListener {

	final PayPage page;
	final PayDialog dialog;

	DismissAndRetryListener(PayPage paypage, PayDialog paydialog) {
		page = paypage;
		dialog = paydialog;
	}

	@Override
	public void onClick(View view) {
		dialog.getDialog().dismiss();
		page.retry(page.retryKey, page.retryValue);
	}
}
