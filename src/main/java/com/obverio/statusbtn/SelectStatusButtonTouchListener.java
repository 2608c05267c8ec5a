/*
 * Flips a SelectStatusButton's checked state each time a touch is released, logs the release, and
 * leaves the event to the view's normal handling.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

import com.obverio.log.AppLogger;

class SelectStatusButtonTouchListener implements View.OnTouchListener {

    final SelectStatusButton button;

    SelectStatusButtonTouchListener(SelectStatusButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                AppLogger.logDebug("SelectStatusButton", "ACTION_UP");
                // The new state is the inverse of the current field, so two releases bring it back
                // to where it started.
                button.setChecked(!button.checked);
                break;
            default:
                break;
        }

        // Let the button process the event as normal utilizing onclick listener
        return false;
    }
}
