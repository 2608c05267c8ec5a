/*
 * Slides its third child, the menu, horizontally by offsetX over its first child; the second child
 * is neither measured nor laid out here. During a drag, offsetX moves directly with the finger. On
 * release, onTouchEvent picks the open or closed state, and computeScroll then steps offsetX
 * toward contentWidth or 0 until it arrives. onInterceptTouchEvent decides when a horizontal drag
 * is taken from the children, using the current page of the ViewPager given through setViewPager.
 */
package com.obverio.listview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obverio.log.AppLogger;

public class SlidingMenuView extends ViewGroup {
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Set from the content's first positive measured width and kept after that; it is also the
	 * offset of a fully open menu.
	 */
	private int contentWidth;
	/**
	 * Holds 1 while a drag is moving the menu; computeScroll makes no steps in that state.
	 */
	private int touchState = 0;
	private float offsetX;
	private View contentView;
	private View menuView;
	private ViewPager viewPager;
	private String tag = "SlidingMenuView";

	private final int openState = -1;
	private final int closedState = 0;
	private int state = closedState;
	private final double threshold = 0.5;

	public SlidingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingMenuView(Context context) {
		super(context);
	}

	private boolean isRightward(float x1, float x2) {
		return (x2 - x1) > 0.0f;
	}

	/**
	 * Both axes must move more than half a pixel, so a move with no vertical change does not pass.
	 */
	private boolean isBeyondSlop(float x1, float y1, float x2, float y2) {
		return Math.abs(x2 - x1) > threshold && Math.abs(y2 - y1) > threshold;
	}

	/**
	 * Does nothing when already open; otherwise the first step runs at once, and later steps
	 * follow the redraws it requests.
	 */
	public void open() {
		if (state == closedState) {
			state = openState;
			computeScroll();
		}
	}

	public boolean isHorizontalDrag(float x1, float y1, float x2, float y2) {
		return Math.abs(x2 - x1) > Math.abs(y2 - y1);
	}

	public void close() {
		if (state == openState) {
			state = closedState;
			computeScroll();
		}
	}

	public boolean isOpen() {
		return state == openState;
	}

	/*
	 * @: While not dragging, moves offsetX 9px per frame toward the open or
	 * closed position.
	 */
	@Override
	public void computeScroll() {
		if (touchState != 1) {
			if (state == openState) {
				// For example, with offsetX at 100 and contentWidth at 105, the step is clamped to
				// 105 and the next call does nothing.
				if (offsetX < contentWidth) {
					offsetX = ((offsetX + 9) > contentWidth) ? contentWidth
							: (offsetX + 9);
					postInvalidate();
					requestLayout();
				}
			} else if (state == closedState) {
				if (offsetX > 0) {
					offsetX = ((offsetX - 9) > 0) ? (offsetX - 9) : 0;
					postInvalidate();
					requestLayout();
				} else if (offsetX < 0) {
					offsetX = ((offsetX + 9) < 0) ? (offsetX + 9) : 0;
					postInvalidate();
					requestLayout();
				}
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean interceptable = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = ev.getX();
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isBeyondSlop(lastTouchX, lastTouchY, ev.getX(), ev.getY())
					&& isHorizontalDrag(lastTouchX, lastTouchY, ev.getX(),
							ev.getY())) {
				// A rightward drag is taken only on the pager's first page, so setViewPager must
				// have been called by then; a leftward drag is taken only while open. lastTouchX
				// moves on, while lastTouchY keeps the down value.
				if (isRightward(lastTouchX, ev.getX())) {
					lastTouchX = ev.getX();
					interceptable = viewPager.getCurrentItem() == 0 ? true
							: false;
				} else {
					lastTouchX = ev.getX();
					interceptable = state == openState ? true : false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			interceptable = false;
			break;
		default:
			AppLogger.logDebug(tag, "onInterceptTouchEvent unknown "
					+ ev.getAction() + ", return false");
		}
		return interceptable;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (contentView != null && contentView.getLayoutParams() != null) {
			contentView.layout(0, 0, contentWidth,
					contentView.getMeasuredHeight());
		}
		// With offsetX at 200, the menu spans from 200 to its measured width plus 200.
		if (menuView != null)
			menuView.layout((int) (0 + offsetX), 0,
					(int) (menuView.getMeasuredWidth() + offsetX),
					menuView.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		contentView = getChildAt(0);
		if (contentView != null) {
			if (contentWidth <= 0) {
				contentWidth = contentView.getMeasuredWidth();
			}
			contentView.measure(contentWidth, heightMeasureSpec);
		}

		menuView = getChildAt(2);
		if (menuView != null) {
			menuView.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves of 5 pixels or less are ignored and do not advance lastTouchX, so small
				// steps add up until one passes the limit.
				if (Math.abs(ev.getX() - lastTouchX) > 5) {
					touchState = 1;
					offsetX += (ev.getX() - lastTouchX);
					if (isRightward(lastTouchX, ev.getX())) {
						offsetX = (offsetX > contentWidth) ? contentWidth
								: offsetX;
					} else {
						offsetX = (offsetX < 0) ? 0 : offsetX;
					}
					if (contentView != null) {
						if (offsetX > 0) {
							contentView.setVisibility(View.VISIBLE);
						} else if (offsetX < 0) {
							contentView.setVisibility(View.GONE);
						}
					}
					lastTouchX = ev.getX();
					requestLayout();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (state == openState) {
					// The release thresholds differ by state: with contentWidth 600, an open menu
					// closes below 396 and a closed one opens above 198.
					if (offsetX < contentWidth * 0.66) {
						state = closedState;
					} else {
						state = openState;
					}
				} else if (state == closedState) {
					if (offsetX > contentWidth * 0.33) {
						state = openState;
					} else {
						state = closedState;
					}
				}
				touchState = 0;
				// The redraw runs computeScroll, which now animates toward the chosen state.
				invalidate();
				break;
			default:
				AppLogger.logDebug(tag, "onTouchEvent unknow "
						+ ev.getAction());

			}
		}
		// Every event is consumed, whatever its type.
		return true;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

}
