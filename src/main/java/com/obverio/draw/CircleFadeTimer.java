/*
 * Counts down a CircleButton fade: each tick moves the owner's alphaValue by alphaStep, clamped so
 * it never passes alphaTarget, and the finish snaps it to the target and ends the fade. Both
 * callbacks act only while the owner's fading flag is set.
 */
package com.obverio.draw;

import android.os.CountDownTimer;

class CircleFadeTimer extends CountDownTimer
{
	final CircleButton owner;

	public CircleFadeTimer(CircleButton owner, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	public void onFinish()
	{
		if (owner.fading)
		{
			owner.alphaValue = owner.alphaTarget;
			owner.fading = false;
			owner.invalidate();
		}
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		if (owner.fading)
		{
			owner.alphaValue += owner.alphaStep;
			if (owner.alphaStep >= 0)
			{
				if (owner.alphaValue > owner.alphaTarget)
				{
					owner.alphaValue = owner.alphaTarget;
				}
			}
			else
			{
				if (owner.alphaValue < owner.alphaTarget)
				{
					owner.alphaValue = owner.alphaTarget;
				}
			}
			owner.invalidate();
		}
	}
}
