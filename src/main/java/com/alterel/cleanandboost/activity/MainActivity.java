/*
 * Builds two action-bar tabs over one layout and selects the index held in the static
 * Utils.tabPosition, which other screens set before starting this one. Tabs never swap fragments
 * here: onTabSelected only toggles visibility, so the storage view and the boost button share the
 * screen and one of them is hidden. The boost button opens ApplicationExplorerActivity and
 * finishes this activity.
 */
package com.alterel.cleanandboost.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alterel.cleanandboost.R;
import com.android.settings.applications.Utils;

/** The start: tab 0 holds AppFragment, tab 1 the RAM page; it opens on tab Utils.tabPosition. */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText(R.string.storage).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.ram).setTabListener(this));
		// Must follow both addTab calls, since an index of 1 needs the second tab to exist.
		actionBar.setSelectedNavigationItem(Utils.tabPosition);

		findViewById(R.id.boost).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, ApplicationExplorerActivity.class));
				// finish drops this screen from the back stack once the explorer is started.
				finish();
			}
		});
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Both lines test the same position: 0 shows storage and hides boost, and 1 does the
		// reverse.
		findViewById(R.id.storage).setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.boost).setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
