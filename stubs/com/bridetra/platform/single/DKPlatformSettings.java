// Stand-in for the payment SDK's settings (outside code): the SDK modes the game picks from.
package com.bridetra.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY
	}
}
