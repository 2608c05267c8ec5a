/*
 * Puts an ActiveButton into pending when a touch ends, unless it is already pending, and then lets
 * the view's own handling continue.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

import com.obverio.log.AppLogger;

class ActiveButtonTouchListener implements View.OnTouchListener {

    final ActiveButton button;

    ActiveButtonTouchListener(ActiveButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // getAction() is not masked, so only a plain ACTION_UP matches; a cancelled gesture
        // arrives as ACTION_CANCEL and changes nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                AppLogger.logDebug("ActiveButton", "ACTION_UP");

                if (button.status != ActiveButtonStatus.STATUS_PENDING) {
                    button.setChecked(ActiveButtonStatus.STATUS_PENDING);
                }
                break;
            default:
                break;
        }

        // Let the button process the event as normal utilizing onclick listener
        return false;
    }
}
