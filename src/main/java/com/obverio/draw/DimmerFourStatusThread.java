/*
 * Animates a DimmerFourStatusButton off the main thread: while its status is 2, each frame
 * advances gradientOffset by gradientStep, wrapping to 0 at barBitmapWidth, cycles frameIndex
 * through 0 to 10, requests a redraw and sleeps frameInterval, counting it into elapsed. When
 * elapsed reaches animDuration the button is moved to status 3.
 */
package com.obverio.draw;

import android.os.SystemClock;

class DimmerFourStatusThread extends Thread
{
	final DimmerFourStatusButton owner;
	volatile long elapsed = 0;
	private final Object elapsedLock = new Object();

	DimmerFourStatusThread(DimmerFourStatusButton squareSurface)
	{
		super();
		this.owner = squareSurface;
	}

	public void resetElapsed()
	{
		synchronized (elapsedLock)
		{
			// Jumping elapsed to the full duration ends the loop at its next check and moves the
			// button to status 3, unless its status has already changed.
			elapsed = owner.animDuration;
		}
	}

	@Override
	public void run()
	{

		// status 2: animating; switches to 3 once the duration has elapsed
		while ((owner.buttonStatus == 2) && (elapsed < owner.animDuration))
		{
			owner.gradientOffset += owner.gradientStep;
			if (owner.gradientOffset >= owner.barBitmapWidth)
			{
				owner.gradientOffset = 0;
			}
			{
				owner.frameIndex++;
				if (owner.frameIndex >= 11)
					owner.frameIndex = 0;
			}

			owner.requestRedraw();

			SystemClock.sleep(owner.frameInterval);

			synchronized (elapsedLock)
			{
				elapsed += owner.frameInterval;
			}
		}
		if ((owner.buttonStatus == 2) && (elapsed >= owner.animDuration))
		{
			owner.buttonStatus = 3;
			owner.requestRedraw();
		}
	}
}
