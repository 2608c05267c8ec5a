/*
 * Shows a string in a text view with a fade-in, holds it, then fades it out and hides it. showText
 * fades the view in, sets shown and starts a HoldTimer. When that timer finishes with shown still
 * true, it clears the flag and calls fadeOut, which fades to the lower alpha and starts a
 * FadeOutTimer that makes the view invisible. showText also cancels any pending FadeOutTimer, so
 * text shown during a fade-out stays visible.
 */
package com.obverio.fadetext;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class FadeTextController {
	TextView textView = null;
	private long fadeDuration = 300;
	private float shownAlpha = 1.0f;
	private float hiddenAlpha = 0.3f;
	private HoldTimer holdTimer;
	private long holdDuration = 2000;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	boolean shown = false;
	private FadeOutTimer hideTimer;

	public FadeTextController() {
		initAnimations();
	}

	@SuppressLint("InflateParams")
	private void initAnimations() {
		fadeInAnimation = new AlphaAnimation(hiddenAlpha, shownAlpha);
		fadeInAnimation.setDuration(fadeDuration);

		fadeOutAnimation = new AlphaAnimation(shownAlpha, hiddenAlpha);
		fadeOutAnimation.setDuration(fadeDuration);

	}

	public void fadeOut() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}

		if (textView != null) {
			textView.startAnimation(fadeOutAnimation);
		}

		// The hide timer lasts as long as the fade animation, so the view is hidden just as the
		// fade ends.
		hideTimer = new FadeOutTimer(this, fadeDuration, 100);
		hideTimer.start();
	}

	public void setTextView(TextView v) {
		textView = v;
	}

	public void showText(String text) {
		if (textView != null) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		}

		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}

		// A call while text is still shown cancels the previous hold and
		// drops the reference before a new hold starts.
		if ((holdTimer != null) && shown) {
			holdTimer.cancel();
			holdTimer = null;
		}

		if (textView != null) {
			textView.startAnimation(fadeInAnimation);
		}
		shown = true;
		holdTimer = new HoldTimer(this, holdDuration, 1000);
		holdTimer.start();
	}

}
