package com.alterel.cleanandboost.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/** The app keeps no settings of its own: this opens the system's settings page for the app. */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This opens the system details page for this package, e.g.
		// "package:com.alterel.cleanandboost". Finishing leaves no blank screen behind on back.
		startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
		finish();
	}
}
