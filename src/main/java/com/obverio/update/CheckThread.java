/*
 * Runs one version check in the background, storing the published version info, download URL and
 * file name on the upgrader, and then reports to its listener.
 */
package com.obverio.update;

import com.obverio.application.AppConfig;

class CheckThread extends Thread {
	
	final AppUpgrader upgrader;
	
	CheckThread(AppUpgrader upgrader) {
		
		this.upgrader = upgrader;
	}
	
	@Override
	public void run() {
		VersionChecker checker = new VersionChecker();
		
		if (checker.loadVersionInfo(AppConfig.getApkVersionUrl(upgrader.app))) {
			
			upgrader.versionInfo = checker.getVersionInfo();
		}
		
		// A failed load leaves any earlier versionInfo in place, and that earlier info is then
		// used again.
		if (upgrader.versionInfo != null) {
			
			upgrader.app.setUpgradeInfo(checker.getVersionInfo());
			
			if (upgrader.versionInfo.getVersion().isNewerThan(upgrader.installedVersion))
				upgrader.updateAvailable = true;
			
			upgrader.downloadUrl = upgrader.versionInfo.getApkUrl();
			upgrader.fileName = upgrader.versionInfo.getApkFileName();
		}
		
		// The listener is told on every run, with false when nothing newer was found.
		if (upgrader.listener != null) {
			
			upgrader.listener.checkUpdateCompleted(upgrader.updateAvailable, upgrader.versionInfo);
		}
		
	}
}
