/*
 * Counts down one add attempt for AddSonActivity, passing each tick to timerOnTick and, at the end
 * or when cancelTimer calls onFinish, posting the success message or closing the add dialogs.
 */
package com.obverio.activity;

import android.os.CountDownTimer;

import com.obverio.log.AppLogger;

/**
 * Add son timer
 */
class AddSonTimer extends CountDownTimer {
	final AddSonActivity activity;
	
    public AddSonTimer(AddSonActivity context, long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
         activity = context;
    }

     @Override
     public void onFinish() {    	 
    	 // Set only by a type 14 send acknowledgement.
    	 if (activity.addSonResult) {
    		 // ADD_SW_S_SUCCESS
    		 activity.handler.sendEmptyMessage(3);
    	 }
    	 else {
    		 activity.dismissAddSonDialog();
    	 }
     }

    @Override
     public void onTick(long millisUntilFinished) {
    	AppLogger.logDebug(activity.TAG, "add son onTick " +
				 millisUntilFinished);
    	activity.timerOnTick(millisUntilFinished);
    }
}
