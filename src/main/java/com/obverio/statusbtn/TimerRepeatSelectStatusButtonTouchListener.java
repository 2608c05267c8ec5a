/*
 * Flips a TimerRepeatSelectStatusButton's checked state on each touch release, logs the release,
 * and returns false so the view still handles the event itself.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

import com.obverio.log.AppLogger;

class TimerRepeatSelectStatusButtonTouchListener implements View.OnTouchListener {

    final TimerRepeatSelectStatusButton button;

    TimerRepeatSelectStatusButtonTouchListener(TimerRepeatSelectStatusButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                AppLogger.logDebug("TimerRepeatSelectStatusButton", "ACTION_UP");
                // Only ACTION_UP toggles; down, move and cancel events fall to default, so one tap
                // gives one flip.
                button.setChecked(!button.checked);
                break;
            default:
                break;
        }

        // Let the button process the event as normal utilizing onclick listener
        return false;
    }
}
