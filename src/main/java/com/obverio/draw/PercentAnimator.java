/*
 * Background thread that eases owner.percent toward owner.targetPercent in float steps that shrink
 * as the gap closes; after each step it moves the handle and asks for a redraw, then sleeps
 * owner.animDelay ms.
 */
package com.obverio.draw;

import android.os.SystemClock;

class PercentAnimator extends Thread
{
	final DragBeelineProcess owner;
	volatile boolean running = true;

	PercentAnimator(DragBeelineProcess squareSurface)
	{
		super();
		this.owner = squareSurface;
	}

	public void cancel()
	{
		running = false;
	}

	@Override
	public void run()
	{
		// Ends within animFactor of target or on cancel; either way percent then snaps to
		// target.
		while (running && (Math.abs(owner.targetPercent - owner.percent) > owner.animFactor))
		{
			// Until the owner is measured, no step is taken and the loop only sleeps.
			if (owner.measured)
			{
				if (owner.percent > owner.targetPercent)
				{
					// moving down, ahead of target
					if ((owner.percent - owner.targetPercent) > 20.0f)
					{
						// Worked trace from 30 above target: 20, 15, 10, 8, 6, 4, 3.3, 2.6, 1.9,
						// then 0.35 steps until within animFactor.
						owner.percent -= 10.0f;
					}
					else if ((owner.percent - owner.targetPercent) > 10.0f)
					{
						owner.percent -= 5.0f;
					}
					else if ((owner.percent - owner.targetPercent) > 5.0f)
					{
						owner.percent -= 2.0f;
					}
					else if ((owner.percent - owner.targetPercent) > 2.0f)
					{
						// The compound assignment narrows the double 0.7 to the float field.
						owner.percent -= 0.7;
					}
					else
					{
						owner.percent -= 0.35;

					}
				}
				else if (owner.percent < owner.targetPercent)
				{

					// moving up target
					if ((owner.targetPercent - owner.percent) > 20.0f)
					{
						owner.percent += 10.0f;
					}
					else if ((owner.targetPercent - owner.percent) > 10.0f)
					{
						owner.percent += 5.0f;
					}
					else if ((owner.targetPercent - owner.percent) > 5.0f)
					{
						owner.percent += 2.0f;
					}
					else if ((owner.targetPercent - owner.percent) > 2.0f)
					{
						owner.percent += 0.7;
					}
					else
					{
						owner.percent += 0.35;
					}

				}
				owner.moveHandleToPercent();
				owner.requestRedraw();
			}

			// sleep to slow down the max scroll speed
			SystemClock.sleep(owner.animDelay);
		}
		owner.percent = owner.targetPercent;
		owner.moveHandleToPercent();
		owner.requestRedraw();
	}
};
