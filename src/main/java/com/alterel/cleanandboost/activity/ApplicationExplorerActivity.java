/*
 * Lists running processes and then clears memory. onCreate starts LoadApps, which reads installed
 * applications into packages and fills parallel name, label and icon arrays from the running
 * processes on a worker thread; it then builds the list adapter on the UI thread and reports
 * memory use in a dialog. The clean button starts CleanMemory. It relies on packages and
 * runningAppsAdapter from LoadApps, kills background work of non-system packages and then the
 * processes named in the adapter, shows memory in a toast and returns to MainActivity on tab 1.
 * Both tasks share loadingDialog and the memory fields.
 */
package com.alterel.cleanandboost.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.android.settings.applications.Utils;
import com.alterel.cleanandboost.R;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ApplicationExplorerActivity extends Activity {
	PackageManager pm;
	ActivityManager am;
	List<ApplicationInfo> packages;
	ListView installedAppsView, runningAppsView, runningServiceView;
	ApplicationAdapter runningAppsAdapter;
	String[] processName, appName;
	Drawable[] appIcons;
	Context cn = this;
	private AdView mAdView;
	/**
	 * appMemory, appTotalMemory and appAvailableMemory hold whole megabytes set in each task's
	 * onPostExecute; appMemory is total minus available.
	 */
	long appMemory, appTotalMemory, appAvailableMemory, appFreeMemory;
	ProgressDialog loadingDialog;
	int tStart = 30*1000;
	int tTick = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The action bar feature is requested before setContentView, as the window requires, and
		// then hidden at once.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.ram_activity);
		pm = getPackageManager();
		am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

	    // The empty-string argument is not read by either task's doInBackground.
	    new LoadApps().execute("");
		
		ImageButton btn = (ImageButton) findViewById(R.id.buttonClean);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task object is made on each click, since an AsyncTask instance can execute
				// only once.
				new CleanMemory().execute("");
				
			}
		});
       
	}

	/**
	 * Reads the memory fields, so it is called only after LoadApps.onPostExecute has computed
	 * them; the dialog cannot be cancelled and closes through its OK button.
	 */
	private void showDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Memory Info");

		// set dialog message
		alertDialogBuilder
				.setMessage(
						"Memory Uses: " + appMemory + " MB"
								+ "\n\n" + appAvailableMemory + " MB/"
								+ appTotalMemory + " MB")
				.setCancelable(false)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();

					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed: it opens MainActivity with Utils.tabPosition set to 1 and finishes
		// this activity instead of the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(intent);
			Utils.tabPosition=1;
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
			return true;
		}

		else {

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	
	class CleanMemory extends AsyncTask<String, String, String> {
       

        @Override
        protected void onPreExecute() {

                    super.onPreExecute();

                    // Replaces any dialog LoadApps left in loadingDialog; onPostExecute dismisses
                    // this one.
                    loadingDialog = ProgressDialog.show(ApplicationExplorerActivity.this, null,"Memory Cleaning ...", true);


                    loadingDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

        try
        {
           
            for(ApplicationInfo applicationInfo: packages) {
            	
            	// FLAG_SYSTEM is the bit value 1, so comparing the masked flags with 1 keeps
            	// packages without that flag.
            	if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1)
				{
            		
                    // One fixed package name is left out of the background kill.
                    if(!applicationInfo.packageName.equals("com.worthstudio.cleaner"))
                    {
                   Log.d("PKEROR@@@@@@@@@", applicationInfo.packageName);
               	 am.killBackgroundProcesses( applicationInfo.packageName);
				}
                    

            	}
            }
        }
        catch(Exception e)
        {
        	// An exception ends the pass over packages but not the process pass below.
        	Log.d("@@@@@@@@@EROR@@@@@@@@@", e.getMessage());
        }
            // For each adapter row, scans the current running processes and kills every one whose
            // name matches that row, so a name with several processes loses all of them.
            final int rowCount = runningAppsAdapter.getCount();
            for(int row = 0; row < rowCount; row++){
                    
                    
                    for(ActivityManager.RunningAppProcessInfo process: am.getRunningAppProcesses()){
                    	// The pid of the running process with this name; the app's own process is spared.
                    	if(!process.processName.equals(runningAppsAdapter.processName[row]) || process.pid == android.os.Process.myPid()) continue;
                    	int pid = process.pid;
                        // Both a SIGKILL signal and killProcess are sent for the same pid.
                        android.os.Process.sendSignal(pid, android.os.Process.SIGNAL_KILL);
                        android.os.Process.killProcess(pid);
                    }

            }

        return "completed";

        }
        
        @SuppressWarnings("deprecation")
		@Override
        protected void onProgressUpdate(String... values) {


        }

        @Override
        protected void onPostExecute(String unused) {
        	
        	
        	super.onPostExecute(unused);

            loadingDialog.dismiss();
            // The list is hidden instead of refreshed after cleaning.
            runningAppsView.setVisibility(View.INVISIBLE);
            
            
        	
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        	ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        	activityManager.getMemoryInfo(mi);
        	
        	// Dividing by 0x100000 (1,048,576) turns bytes into whole megabytes, dropping the
        	// remainder; for example, 3,221,225,472 bytes gives 3072.
        	appTotalMemory = mi.totalMem / 0x100000L; 
            appAvailableMemory = mi.availMem / 0x100000L; 
            
           
            appMemory = appTotalMemory - appAvailableMemory;
              
           
            
            
            
            Toast.makeText(getApplication(), "Memory Uses: " + appMemory + " MB"
    				+ "\n\n" + appAvailableMemory + " MB/"+ appTotalMemory + " MB", Toast.LENGTH_LONG).show();
            
            // Returns to MainActivity with tab 1 selected and finishes this activity, so the
            // cleaned screen is not kept on the back stack.
            Intent intent = new Intent( getApplicationContext(), MainActivity.class);
    		startActivity(intent);
    		Utils.tabPosition = 1;
    		overridePendingTransition(R.anim.right_in, R.anim.left_out);
    		finish();

       
        }
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * The list view is found in onPreExecute, on the UI thread, before doInBackground starts.
	 */
	class LoadApps extends AsyncTask<String, String, String> {
	       

        @Override
        protected void onPreExecute() {

                    super.onPreExecute();

                    loadingDialog = ProgressDialog.show(ApplicationExplorerActivity.this, null,"Memory Scanning ...", true);


                    loadingDialog.show();
                    
                    runningAppsView = (ListView) findViewById(R.id.list);

        }

        @Override
        protected String doInBackground(String... params) {

				// Kept in the packages field for the kill pass in CleanMemory.
				packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
				
				List<ActivityManager.RunningAppProcessInfo> runningAppList = am.getRunningAppProcesses();
				// The three arrays are parallel by index over the running processes.
				processName = new String[runningAppList.size()];
				appName = new String[runningAppList.size()];
				appIcons = new Drawable[runningAppList.size()];
				if(runningAppList != null){
						for(int i = 0; i < runningAppList.size(); i++){
								
								try {
	                                     // The process name is used as a package name. When no
	                                     // package matches, NameNotFoundException leaves appName
	                                     // and appIcons null at that index, while processName is
	                                     // still filled.
	                                     appName[i] = pm.getApplicationLabel(pm.getApplicationInfo(runningAppList.get(i).processName, PackageManager.GET_META_DATA)).toString();
	                                     appIcons[i] = pm.getApplicationIcon(runningAppList.get(i).processName);
	                            } catch (PackageManager.NameNotFoundException e) {
	                                   //do nothing
	                            } 
								processName[i] = runningAppList.get(i).processName;

						}
				}
                   
                     // The adapter is built in onProgressUpdate because publishProgress passes
                     // control to the UI thread, where setAdapter has to run.
                     publishProgress("running");

        return "completed";

        }
        @Override
        protected void onProgressUpdate(String... values) {
        	
        	
        
        	// Rows come from these arrays; CleanMemory later reads runningAppsAdapter.processName
        	// by row index.
        	runningAppsAdapter = new ApplicationAdapter(ApplicationExplorerActivity.this, 0, processName, appIcons, appName);
        	runningAppsView.setAdapter(runningAppsAdapter);

        }

        @SuppressWarnings("deprecation")
		@Override
        protected void onPostExecute(String unused) {
        	
        	
        	super.onPostExecute(unused);

            loadingDialog.dismiss();
            
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        	ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        	activityManager.getMemoryInfo(mi);
        	
        	appTotalMemory = mi.totalMem / 0x100000L; 
            appAvailableMemory = mi.availMem / 0x100000L; 
            
            appMemory = appTotalMemory - appAvailableMemory;
              
            showDialog();

       
        }
	}
	
	
	

	
	
}
