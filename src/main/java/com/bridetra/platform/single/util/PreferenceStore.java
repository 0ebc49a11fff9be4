/*
 * Reads the SDK's private preferences file, with a new SharedPreferences handle on each
 * getInstance call. A missing string comes back as "" and not null, so callers can show it without
 * a null check.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

// The SDK's own preferences file, where a payment leaves the bound card.
public class PreferenceStore {

	private static final String NAME = "dk_single_sdk";

	private final SharedPreferences sp;

	private PreferenceStore(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance(Context context) {
		return new PreferenceStore(context);
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}
}
