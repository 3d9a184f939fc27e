/*
 * Asks the package manager for the app's launch intent and loads the named class by reflection. It
 * then drives that class through Robolectric's setup and walks the resulting view tree
 * depth-first, printing text as it goes.
 */
package com.alterel.cleanandboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's part under Robolectric: starts the MAIN/LAUNCHER activity and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@SuppressWarnings("unchecked")
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The unchecked cast assumes the launcher component is an Activity subclass. A null
		// intent, when no launcher entry exists, fails here.
		Class<Activity> activity = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		print(launch().getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown also needs every ancestor to be visible, so text under hidden parents is
		// skipped, though their children are still walked.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		// The instanceof test in the loop condition gives non-group views zero iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
