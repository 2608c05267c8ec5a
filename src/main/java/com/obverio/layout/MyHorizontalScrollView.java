/*
 * A HorizontalScrollView that reports scroll-position changes to onRangeClear and size changes to
 * onRangeSet of a RangeListener set through setScrollViewCallBack. With no listener set, both
 * events are ignored.
 */
package com.obverio.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.obverio.listener.RangeListener;

public class MyHorizontalScrollView extends HorizontalScrollView {
	private RangeListener scrollCallback = null;
	private final String tag = "MyHorizontalScrollView";

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	/**
	 * Passes the new and old scroll offsets on in the order l, t, oldl, oldt.
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (scrollCallback != null) {
			scrollCallback.onRangeClear(l, t, oldl, oldt);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (scrollCallback != null) {
			scrollCallback.onRangeSet(w, h, oldw, oldh);
		}
	}

	/**
	 * Passing null stops both reports.
	 */
	public void setScrollViewCallBack(RangeListener callback) {
		scrollCallback = callback;
	}
}
