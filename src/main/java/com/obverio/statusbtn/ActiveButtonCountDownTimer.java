/*
 * Returns an ActiveButton from its pending look to its normal look when a countdown ends, taking
 * the button's lock around the change and re-enabling the view; ticks are ignored.
 */
package com.obverio.statusbtn;

import android.os.CountDownTimer;

import com.obverio.log.AppLogger;

class ActiveButtonCountDownTimer extends CountDownTimer {

    final ActiveButton button;

    public ActiveButtonCountDownTimer(ActiveButton button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {

        // The counting flag gates the work, so a finish that arrives after counting was cleared
        // changes nothing; it is cleared before locking, so a failed lock is not retried by this
        // timer.
        if (button.counting) {
            button.counting = false;

            if (!button.acquireLock()) {
                AppLogger.logError("ActiveButton", "Can not lock! onFinish fail");
                return;
            }

            if (button.status == ActiveButtonStatus.STATUS_PENDING) {

                button.setBackgroundResource(button.normalBackground);
                button.setText(button.normalText);
                button.setTextColor(button.normalTextColor);
                button.status = ActiveButtonStatus.STATUS_NORMAL;
            }
            button.setEnabled(true);

            button.releaseLock();
        }
    }
}
