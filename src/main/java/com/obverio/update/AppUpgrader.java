/*
 * Drives an app self-update: checkUpdate and downloadUpdate each start a worker thread that reads
 * and writes this object's package-visible fields, and results reach the UpdateListener from those
 * threads. A check may replace the download URL and file name, which the download and installApk
 * then use. installApk hands the saved package to the system installer.
 */
package com.obverio.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;

import java.io.File;

public class AppUpgrader {
private final String tag = "UpgradeApp";
	
	public AppUpgrader(Context context, UpdateListener listener) {
		
		this.context = context;
		this.listener = listener;
		cancelled = false;
		app = ObveRioApplication.getInstance();
		readInstalledVersion();
	}
	
	public String fileName = "ObveRio.apk";
	boolean updateAvailable = false;
	int connectTimeout = 30000;
	int readTimeout = 20000;
	String downloadUrl = "http://www.vendor.example/App.apk";
	
	
	Context context;
	String installedVersion;
	UpdateListener listener;
	VersionInfo versionInfo;
	ObveRioApplication app = null;

	// installed version string, compared against the published one
	private void readInstalledVersion() {
	
		this.installedVersion = app.getInstalledVersion();
	}
	
	/**
	 * Deletes every file in the APK directory, whatever its name, before a new download is written
	 * there.
	 */
	final void clearOldLogs() {
		
		File apkDir = new File(AppConfig.getApkDir(context));
		
		if (apkDir.exists()) {
			
			File[] files = apkDir.listFiles();
		    
			for (int i = 0; i < files.length; i++) {
		    	
				File file = new File(apkDir.toString() +
		    						 File.separator + 
					        		 files[i].getName());
		    	
		    	file.delete(); 
		    	AppLogger.logDebug(tag, "Delete old log file:" + file.getAbsolutePath());
		    }
		}
		
	}
	
	public void checkUpdate() {
		
		// Reset before the thread starts, so a failed check reports no update.
		updateAvailable = false;
		
		new CheckThread(this).start();
	}
	
	public void downloadUpdate() {
		
		new DownloadThread(this).start();
	}
	
	public void cancelDownload() {
		// Read only after each chunk is written, so the download stops at the next chunk boundary.
		cancelled = true;
	}
	
	Boolean cancelled;
	int downloadProgress;
	
	public void installApk() {
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed to start an activity from a context that may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(AppConfig.getApkDir(context), fileName)), "application/vnd.android.package-archive");
		context.startActivity(intent);
		
	}
}
