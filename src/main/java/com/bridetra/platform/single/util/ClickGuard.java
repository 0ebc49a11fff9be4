package com.bridetra.platform.single.util;

import android.os.SystemClock;

public class ClickGuard {

	private static final long INTERVAL = 500;

	private static long lastClickTime = -INTERVAL;

	// True for a tap within INTERVAL ms of the last accepted one.
	public static boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < INTERVAL)
			return true;
		lastClickTime = now;
		return false;
	}
}
