/*
 * On touch release, moves a FourStatusButton to status 2 through setChecked when control is
 * enabled and it is not already there, then lets the view's own handling continue.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

import com.obverio.log.AppLogger;

class FourStatusButtonTouchListener implements View.OnTouchListener {

    final FourStatusButton button;

    FourStatusButtonTouchListener(FourStatusButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                AppLogger.logDebug("FourStatusButton", "ACTION_UP");

                // Both conditions must hold; a release while already at 2 or with control disabled
                // does nothing here.
                if (button.controlEnabled && button.status != 2) {
                    button.setChecked(2);
                }
                break;
            default:
                break;
        }

        // Let the button process the event as normal utilizing onclick listener
        return false;
    }
}
