/*
 * Runs on the worker thread started by checkVersion. It reads the device version through the
 * listener and loads the server's FirmwareInfo into a new VersionChecker on the owner. If the
 * server version is newer it posts what 2; otherwise it posts what 3 and finishes with
 * NO_NEW_VERSION. Either failure finishes with CHECK_FAILED.
 */
package com.obverio.firmware;

import com.obverio.log.AppLogger;
import com.obverio.ui.Mode;

class VersionCheckTask implements Runnable {
	
	final MomUpgrader owner;
	private final String fwUrl;

	VersionCheckTask(MomUpgrader owner, String fwUrl) {
		this.owner = owner;
		this.fwUrl = fwUrl;
	}
	
	@Override
    public void run() {
	     // 获得设备当前版本号
		owner.fwVersion = owner.listener.getFwVersion(false);
		      
		if (owner.fwVersion == null) {
			AppLogger.logError("UpgradeMom", "Get mom's fwversion Fail!");
			owner.finishUpgrade(Mode.CHECK_FAILED);
		} else {
			// 访问服务器最新版本号
			owner.checker = new VersionChecker();
			boolean success = owner.checker.loadVersionInfo(fwUrl);
			if (!success) {
				owner.finishUpgrade(Mode.CHECK_FAILED);
			} else {
				if (owner.checker.getInfo().getVersion()
						.isNewerThan(owner.fwVersion)) {
					owner.handler.sendEmptyMessage(2);
				} else {
					// 服务器版本不比当前版本新,提示不需要升级
					owner.handler.sendEmptyMessage(3);
					owner.finishUpgrade(Mode.NO_NEW_VERSION);
				}
            }
        }
        
    }
}
