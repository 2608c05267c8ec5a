/*
 * Flips the seeSmallButton's checked state each time a touch is released. Returning false leaves
 * the event unconsumed, so the view's own touch handling still runs.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

/**
 * Toggles the checked state of the button on release.
 */
class SmallButtonTouchListener implements View.OnTouchListener {
	final seeSmallButton button;

	SmallButtonTouchListener(seeSmallButton openBtn) {
		super();
		button = openBtn;
	}

	@Override
	public boolean onTouch(View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			button.setChecked(!button.checked);
			break;

		default:
			break;
		}
		return false;
	}
}
