/*
 * Receives the upgrade prompt's buttons. Cancel only logs the click, while Confirm logs it, starts
 * the download and opens the progress dialog that UpgradeCallback's messages later update and
 * close.
 */
package com.obverio.application;

import com.obverio.dialog.DialogCallback;
import com.obverio.log.AppLogger;

class UpgradeDialogListener implements DialogCallback {
	final AppAutoUpgrade owner;
	UpgradeDialogListener(AppAutoUpgrade owner) {
		this.owner = owner;
	}
	
	@Override
	public void Cancel() { // 取消下载
		AppLogger.recordButtonClick(owner.context,"AppAutoUpgrade","Cancel","UpgradeContentDialog");
		
	}

	@Override
	public void Confirm() { // 确认下载
		AppLogger.recordButtonClick(owner.context,"AppAutoUpgrade","Confirm","UpgradeContentDialog");
		// 下载
		owner.downloader.downloadUpdate();
		owner.showProgressDialog();
	}
	
}
