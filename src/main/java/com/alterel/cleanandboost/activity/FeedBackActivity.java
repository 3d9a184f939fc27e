/*
 * Reads the layout's text field; on Send it builds a mailto intent with the app name as subject
 * and the typed text as body, or only shows a toast when nothing was entered.
 */
package com.alterel.cleanandboost.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alterel.cleanandboost.R;

/** Hands the typed feedback to the user's mail app. */
public class FeedBackActivity extends Activity implements View.OnClickListener {
	private EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		text = (EditText) findViewById(R.id.text);
		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming first makes whitespace-only input count as empty and strips outer blanks from
		// the sent body.
		String body = text.getText().toString().trim();
		if (body.isEmpty()) {
			Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// ACTION_SENDTO with a mailto URI targets mail apps; if none can handle it, startActivity
		// throws ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_address)));
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, body);
		startActivity(intent);
	}
}
