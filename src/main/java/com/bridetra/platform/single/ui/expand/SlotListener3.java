package com.bridetra.platform.single.ui.expand;

class SlotListener3 extends SlotListener {

	SlotListener3(ExpandToggleListener listener) {
		super(listener, 4);
	}
}
