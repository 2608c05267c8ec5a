package com.obverio.statusbtn;

import android.view.MotionEvent;
import android.view.View;

import com.obverio.log.AppLogger;

/**
 * OpenButton touch listener
 * 
 * On release, marks the linked button and this button pending and notifies
 * the click, when control is enabled and the status is normal
 */
class OpenButtonTouchListener implements View.OnTouchListener {
	final TwoStatusOpenButton button;

	OpenButtonTouchListener(TwoStatusOpenButton openBtn) {
		super();
		button = openBtn;
	}

	@Override
	public boolean onTouch(View v, final MotionEvent event) {
		// Only release is handled, and false is returned so the view's own handling still runs.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			AppLogger.logDebug("TwoStatusOpenButton", "ACTION_UP");
			// A release while pending or with control disabled does nothing; otherwise the linked
			// button goes pending before this one.
			if (button.ctrlEnabled
					&& button.buttonStatus != OpenButtonStatus.STATUS_PENDING) {
				if (button.linkedButton != null) {
					button.linkedButton
							.markPending();
				}
				button.setChecked(OpenButtonStatus.STATUS_PENDING);
				button.callClickListener();
			}
			break;

		default:
			break;
		}
		return false;
	}
}
