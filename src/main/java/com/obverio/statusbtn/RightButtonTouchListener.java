/*
 * Drives the right button's look and its pending transition from raw touch events. Down shows the
 * secondary background and accent text. Up or outside marks the linked button and this button
 * pending, then calls the click listener. Both happen only when control is enabled and the button
 * is not already pending. Cancel restores the normal look in every case, and returning false
 * leaves the event unconsumed.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

import com.obverio.log.AppLogger;

/**
 * RightButton touch listener
 * 
 * was implemented to change the background image of the button when status is
 * normal, and touched by user
 */
class RightButtonTouchListener implements View.OnTouchListener {

	final TwoStatusRightButton button;

	RightButtonTouchListener(TwoStatusRightButton openBtn) {
		super();
		button = openBtn;
	}

	@Override
	public boolean onTouch(View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			AppLogger.logDebug("TwoStatusRightButton", "ACTION_CANCEL");
			button.setAlpha(1.0f);
			button.setBackgroundResource(button.normalBackground);
			button.setTextColor(button.normalTextColor);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			AppLogger.logDebug("TwoStatusRightButton", "event.getAction(): " + event.getAction());
			if (button.ctrlEnabled
					&& button.buttonStatus != RightButtonStatus.STATUS_PENDING) {
				// The linked button is set pending before this one and before the click listener
				// runs.
				if (button.linkedButton != null) {
					button.linkedButton
							.markPending();
				}
				button.setChecked(RightButtonStatus.STATUS_PENDING);
				button.callClickListener();
			}
			break;

		case MotionEvent.ACTION_DOWN:
			if (button.ctrlEnabled
					&& button.buttonStatus != RightButtonStatus.STATUS_PENDING) {
				button.setBackgroundResource(button.secondaryBackground);
				button.setTextColor(button.accentTextColor);
			}
			break;

		default:
			AppLogger.logDebug("TwoStatusRightButton", "event.getAction():" + event.getAction());
			break;
		}
		return false;
	}
}
