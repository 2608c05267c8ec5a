/*
 * Acts once when the countdown ends, and only while the button's counting flag is still set.
 * Holding acquireLock, it returns a pending button to normal text and status, styled by
 * ctrlEnabled, and clears focusability. It then re-enables the button and calls releaseLock.
 */
package com.obverio.statusbtn;

import android.os.CountDownTimer;

import com.obverio.log.AppLogger;

/**
 * Restores the open button to normal status when the pending timeout expires.
 */
class OpenButtonLockTimer extends CountDownTimer{
	final TwoStatusOpenButton button;
	
	public OpenButtonLockTimer(TwoStatusOpenButton btn, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		button = btn;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		if(button.counting == true){
			// Cleared before locking, so this expiry is used up even when acquireLock() fails.
			button.counting = false;
			if(!button.acquireLock()){
				AppLogger.logError("TwoStatusOpenButton", "Can not lock! onFinish fail");
			}else{
				if(button.buttonStatus == OpenButtonStatus.STATUS_PENDING){
					if(button.ctrlEnabled){
						button.setBackgroundResource(button.normalBackground);
						button.setTextColor(button.normalTextColor);
					}else{
						button.setBackgroundResource(button.disabledBackground);
						button.setTextColor(button.disabledTextColor);
					}
					button.setText(button.normalText);
					button.buttonStatus = OpenButtonStatus.STATUS_NORMAL;
					
					button.setFocusable(false);
					button.setFocusableInTouchMode(false);
				}
				// Runs whether or not the button was pending.
				button.setEnabled(true);
				button.releaseLock();
			}
		}
	}

}
