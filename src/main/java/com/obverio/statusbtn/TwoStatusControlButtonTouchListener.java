/*
 * Switches a TwoStatusControlButton to pending on touch release when control is enabled and it is
 * not already pending, then returns false so the view's own handling continues.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

import com.obverio.log.AppLogger;

class TwoStatusControlButtonTouchListener implements View.OnTouchListener {
    final TwoStatusControlButton button;

    TwoStatusControlButtonTouchListener(TwoStatusControlButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                AppLogger.logDebug("TwoStatusCloseButton", "ACTION_UP");

                // A release while pending or with control off is ignored, so repeated taps during
                // a pending period do not call setChecked again.
                if (button.ctrlEnabled && button.buttonStatus != ControlButtonStatus.STATUS_PENDING) {
                    button.setChecked(ControlButtonStatus.STATUS_PENDING);
                }
                break;
            default:
                break;
        }

        // Let the button process the event as normal utilizing onclick listener
        return false;
    }
}
