/*
 * Timer-driven variant of the gradient animation: while status is 2, each tick advances the
 * owner's gradientOffset, wrapping at barBitmapWidth, and the finish sets status 3. owner must be
 * assigned before the timer runs, since both callbacks read it.
 */
package com.obverio.draw;

import android.os.CountDownTimer;

class DimmerFourStatusTimer extends CountDownTimer
{
	DimmerFourStatusButton owner;

	protected DimmerFourStatusTimer()
	{
		super(0, 0);
	}

	public void onFinish()
	{
		// status 2: animating; 3: stopped
		if (owner.buttonStatus == 2)
		{
			owner.buttonStatus = 3;
			owner.invalidate();
		}
	}

	@Override
	public void onTick(long arg)
	{
		if (owner.buttonStatus == 2)
		{
			owner.gradientOffset += owner.gradientStep;
			if (owner.gradientOffset >= owner.barBitmapWidth)
			{
				owner.gradientOffset = 0;
			}
			owner.invalidate();
		}
	}
}
