/*
 * On each click, passes the page's current selected flag to toggleAgreement, whichever view was
 * tapped.
 */
package com.bridetra.platform.single.ui.bind;

import android.view.View;

class ToggleFlagListener implements View.OnClickListener {

	final PayPage page;

	ToggleFlagListener(PayPage paypage) {
		page = paypage;
	}

	@Override
	public void onClick(View view) {
		page.toggleAgreement(page.selected);
	}
}
