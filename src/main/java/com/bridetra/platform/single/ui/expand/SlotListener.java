package com.bridetra.platform.single.ui.expand;

import android.view.View;

// Chooses the way shown in a slot: items.get(index).
class SlotListener implements View.OnClickListener {

	final ExpandToggleListener toggle;
	final int index;

	SlotListener(ExpandToggleListener listener, int i) {
		toggle = listener;
		index = i;
	}

	@Override
	public void onClick(View view) {
		toggle.panel.choose(toggle.panel.items.get(index));
	}
}
