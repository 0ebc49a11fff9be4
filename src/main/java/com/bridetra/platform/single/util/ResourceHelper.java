package com.bridetra.platform.single.util;

import android.content.Context;

// The SDK finds its resources by name in the app's package.
public class ResourceHelper {

	/**
	 * getIdentifier searches the app's own package, so the SDK's resources must be merged into the
	 * app. An unknown name gives 0, and the typed helpers below only fix the resource type.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getArrayId(Context context, String name) {
		return getId(context, name, "array");
	}
}
