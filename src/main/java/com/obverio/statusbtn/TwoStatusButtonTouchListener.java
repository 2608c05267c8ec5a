/*
 * Toggles a TwoStatusButton's checked state once per touch release, without logging, and returns
 * false so normal view handling continues.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

class TwoStatusButtonTouchListener implements View.OnTouchListener {

    final TwoStatusButton button;

    TwoStatusButtonTouchListener(TwoStatusButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Reads the current checked field and passes its inverse, so successive taps
                // alternate between the two states.
                button.setChecked(!button.checked);
                break;
            default:
                break;
        }

        // Let the button process the event as normal utilizing onclick listener
        return false;
    }
}
