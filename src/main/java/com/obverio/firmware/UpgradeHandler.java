/*
 * Runs messages posted by MomUpgrader on the handler's thread: what 1 starts the upgrade, and what
 * 2 or 3 reports a finished check with or without a newer version.
 */
package com.obverio.firmware;

import android.os.Handler;
import android.os.Message;

class UpgradeHandler extends Handler {
	
	final MomUpgrader owner;

	UpgradeHandler(MomUpgrader owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A newer version is available
		case 2:
			owner.listener.checkUpdateCompleted(true, owner.fwVersion,
					owner.checker.getInfo());
			break;

		// No newer version
		case 3:
			owner.listener.checkUpdateCompleted(false, owner.fwVersion,
					owner.checker.getInfo());
			break;

		// Start upgrading
		case 1:
			owner.startUpgrade();
			break;

		default:
			break;
		}
	}
}
