package com.bridetra.platform.single.ui.expand;

class SlotListener4 extends SlotListener {

	SlotListener4(ExpandToggleListener listener) {
		super(listener, 5);
	}
}
