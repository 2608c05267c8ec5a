package com.obverio.firmware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import com.obverio.dialog.LoadingDialog;
import com.obverio.log.AppLogger;
import com.obverio.ui.Mode;

public class MomUpgrader {
	private final int MSG_UPGRADE = 1;
	private final int MSG_CHECK_SUCCESS = 2;
	private final int MSG_CHECK_FAILURE = 3;
	private final String TAG = "UpgradeMom";

	//Timeout defined in upgrading
	private final long TIMEOUT_MS = 180 * 1000;

	//Polling for the new version starts once the remaining time drops below this
	private final long WARNING_THRESHOLD_MS = 130 * 1000;

	boolean timedOut = false;
	private UpgradeTimer timer;
	
	private LoadingDialog progressDialog;

	VersionChecker checker = null;
	
	private Context context;
	
	UpgradeListener listener;
	
	//Current version reported by the MOM
	String fwVersion;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new UpgradeHandler(this);
	
	
	public MomUpgrader(Context context, UpgradeListener listener) {
		this.context = context;
		this.listener = listener;

		initDialog(context);
	}
	
	private void initDialog(Context context) {
		progressDialog = new LoadingDialog(context);
	}
	
	
	/* 
	 * Start upgrading
	 */
	public void start() {
		handler.sendEmptyMessage(MSG_UPGRADE);
	}
	
	/*
	 * Stop the upgrading
	 */
	public void finishUpgrade(int v) {
		if (timer != null) {
			timer.onFinish();
			timer.cancel();
			timer = null;
		}

		dismissDialog();
		
		//Notify the listener that the download completes
		listener.downloadCompleted(v, checker.getInfo());
	}
	
	public boolean checkVersion(String fwUrl) {
		boolean exists;
		
		final String lasturl = fwUrl;
		Thread t = new Thread(new VersionCheckTask(this, lasturl));
		t .start();

		exists = false;
		
		return exists;
	}	


	public void startUpgrade() {
		//Start upgrading the firmware on the MOM
		boolean success = true;
		if (checker != null) {
			success = listener.fwUpgrade(checker.getInfo().getVersion().toString());
		}
		
		if (!success) {
			//Starting the upgrade failed
			finishUpgrade(Mode.UPGRADE_START_FAILED);
	        AppLogger.logWarn("UpgradeMom","upgrade FW Fail!");
		} else {
			// Here we don't stop using the MOM because we will poll the version
			// number from it periodically. The moment the version number is
			// equal to the new version in the checker will tell us the upgrading
			// is successful.
			
			if(timer==null){
				 timer=new UpgradeTimer(this, TIMEOUT_MS, 1000);    
			}
			timedOut = false;
			timer.start(); 
		}
	}
	
	public void dismissDialog() {
		progressDialog.dismiss();
	}
}
