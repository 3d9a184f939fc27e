/*
 * Turns each App from AppFragment.loadInstalledApps, called with false, into one text row for a
 * plain list, then saves the current date and time under the ScanDateTime preference. Back does
 * not return to the previous screen: it starts MainActivity on its first tab and finishes this
 * one.
 */
package com.alterel.cleanandboost.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import com.alterel.cleanandboost.R;
import com.android.settings.applications.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The scan: lists the installed non-system apps with their sizes and records the scan's time. */
public class ListInstalledApps extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		for (App app : AppFragment.loadInstalledApps(getPackageManager(), false)) {
			// A row reads "Title - size", with the size string shown exactly as App holds it.
			rows.add(app.getTitle() + " - " + app.getInstallSize());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		// commit writes synchronously. The stamp uses the device locale's default date-time
		// format.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString("ScanDateTime", DateFormat.getDateTimeInstance().format(new Date())).commit();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		// MainActivity reads this static in onCreate, so it opens on the storage tab.
		Utils.tabPosition = 0;
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		finish();
	}
}
