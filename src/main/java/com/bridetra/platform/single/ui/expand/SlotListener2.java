package com.bridetra.platform.single.ui.expand;

class SlotListener2 extends SlotListener {

	SlotListener2(ExpandToggleListener listener) {
		super(listener, 3);
	}
}
