package com.obverio.draw;

import android.os.SystemClock;

/**
 * Eases owner.percent toward owner.pendingPercent as PercentAnimator does for DragBeelineProcess,
 * in whole percents since percent is an int: above 20 → 10, above 10 → 5, above 5 → 2, else 1.
 */
class DragCircleAnimator extends Thread
{
	final DragCircle owner;
	volatile boolean running = true;

	DragCircleAnimator(DragCircle circle)
	{
		super();
		this.owner = circle;
	}

	public void requestStop()
	{
		running = false;
	}

	@Override
	public void run()
	{
		while (running && (Math.abs(owner.pendingPercent - owner.percent) > owner.damping))
		{
			int gap = Math.abs(owner.pendingPercent - owner.percent);
			int step = gap > 20 ? 10 : gap > 10 ? 5 : gap > 5 ? 2 : 1;
			owner.percent += (owner.percent > owner.pendingPercent) ? -step : step;
			owner.updateSweepFromPercent();
			owner.updateKnobPosition();
			owner.postUpdate();

			SystemClock.sleep(owner.frameDelay);
		}
		if (running)
		{
			owner.percent = owner.pendingPercent;
			owner.updateSweepFromPercent();
			owner.updateKnobPosition();
			owner.postUpdate();
		}
	}
}
