/*
 * Toggles a TimerStatusButton's checked state once per touch release and returns false so the
 * view's own click handling still runs.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

class TimerStatusButtonTouchListener implements View.OnTouchListener {

    final TimerStatusButton button;

    TimerStatusButtonTouchListener(TimerStatusButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Down and move events pass through untouched; the flip happens only when the
                // finger lifts.
                button.setChecked(!button.checked);
                break;
            default:
                break;
        }

        // Let the button process the event as normal utilizing onclick listener
        return false;
    }
}
