/*
 * Drives the left button's look and its pending transition from raw touch events. Down shows the
 * pressed look. Up or outside marks the linked right button and this button pending, then notifies
 * the click. Both happen only when control is enabled and the button is not already pending.
 * Cancel restores the normal look in every case, and returning false leaves the event unconsumed.
 */
package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

import com.obverio.log.AppLogger;

/**
 * Left button touch listener
 * 
 * was implemented to change the background image of the button when status is
 * normal, and touched by user
 */
class LeftButtonTouchListener implements View.OnTouchListener {

	final TwoStatusLeftButton button;

	LeftButtonTouchListener(TwoStatusLeftButton openBtn) {
		super();
		button = openBtn;
	}

	@Override
	public boolean onTouch(View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			AppLogger.logDebug("TwoStatusLeftButton", "ACTION_CANCEL");
			button.setAlpha(1.0f);
			button.setBackgroundResource(button.normalBackgroundRes);
			button.setTextColor(button.normalTextColor);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			AppLogger.logDebug("TwoStatusLeftButton", "ACTION_UP/ACTION_OUTSIDE "
					+ event.getAction());
			if (button.ctrlEnabled
					&& button.buttonStatus != LeftButtonStatus.STATUS_PENDING) {
				// The right button is set pending before this one and before the click is
				// notified.
				if (button.rightButton != null) {
					button.rightButton
							.markPending();
				}
				button.setChecked(LeftButtonStatus.STATUS_PENDING);
				button.notifyClick();
			}
			break;

		case MotionEvent.ACTION_DOWN:
			if (button.ctrlEnabled
					&& button.buttonStatus != LeftButtonStatus.STATUS_PENDING) {
				button.setBackgroundResource(button.initialBackgroundRes);
				button.setTextColor(button.packageTextColor);
			}
			break;

		default:
			AppLogger.logDebug("TwoStatusLeftButton", "event.getAction():" + event.getAction());
			break;
		}
		return false;
	}
}
