package com.alterel.cleanandboost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.cleanandboost.activity.*;
import com.android.settings.applications.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * These tests drive the app from launch. setUp fakes storage, packages, memory and processes, so
 * the expected figures follow from these values.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanAndBoostTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// AsyncTasks run inline, so their results are in place once the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// The storage figures asserted in launchShowsStorageFigures follow from these block
		// counts.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 400);
		ShadowPackageManager packages = shadowOf(context.getPackageManager());
		// The app's own APK is 1536 bytes, shown in the scan as "1.5 KB".
		packages.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.sourceDir = apk(1536);
		install(packages, "com.example.alpha", 0, 1048576);
		install(packages, "com.worthstudio.cleaner", 0, 10);
		// A FLAG_SYSTEM package, which must not appear in the scan.
		install(packages, "org.example.core", ApplicationInfo.FLAG_SYSTEM, 5000);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 4096 MB total and 1024 MB available, so 3072 MB in use, as both the dialog and the toast
		// report.
		memory.totalMem = 4096L << 20;
		memory.availMem = 1024L << 20;
		ShadowActivityManager activityManager = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		activityManager.setMemoryInfo(memory);
		// alpha has a package. com.example.gone has none, so it shows by its process name. The
		// app's own pid must survive Clean.
		activityManager.setProcesses(Arrays.asList(process("com.example.alpha", 4321), process("com.example.gone", 4322), process(context.getPackageName(), android.os.Process.myPid())));
	}

	private static String apk(int size) throws Exception {
		File file = File.createTempFile("app", ".apk");
		// The file is set to exactly size bytes, so the size read through sourceDir is exact.
		new RandomAccessFile(file, "rw").setLength(size);
		return file.getPath();
	}

	private static void install(ShadowPackageManager packages, String name, int flags, int size) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		// The label is the last name segment, e.g. "alpha" for com.example.alpha, and rows show
		// it.
		info.applicationInfo.nonLocalizedLabel = name.substring(name.lastIndexOf('.') + 1);
		info.applicationInfo.flags = flags;
		info.applicationInfo.sourceDir = apk(size);
		packages.installPackage(info);
	}

	private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = name;
		info.pid = pid;
		return info;
	}

	/**
	 * Asserts the next started activity is of the given type, then builds that activity from the
	 * same intent. Idling first lets the starter's pending work finish.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position) {
		// Rows are read through the adapter, so no layout pass is needed.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void launchShowsStorageFigures() throws Exception {
		Utils.tabPosition = 0;
		Activity main = Launch.launch();
		assertEquals(0, main.getActionBar().getSelectedNavigationIndex());
		assertEquals("3.91 MB", text(main, R.id.textViewTotalStorage));
		assertEquals("1.00 MB", text(main, R.id.textViewLeftStorage));
		// No scan has run yet, so nothing follows "LAST SCAN - ".
		assertEquals("LAST SCAN - ", text(main, R.id.textViewScanInfo));
	}

	@Test
	public void ramTabStartsBooster() throws Exception {
		Utils.tabPosition = 1;
		Activity main = Launch.launch();
		assertEquals(1, main.getActionBar().getSelectedNavigationIndex());
		assertFalse(main.findViewById(R.id.storage).isShown());
		main.findViewById(R.id.boost).performClick();
		next(main, ApplicationExplorerActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void scanListsUserAppsAndRecordsItsTime() throws Exception {
		Utils.tabPosition = 0;
		Activity main = Launch.launch();
		main.findViewById(R.id.button1).performClick();
		ListInstalledApps scan = next(main, ListInstalledApps.class);
		ListView list = scan.getListView();
		// Three user apps: this app, alpha and cleaner. The system package is left out.
		assertEquals(3, list.getCount());
		assertEquals("Clean and Boost - 1.5 KB", row(list, 0));
		assertEquals("alpha - 1024 KB", row(list, 1));
		// Set to 1, so the final check proves onBackPressed resets it to 0.
		Utils.tabPosition = 1;
		scan.onBackPressed();
		String time = android.preference.PreferenceManager.getDefaultSharedPreferences(scan).getString("ScanDateTime", "");
		assertFalse(time.isEmpty());
		assertEquals("LAST SCAN - " + time, text(next(scan, MainActivity.class), R.id.textViewScanInfo));
		assertEquals(0, Utils.tabPosition);
	}

	private ApplicationExplorerActivity booster() throws Exception {
		Utils.tabPosition = 1;
		Activity main = Launch.launch();
		main.findViewById(R.id.boost).performClick();
		return next(main, ApplicationExplorerActivity.class);
	}

	@Test
	public void boosterListsProcessesAndShowsMemory() throws Exception {
		ApplicationExplorerActivity booster = booster();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = booster.findViewById(R.id.list);
		assertEquals("alpha", row(list, 0));
		assertEquals("com.example.gone", row(list, 1));
		// 1024 MB free of 4096 MB leaves 3072 MB used.
		assertEquals("Memory Uses: 3072 MB\n\n1024 MB/4096 MB", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void cleanKillsBackgroundAppsAndReturnsToRamTab() throws Exception {
		ApplicationExplorerActivity booster = booster();
		shadowOf(Looper.getMainLooper()).idle();
		// Set to 0, so the final check proves Clean selects the RAM tab.
		Utils.tabPosition = 0;
		booster.findViewById(R.id.buttonClean).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only alpha, a running package other than this app, is killed; the app's own pid is kept.
		assertEquals("com.example.alpha", shadowOf((ActivityManager) booster.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
		assertTrue(ShadowProcess.wasKilled(4321));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals("Memory Uses: 3072 MB\n\n1024 MB/4096 MB", ShadowToast.getTextOfLatestToast());
		next(booster, MainActivity.class);
		assertEquals(1, Utils.tabPosition);
	}

	@Test
	public void backReturnsToRamTab() throws Exception {
		ApplicationExplorerActivity booster = booster();
		Utils.tabPosition = 0;
		// Back is sent as a key event, which the booster handles in onKeyDown.
		booster.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, next(booster, MainActivity.class).getActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void menuItemsOpenTheirScreens() throws Exception {
		Utils.tabPosition = 0;
		Activity main = Launch.launch();
		ViewGroup menu = main.findViewById(R.id.menu);
		// These are listed in menu item order. null marks the item that opens a web page instead
		// of an activity.
		Class<?>[] screens = {SettingsActivity.class, FeedBackActivity.class, null, FAQActivity.class, AboutUsActivity.class};
		for (int item = 1; item <= 5; item++) {
			// Child 0 is the main button. Tapping it opens the items, and the tapped item closes
			// them again.
			menu.getChildAt(0).performClick();
			menu.getChildAt(item).performClick();
			Intent started = shadowOf(main).peekNextStartedActivity();
			if (screens[item - 1] == null) {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("https://www.facebook.com/ExamplePage", started.getDataString());
				// Popped here, so the next iteration's peek sees the newly started intent.
				shadowOf(main).getNextStartedActivity();
			} else {
				Activity screen = next(main, screens[item - 1].asSubclass(Activity.class));
				if (screen instanceof SettingsActivity) {
					Intent settings = shadowOf(screen).getNextStartedActivity();
					assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
					assertEquals("package:com.alterel.cleanandboost", settings.getDataString());
					assertTrue(screen.isFinishing());
				}
			}
		}
	}

	@Test
	public void feedbackSendsMailOnlyWithText() throws Exception {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		feedback.findViewById(R.id.send).performClick();
		// An empty body starts nothing and only shows a toast.
		assertNull(shadowOf(feedback).getNextStartedActivity());
		assertEquals("Write your feedback first", ShadowToast.getTextOfLatestToast());
		((TextView) feedback.findViewById(R.id.text)).setText("Works well");
		feedback.findViewById(R.id.send).performClick();
		Intent mail = shadowOf(feedback).getNextStartedActivity();
		assertEquals("mailto:feedback@example.com", mail.getDataString());
		assertEquals("Works well", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
