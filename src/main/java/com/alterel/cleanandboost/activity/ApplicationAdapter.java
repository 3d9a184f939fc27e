/*
 * Fills list rows from three parallel arrays indexed by row position. ArrayAdapter counts rows
 * from processName, so appIcons and appName must each be at least as long, or getView throws for
 * the later rows.
 */
package com.alterel.cleanandboost.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The RAM list's rows: each app's icon and label, or the process name where no package was found. */
public class ApplicationAdapter extends ArrayAdapter<String> {
	public String[] processName;
	private Drawable[] appIcons;
	private String[] appName;

	public ApplicationAdapter(Context context, int resource, String[] processName, Drawable[] appIcons, String[] appName) {
		super(context, resource, processName);
		this.processName = processName;
		this.appIcons = appIcons;
		this.appName = appName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row as a TextView, since getView itself only ever creates TextViews
		// for this adapter.
		TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
		// A null label falls back to the raw process name; a null icon leaves the row without one.
		row.setText(appName[position] != null ? appName[position] : processName[position]);
		row.setCompoundDrawablesWithIntrinsicBounds(appIcons[position], null, null, null);
		return row;
	}
}
