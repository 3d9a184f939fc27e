/*
 * Builds the home screen fragment: a tap image that opens the installed-app list and closes the
 * host activity, a last-scan line read from default shared preferences, a radial menu that opens
 * settings, feedback, FAQ, about or an external page, and two storage labels. In onCreateView it
 * loads the installed packages, minus system ones, into mApps. getTotalStorage then sums their APK
 * sizes and reads the data partition's capacity. Size text comes from calculateSize for each app's
 * label and from formatFileSize for the storage labels.
 */
package com.alterel.cleanandboost.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.cleanandboost.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppFragment extends Fragment implements View.OnClickListener,Animation.AnimationListener {

	/**
	 * Passed to loadInstalledApps; while false, packages flagged FLAG_SYSTEM are left out of mApps
	 * and so out of the summed size.
	 */
	private static final boolean INCLUDE_SYSTEM_APPS = false;
	ImageView imageViewTap;
	Animation animBlink;
	TextView textViewScanInfo, textViewLeftStorage, textViewTotalStorage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_app, container,
				false);

		imageViewTap = (ImageView) rootView.findViewById(R.id.button1);
		animBlink = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
		textViewScanInfo = (TextView) rootView
				.findViewById(R.id.textViewScanInfo);
		textViewLeftStorage = (TextView) rootView
				.findViewById(R.id.textViewLeftStorage);
		textViewTotalStorage = (TextView) rootView
				.findViewById(R.id.textViewTotalStorage);

		imageViewTap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ListInstalledApps.class);
				// The host activity is finished after the launch, so back from the list does not
				// return here.
				startActivity(intent);
				getActivity().finish();
			}
		});

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// ScanDateTime defaults to an empty string, so until a scan has stored it the line reads
		// only "LAST SCAN - ".
		textViewScanInfo.setText(Html
				.fromHtml("<font color='#000000'>"+"<i>LAST SCAN - "
						+ sharedPreferences.getString("ScanDateTime", "")
						+"</i></font>"));

		Typeface type = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/gulim0.ttf");
		textViewScanInfo.setTypeface(type);

		SatelliteMenu menu = (SatelliteMenu) rootView.findViewById(R.id.menu);
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();

		// The first argument is the id handed to eventOccured, so each id here must match a case
		// in the switch below; items are added in this order whatever their ids.
		items.add(new SatelliteMenuItem(3,
				R.drawable.settingm));
		items.add(new SatelliteMenuItem(4,
				R.drawable.feedback));
		items.add(new SatelliteMenuItem(5,
				R.drawable.facebook));

		items.add(new SatelliteMenuItem(2,
				R.drawable.faq));
		items.add(new SatelliteMenuItem(1,
				R.drawable.about));
		menu.addItems(items);

		menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

			@Override
			public void eventOccured(int id) {

				switch (id) {
				case 3:
					Intent intent = new Intent(getActivity(),
							SettingsActivity.class);
					startActivity(intent);
					break;
				case 4:
					Intent intent1 = new Intent(getActivity(),
							FeedBackActivity.class);
					startActivity(intent1);
					break;
				case 5:
					String url = "https://www.facebook.com/ExamplePage";
					// ACTION_VIEW with no target class leaves the choice of app to the system.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
					break;

				case 2:
					Intent intent2 = new Intent(getActivity(),
							FAQActivity.class);
					startActivity(intent2);
					break;

				case 1:
					Intent intent3 = new Intent(getActivity(),
							AboutUsActivity.class);
					startActivity(intent3);
					break;
				}
			}
		});

		// mApps must be filled before getTotalStorage runs, because that method iterates it to sum
		// app sizes.
		mApps = loadInstalledApps(getActivity().getPackageManager(), INCLUDE_SYSTEM_APPS);
		getTotalStorage();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Starting here makes the blink resume each time the fragment starts again; onCreateView,
		// which sets the view field, runs before onStart.
		textViewScanInfo.startAnimation(animBlink);
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Picks the largest unit the byte length strictly exceeds and keeps up to two decimals. For
	 * example, 3,145,728 bytes is over 1,048,576, so it becomes "3 MB", while exactly 1024 stays
	 * "1024 Bytes". A path that does not exist yields "0 Bytes".
	 */
	private static String calculateSize(String InstallDir) {
		File f = new File(InstallDir);
		String size_suffix = "Bytes";
		double length = 0.0;

		if (f.exists()) {
			length = f.length();
			if (length > 1024 * 1024 * 1024) {
				length = length / (1024 * 1024 * 1024);
				size_suffix = "GB";
			} else if (length > 1024 * 1024) {
				length = length / (1024 * 1024);
				size_suffix = "MB";
			} else if (length > 1024) {
				length = length / 1024;
				size_suffix = "KB";
			}
		}

		return "" + new DecimalFormat("###.##").format(length) + " "
				+ size_suffix;
	}

	/**
	 * Returns the raw byte length as a digit string. A whole byte count prints no fraction under
	 * this pattern, which lets getTotalStorage read it back with Long.parseLong. A path that does
	 * not exist gives "0".
	 */
	private static String calculateSizebytes(String InstallDir) {
		File f = new File(InstallDir);

		double length = 0.0;

		if (f.exists()) {
			length = f.length();
		}

		return new DecimalFormat("###.##").format(length);
	}

	/**
	 * Static and needing only a PackageManager, it turns each kept package into an App. Each App
	 * carries both a readable size and a raw byte string, both measured on its sourceDir file.
	 */
	static List<App> loadInstalledApps(PackageManager packageManager, boolean includeSysApps) {
		List<App> apps = new ArrayList<App>();

		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			ApplicationInfo appInfo = packageInfo.applicationInfo;

			// Skip system apps (FLAG_SYSTEM) unless they shall be included
			if (!includeSysApps && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				continue;
			}

			App app = new App();
			app.setTitle(packageInfo.applicationInfo.loadLabel(packageManager)
					.toString());
			app.setPackageName(packageInfo.packageName);
			app.setVersionName(packageInfo.versionName);
			app.setVersionCode(packageInfo.versionCode);
			app.setInstallDir(packageInfo.applicationInfo.sourceDir);
			app.setInstallSize(calculateSize(app.getInstallDir()));
			app.setInstallAppSize(calculateSizebytes(app.getInstallDir()));
			CharSequence description = packageInfo.applicationInfo
					.loadDescription(packageManager);
			// loadDescription may return null, so an empty string is stored instead.
			app.setDescription(description != null ? description.toString() : "");

			apps.add(app);
		}
		return apps;
	}

	/**
	 * The total label is the data directory's block count times its block size; the other label is
	 * the sum of the raw sizes in mApps. The casts to long keep the block products from
	 * overflowing int on large partitions.
	 */
	private void getTotalStorage() {
		File dataDir = Environment.getDataDirectory();
		StatFs stat = new StatFs(dataDir.getAbsolutePath());

		long totalStorage = (long) stat.getBlockCount()
				* (long) stat.getBlockSize();
		long freeSpace = ((long) stat.getAvailableBlocks() * (long) stat
				.getBlockSize());

		textViewTotalStorage.setText(formatFileSize(totalStorage));

		long installedAppsSize = 0;
		for (int i = 0; i < mApps.size(); i++) {
			// Parses the string set by calculateSizebytes; an app whose file did not exist adds 0.
			installedAppsSize += Long.parseLong(mApps.get(i).getInstallAppSize()); 
			Log.d("ERORRR 19112014", mApps.get(i).getInstallAppSize());
		}
		textViewLeftStorage.setText(formatFileSize(installedAppsSize));

	}



	private List<App> mApps;
	/**
	 * Divides by 1024 per step and keeps the largest unit whose value is strictly above 1, always
	 * with two decimals. For example, 1536 gives kbsize 1.5 and "1.50 KB". 1024 gives kbsize
	 * exactly 1 and falls through to "1024.00 Bytes", and 0 gives "0.00 Bytes".
	 */
	public static String formatFileSize (long size){

	   double bsize=(double)size;
	   double kbsize=((double)size/1024);
	   double mbsize=((double)size/1024/1024);
	   double gbsize=((double)size/1024/1024/1024);
	   double tbsize=((double)size/1024/1024/1024/1024);

	   DecimalFormat dec = new DecimalFormat("0.00");
	   String fileSize="";

	   if( tbsize> 1)
	   fileSize=dec.format(tbsize).concat(" TB");

	   else if( gbsize >1)
	   fileSize= dec.format(gbsize).concat(" GB");

	   else if (mbsize >1)
	   fileSize= dec.format(mbsize).concat(" MB");

	   else if (kbsize > 1)
	   fileSize= dec.format(kbsize).concat(" KB");

	   else
	  fileSize= dec.format(bsize).concat(" Bytes");

	   return fileSize;
	   }
	
	
	

}
