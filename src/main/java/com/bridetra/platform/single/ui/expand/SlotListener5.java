package com.bridetra.platform.single.ui.expand;

class SlotListener5 extends SlotListener {

	SlotListener5(ExpandToggleListener listener) {
		super(listener, 3);
	}
}
