/*
 * Handles the progress dialog's button: it logs the click, then asks the owner's AppUpgrader to
 * cancel the download.
 */
package com.obverio.application;

import android.content.DialogInterface;

import com.obverio.log.AppLogger;

class ProgressCancelListener implements DialogInterface.OnClickListener {
	final AppAutoUpgrade owner;
	ProgressCancelListener(AppAutoUpgrade owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppLogger.recordButtonClick(owner.context,"AppAutoUpgrade","mProgressDialog",null);
		

		owner.downloader.cancelDownload();
	}
	
}
