/*
 * Shows the about text as the whole screen: a single TextView built in code, with no layout
 * resource.
 */
package com.alterel.cleanandboost.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alterel.cleanandboost.R;

public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.about);
		setContentView(text);
	}
}
