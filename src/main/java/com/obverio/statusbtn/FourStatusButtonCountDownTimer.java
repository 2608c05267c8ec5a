/*
 * When a countdown ends on a FourStatusButton that is still counting and has control enabled, this
 * moves status 2 to status 3 under the button's lock, shows the counting background with empty
 * text and re-enables the view.
 */
package com.obverio.statusbtn;

import android.os.CountDownTimer;

import com.obverio.log.AppLogger;

class FourStatusButtonCountDownTimer extends CountDownTimer {

    final FourStatusButton button;

    public FourStatusButtonCountDownTimer(FourStatusButton button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {

        if (button.counting) {
            button.counting = false;

            // With control disabled the counting flag is still cleared, but the look and the
            // enabled state are left as they are.
            if (button.controlEnabled) {
                if (!button.acquireLock()) {
                    AppLogger.logError("FourStatusButton", "Can not lock! onFinish fail");
                    return;
                }

                if (button.status == 2) {

                    button.status = 3;
                    button.setBackgroundResource(button.countingBackground);
                    button.setText("");
                }
                button.setEnabled(true);

                button.releaseLock();
            }
        }
    }
}
