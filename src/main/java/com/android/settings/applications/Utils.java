/*
 * Holds a static tabPosition, set to 1 before activities return to MainActivity.
 */
package com.android.settings.applications;

public class Utils {
	public static int tabPosition = 0;

	public Utils() {

	}

}
