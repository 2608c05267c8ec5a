/*
 * Runs on the looper of the thread that built the owning AppAutoUpgrade and maps message codes to
 * dialog actions. Code 1 shows the upgrade prompt with the installed and offered versions, codes 2
 * and 4 show a one-button notice, code 3 pushes the stored progress, and codes 4, 5 and 6 close
 * the progress dialog.
 */
package com.obverio.application;

import android.os.Handler;
import android.os.Message;

class UpgradeHandler extends Handler {

	final AppAutoUpgrade owner;

	UpgradeHandler(AppAutoUpgrade owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // msgCheckDone
			// The CHINESE language gets getDescriptions; every other language gets
			// getDescriptionsEn.
			switch (owner.application.getLanguage()) {
			case CHINESE:
				owner.upgradeDialog.show(
						owner.application.getString(2131296751),
						owner.application.getInstalledVersion(),
						owner.application.getUpgradeInfo().getVersion()
								.toString(), owner.application
								.getUpgradeInfo().getDescriptions());
				break;
			default:
				owner.upgradeDialog.show(
						owner.application.getString(2131296751),
						owner.application.getInstalledVersion(),
						owner.application.getUpgradeInfo().getVersion()
								.toString(), owner.application
								.getUpgradeInfo().getDescriptionsEn());
				break;
			}
	
			break;
		case 3: // msgDownloading
			// 显示下载进度
			owner.updateProgress(owner.downloadProgress);
			break;
		case 4: // msgDownloadDone
			owner.apkInstaller.show(owner.context.getString(2131296727));
			// 关闭进度对话框
			owner.dismissProgressDialog();
			break;
		case 2: // msgCheckFailed
			owner.apkInstaller.show(owner.context.getString(2131296726));
			break;
		case 6: // msgCanceled
		case 5: // msgDownloadFailed
			// 关闭进度对话框
			owner.dismissProgressDialog();
			break;
		default:
			break;
		}
	}


}
