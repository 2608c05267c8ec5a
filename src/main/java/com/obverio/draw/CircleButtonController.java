/*
 * Wraps one CircleButton and keeps a start and an end point for it, so callers can place the
 * button, slide it between the points or fade it in without handling Point copies themselves. The
 * button starts at 0 percent, so it draws no label until a percentage is set.
 */
package com.obverio.draw;

import android.content.Context;

import com.obverio.listener.PercentDragListener;

public class CircleButtonController
{
	private CircleButton circleButton;
	private Point startPoint;
	private Point endPoint;

	public CircleButtonController(Context context)
	{
		circleButton = new CircleButton(context);
		startPoint = new Point();
		endPoint = new Point();
		circleButton.setAlphaPercent(0);
	}

	public CircleButton getCircleButton()
	{
		return this.circleButton;
	}

	public void setNumber(int no)
	{
		circleButton.setNo(no);
	}

	/**
	 * 移动到指定的位置
	 */
	public void animateToEnd(long duration)
	{
		circleButton.moveTo(startPoint, endPoint, duration);
	}

	public void showWithFade(long duration, int alphaPercent)
	{
		circleButton.setAlphaPercent(0);
		// Resets to the origin at 0 percent, then slides to endPoint over the given duration at
		// the new percent; the duration drives the move, not a fade.
		circleButton.setCoordinate(new Point(0, 0));
		circleButton.setAlphaPercent(alphaPercent);
		circleButton.moveTo(new Point(0, 0), endPoint, duration);
		circleButton.setAddBtnMode(false);
	}

	public void setDimmerCallBack(PercentDragListener callback)
	{
		circleButton.setDimmerCallBack(callback);
	}

	public void setCoordinate(Point p)
	{
		// endPoint is updated too, so later moves end at this spot.
		endPoint.copyFrom(p);
		circleButton.setCoordinate(p);
	}

	public void setPoints(Point start, Point end)
	{
		startPoint.copyFrom(start);
		endPoint.copyFrom(end);
	}

	public void setRemark(String remark)
	{
		circleButton.setRemark(remark);
	}

	public void setAddBtnMode(boolean addMode)
	{
		circleButton.setAddBtnMode(addMode);
	}

	public int getNo()
	{
		return circleButton.getNo();
	}

	public void setAlphaPercent(int percent)
	{
		circleButton.setAlphaPercent(percent);
	}

	public void playFadeIn(long duration)
	{
		circleButton.fadeTo(0.1f, 1, duration);
		// The move runs over 100 ms, 10 ticks, independent of the fade duration.
		circleButton.moveTo(startPoint, endPoint, 100);
	}

	public boolean isAddBtnMode()
	{
		return circleButton.isAddBtnMode();
	}

	public int getAlphaPercent()
	{
		return circleButton.getAlphaPercent();
	}
}
