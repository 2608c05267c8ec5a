/*
 * Drives a CircleButton slide: each tick adds step to current on both axes, clamps each axis at
 * the target, rebuilds bounds and redraws. When the countdown ends with any axis short of the
 * target, it asks the owner to run another countdown of the same length; otherwise it clears
 * moving.
 */
package com.obverio.draw;

import android.os.CountDownTimer;

class CircleMoveTimer extends CountDownTimer
{
	final CircleButton owner;

	public CircleMoveTimer(CircleButton owner, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	public void onFinish()
	{
		if (owner.moving)
		{
			// 尚未到达目的位置时重新开始移动
			if ((owner.step.getX() >= 0 && owner.current.getX() < owner.target.getX()) || (owner.step.getX() < 0 && owner.current.getX() > owner.target.getX())
					|| (owner.step.getY() >= 0 && owner.current.getY() < owner.target.getY())
					|| owner.step.getY() < 0 && owner.current.getY() > owner.target.getY())
			{
				owner.restartMove();
			}
			else
			{
				owner.moving = false;
				owner.invalidate();
			}
		}
	}

	public void onTick(long arg)
	{
		if (!owner.moving)
			return;

		owner.current.setX(owner.current.getX() + owner.step.getX());
		if (owner.step.getX() >= 0)
		{
			// Clamping keeps the last tick from overshooting: at 6 pixels a tick from 297 towards
			// 300, x lands on 300, not 303.
			if (owner.current.getX() > owner.target.getX())
			{
				owner.current.setX(owner.target.getX());
			}
		}
		else
		{
			if (owner.current.getX() < owner.target.getX())
			{
				owner.current.setX(owner.target.getX());
			}
		}

		owner.current.setY(owner.current.getY() + owner.step.getY());
		if (owner.step.getY() >= 0)
		{
			if (owner.current.getY() > owner.target.getY())
			{
				owner.current.setY(owner.target.getY());
			}
		}
		else
		{
			if (owner.current.getY() < owner.target.getY())
			{
				owner.current.setY(owner.target.getY());
			}
		}

		owner.bounds.set(owner.current.getX(), owner.current.getY(), owner.current.getX() + owner.radii * 2.0f, owner.current.getY() + owner.radii * 2.0f);
		owner.invalidate();
	}
}
