/*
 * A RelativeLayout whose touch interception can be switched off, so that while the flag is set its
 * children receive every touch even when the parent would otherwise take it.
 */
package com.obverio.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
	private final String tag = "MyRelativeLayout";
	Boolean dimmerDragDown = false;

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The parent's check still runs on every event, but its answer is returned only while the
		// flag is false.
		boolean result = super.onInterceptTouchEvent(event);
		if (dimmerDragDown)
			return false;
		else
			return result;
	}

	public void setDimmerDragDown(boolean isDimmer) {
		dimmerDragDown = isDimmer;
	}
}
