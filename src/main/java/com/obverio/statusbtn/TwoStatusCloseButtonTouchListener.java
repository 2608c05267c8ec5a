/*
 * On touch release, puts a TwoStatusCloseButton and its linked open button into pending and fires
 * the close button's click notification; returning false on every path keeps the view's normal
 * event handling.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

import com.obverio.log.AppLogger;

class TwoStatusCloseButtonTouchListener implements View.OnTouchListener {
    final TwoStatusCloseButton button;

    TwoStatusCloseButtonTouchListener(TwoStatusCloseButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                AppLogger.logDebug("TwoStatusCloseButton", "ACTION_UP");

                // A release on a control-disabled or already pending button does nothing here, so
                // one close action cannot be started twice.
                if (!button.ctrlEnabled || button.buttonStatus == TwoStatusCloseButtonStatus.STATUS_PENDING) {
                    // Let the button process the event as normal utilizing onclick listener
                    return false;
                }

                // The linked button may be absent; when present it is marked first, and then this
                // button switches to pending and notifies its listener.
                if (button.openButton != null) {
                    button.openButton.markPending();
                }

                button.setChecked(TwoStatusCloseButtonStatus.STATUS_PENDING);
                button.notifyClick();
                break;
            default:
                break;
        }

        // Let the button process the event as normal utilizing onclick listener
        return false;
    }
}
