/*
 * Countdown that hides the controller's text view when the fade-out time has run out; its ticks do
 * nothing, so only the finish has any effect.
 */
package com.obverio.fadetext;

import android.os.CountDownTimer;

class FadeOutTimer extends CountDownTimer {
	final FadeTextController owner;
	public FadeOutTimer(FadeTextController owner,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (owner.textView != null) {
			owner.textView.setVisibility(android.view.View.INVISIBLE);
		}
	}
}
