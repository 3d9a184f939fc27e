/*
 * Holds one installed app's details, with sizes kept as strings so callers such as
 * ListInstalledApps print them as given.
 */
package com.alterel.cleanandboost.activity;

/** One installed app as AppFragment.loadInstalledApps fills it. */
public class App {
	/**
	 * Every string field stays null until its setter runs, so a partly filled App returns null
	 * from getTitle, getInstallDir or either size getter.
	 */
	private String title, packageName, versionName, installDir, installSize, installAppSize, description;
	/**
	 * The only numeric field; nothing here checks its range.
	 */
	private int versionCode;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getInstallDir() {
		return installDir;
	}

	public void setInstallDir(String installDir) {
		this.installDir = installDir;
	}

	public String getInstallSize() {
		return installSize;
	}

	public void setInstallSize(String installSize) {
		this.installSize = installSize;
	}

	public String getInstallAppSize() {
		return installAppSize;
	}

	public void setInstallAppSize(String installAppSize) {
		this.installAppSize = installAppSize;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
