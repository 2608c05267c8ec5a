/*
 * Acts once when the countdown ends, and only while the button's counting flag is still set. Under
 * the button's lock it returns a pending button to normal text and status, styled by ctrlEnabled,
 * and clears focusability. It then re-enables the button and unlocks.
 */
package com.obverio.statusbtn;

import android.os.CountDownTimer;

import com.obverio.log.AppLogger;

/**
 * Restores the left button to normal status when the pending timeout expires.
 */
class LeftButtonLockTimer extends CountDownTimer{
	final TwoStatusLeftButton button;
	
	public LeftButtonLockTimer(TwoStatusLeftButton btn, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		button = btn;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		if(button.counting == true){
			// Cleared before locking, so this expiry is used up even when lock() fails.
			button.counting = false;
			if(!button.lock()){
				AppLogger.logError("TwoStatusLeftButton", "Can not lock! onFinish fail");
			}else{
				if(button.buttonStatus == LeftButtonStatus.STATUS_PENDING){
					if(button.ctrlEnabled){
						button.setAlpha(1.0f);
						button.setBackgroundResource(button.normalBackgroundRes);
						button.setTextColor(button.normalTextColor);
					}else{
						button.setAlpha(button.disabledAlpha);
						button.setTextColor(button.disabledTextColor);
					}
					button.setText(button.normalText);
					button.buttonStatus = LeftButtonStatus.STATUS_NORMAL;
					
					button.setFocusable(false);
					button.setFocusableInTouchMode(false);
				}
				// Runs whether or not the button was pending.
				button.setEnabled(true);
				button.unlock();
			}
		}
	}

}
