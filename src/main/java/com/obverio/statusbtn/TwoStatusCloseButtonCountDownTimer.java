/*
 * Ends a TwoStatusCloseButton's pending period when its countdown finishes. Under the button's
 * lock it restores the normal text with either the normal or the disabled colors, depending on
 * ctrlEnabled, then marks the button normal and re-enables the view.
 */
package com.obverio.statusbtn;

import android.os.CountDownTimer;

import com.obverio.log.AppLogger;

class TwoStatusCloseButtonCountDownTimer extends CountDownTimer {

    final TwoStatusCloseButton button;

    public TwoStatusCloseButtonCountDownTimer(TwoStatusCloseButton button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {

        // counting is cleared before locking, so a finish that arrives after the flag was cleared
        // does nothing, and a failed lock leaves the button untouched.
        if (button.counting) {
            button.counting = false;

            if (!button.lock()) {
                AppLogger.logError("TwoStatusCloseButton", "Can not lock! onFinish fail");
                return;
            }

            if (button.buttonStatus == TwoStatusCloseButtonStatus.STATUS_PENDING) {
                // A pending button reverts to STATUS_NORMAL in both branches; ctrlEnabled only
                // picks which background and text color are shown.
                if (button.ctrlEnabled) {
                    button.setBackgroundResource(button.normalBackgroundRes);
                    button.setTextColor(button.normalTextColor);
                } else {
                    button.setBackgroundResource(button.disabledBackgroundRes);
                    button.setTextColor(button.disabledTextColor);

                }
                button.setText(button.normalText);

                button.buttonStatus = TwoStatusCloseButtonStatus.STATUS_NORMAL;
            }
            button.setEnabled(true);

            button.unlock();
        }
    }
}
