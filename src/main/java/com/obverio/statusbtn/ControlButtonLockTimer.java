/*
 * Acts once when the countdown ends, and only while the button's counting flag is still set. Under
 * the button's lock it turns a pending button back to normal text and status, styled by
 * ctrlEnabled, then re-enables it and unlocks.
 */
package com.obverio.statusbtn;

import android.os.CountDownTimer;

import com.obverio.log.AppLogger;

/**
 * Restores the control button to normal status when the pending timeout expires.
 */
class ControlButtonLockTimer extends CountDownTimer{
	final TwoStatusControlButton button;
	
	public ControlButtonLockTimer(TwoStatusControlButton btn, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		button = btn;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		if(button.counting == true){
			// Cleared before locking, so this expiry is used up even when lock() fails and nothing
			// is restored.
			button.counting = false;
			if(!button.lock()){
				AppLogger.logError("TwoStatusCloseButton", "Can not lock! onFinish fail");
			}else{
				if(button.buttonStatus == ControlButtonStatus.STATUS_PENDING){
					if(button.ctrlEnabled){
						button.setBackgroundResource(button.normalBackgroundRes);
						button.setTextColor(button.normalTextColor);
					}else{
						button.setBackgroundResource(button.pendingBackgroundRes);
						button.setTextColor(button.disabledTextColor);
					}
					button.setText(button.normalText);
					button.buttonStatus = ControlButtonStatus.STATUS_NORMAL;
				}
				button.setEnabled(true);
				button.unlock();
			}
		}
	}

}
