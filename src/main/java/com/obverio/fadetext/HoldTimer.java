/*
 * Countdown for the hold period; when it finishes while the controller still marks text as shown,
 * it clears that flag and starts the fade-out.
 */
package com.obverio.fadetext;

import android.os.CountDownTimer;

class HoldTimer extends CountDownTimer {
	final FadeTextController owner;

	public HoldTimer(FadeTextController owner,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (owner.shown) {
			owner.shown = false;
			owner.fadeOut();
		}

	}
}
