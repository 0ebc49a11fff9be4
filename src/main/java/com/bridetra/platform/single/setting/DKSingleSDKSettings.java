package com.bridetra.platform.single.setting;

import android.content.pm.ActivityInfo;

public class DKSingleSDKSettings {

	// The SDK pages' orientation; the game runs in landscape.
	public static int SCREEN_ORIENT = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
}
