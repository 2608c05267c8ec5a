/*
 * A ViewPager that keeps page swipes for mostly horizontal moves and leaves mostly vertical moves
 * to its children or its parent. Both the intercept path and the touch path compare each move with
 * the previous event's position rather than with the down point. The down event in
 * onInterceptTouchEvent also seeds the lastX and lastY values that onTouchEvent compares against.
 */
package com.obverio.listview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private float downX, downY;
	private float lastX, lastY;
	private float lastInterceptX, lastInterceptY;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		switch (arg0.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastInterceptX = lastX = arg0.getX();
			lastInterceptY = lastY = arg0.getY();
			break;
		case MotionEvent.ACTION_MOVE: {
			float x = arg0.getX();
			float y = arg0.getY();
			// For a step from (100,100) to (110,104), dx is 10 and dy is 4, so the pager's own
			// check decides; a step where dx equals dy is left to the children.
			float dx = Math.abs(x - lastInterceptX);
			float dy = Math.abs(y - lastInterceptY);
			lastInterceptX = x;
			lastInterceptY = y;
			// Leave mostly vertical moves to the children
			if (dx <= dy)
				return false;
			break;
		}
		}
		return super.onInterceptTouchEvent(arg0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		float dx = 0, dy = 0;

		switch (arg0.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = arg0.getX();
			this.downY = arg0.getY();
			lastX = downX;
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE: {
			float x = arg0.getX();
			float y = arg0.getY();
			dx = Math.abs(x - lastX);
			dy = Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// Returning false on a mostly vertical step skips the pager's own scrolling for that
			// event.
			if (dx > dy) {

			} else {
				return false;
			}
			break;
		}

		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onTouchEvent(arg0);
	}

	@Override
	public void scrollTo(int arg0, int arg1) {
		super.scrollTo(arg0, arg1);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
}
