package com.bridetra.platform.single.ui.expand;

class SlotListener6 extends SlotListener {

	SlotListener6(ExpandToggleListener listener) {
		super(listener, 4);
	}
}
