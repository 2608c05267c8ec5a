package com.obverio.firmware;

import android.os.CountDownTimer;
import com.obverio.log.AppLogger;
import com.obverio.ui.Mode;

class UpgradeTimer extends CountDownTimer {

	final MomUpgrader owner;

	public UpgradeTimer(MomUpgrader owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		//Report a timeout unless the result has already been reported
		if (!owner.timedOut) {
			owner.timedOut = true;
			
			owner.finishUpgrade(Mode.UPGRADE_TIMEOUT);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (millisUntilFinished < 130000L && !owner.timedOut) {
			// 获得MOM设备当前版本号
			String newVersion = owner.listener.getFwVersion(true);
			
			//If the new version is equal to the expected one, 
			//we treat the upgrading successfully.
			if (newVersion != null) {
				owner.timedOut = true;
				
				if (owner.checker != null && 
						owner.checker.getInfo().getVersion() != null &&
						owner.checker.getInfo().getVersion().isEqualTo(newVersion)) {
					AppLogger.logWarn("UpgradeMom", "Finish MOM upgrade. New fwVersion is " + newVersion);
					owner.finishUpgrade(Mode.UPGRADE_SUCCESS);
				} else {
					AppLogger.logWarn("UpgradeMom", "MOM upgrade fail! New fwVersion: " + newVersion);
					owner.finishUpgrade(Mode.UPGRADE_FAILED);
				}
			}
		}
	}
}
