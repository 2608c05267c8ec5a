/*
 * Animates a DimmerFourStatusHead from a background thread: while the head is in status 2 it steps
 * frameIndex through 0 to 5, requests a redraw and sleeps frameInterval, adding that to elapsed.
 * Once elapsed reaches animDuration it moves the head to status 3. For example 3000 ms at 100 ms
 * per frame gives 30 frames.
 */
package com.obverio.draw;

import android.os.SystemClock;

class DimmerFourStatusHeadThread extends Thread
{
	final DimmerFourStatusHead owner;
	volatile long elapsed = 0;
	private final Object elapsedLock = new Object();

	DimmerFourStatusHeadThread(DimmerFourStatusHead squareSurface)
	{
		super();
		this.owner = squareSurface;
	}

	public void resetElapsed()
	{
		synchronized (elapsedLock)
		{
			// Setting elapsed to the full duration stops the loop at its next check and switches
			// the head to status 3.
			elapsed = owner.animDuration;
		}
	}

	@Override
	public void run()
	{

		// status 2: animating; switches to 3 once the duration has elapsed
		while ((owner.buttonStatus == 2) && (elapsed < owner.animDuration))
		{
			owner.frameIndex++;
			if (owner.frameIndex >= 6)
			{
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
