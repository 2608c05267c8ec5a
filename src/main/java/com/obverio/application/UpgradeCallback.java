/*
 * Turns AppUpgrader events into message codes on the owner's uiHandler, so dialog work runs on the
 * handler's thread. Progress is passed by writing owner.downloadProgress before posting code 3. On
 * completion it first posts code 5, which closes the progress dialog. A resultInfo containing "OK"
 * then calls installApk directly; otherwise code 4 shows the one-button notice.
 */
package com.obverio.application;

import com.obverio.update.UpdateListener;
import com.obverio.update.VersionInfo;
import com.obverio.log.AppLogger;

class UpgradeCallback implements UpdateListener {

	final AppAutoUpgrade owner;

	UpgradeCallback(AppAutoUpgrade owner) {
		this.owner = owner;
	}

	@Override
	public void checkUpdateCompleted(Boolean isUpdated, VersionInfo versionInfo) {
		AppLogger.logDebug("AppAutoUpgrade", "checkUpdateCompleted");
		if (!isUpdated) {
			owner.uiHandler.sendEmptyMessage(2); // msgCheckFailed
		} else {
			owner.uiHandler.sendEmptyMessage(1); // msgCheckDone
		}
	}

	@Override
	public void downloadCanceled() {
		AppLogger.logDebug("AppAutoUpgrade", "downloadCanceled");
		owner.uiHandler.sendEmptyMessage(6); // msgCanceled

	}

	@Override
	public void downloadCompleted(Boolean result, CharSequence resultInfo) {
		AppLogger.logDebug("AppAutoUpgrade", "downloadCompleted");
		owner.uiHandler.sendEmptyMessage(5); // msgDownloadFailed
		if (resultInfo.toString().contains("OK")) {
			AppLogger.logInfo("AppAutoUpgrade", "Download success!");
			owner.downloader.installApk();

		} else {
			owner.uiHandler.sendEmptyMessage(4); // msgDownloadDone
		}
	}

	@Override
	public void downloadProgressChanged(int progress) {
		owner.downloadProgress = progress;
		AppLogger.logDebug("AppAutoUpgrade", "downloadProgressChanged " + progress);
		owner.uiHandler.sendEmptyMessage(3); // msgDownloading
	}

}
