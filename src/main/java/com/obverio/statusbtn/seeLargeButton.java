/*
 * An image button with a checked flag whose background swaps when the flag changes, and whose
 * touch area extends past its bounds. Styled attributes give a uniform extension and per-side
 * overrides. Each layout that moves the view installs a TouchDelegate on the parent covering the
 * bounds plus those extensions. The touch listener toggles the flag on release, and setChecked
 * reports real changes to the stored listener.
 */
package com.obverio.statusbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import com.dornevan.activity.R;

/**
 * 可切换选中状态的图片按钮，触摸区域可扩大
 * 
 */
public class seeLargeButton extends ImageView {

	boolean checked = false;
	private View.OnClickListener clickListener = null;
	/**
	 * Guards against re-entry: while the listener runs, a nested setChecked still changes state
	 * and background but calls no listener.
	 */
	private boolean dispatchingClick;

	private final int reserved = 0;
	private int paddingBottom = 0;
	private int paddingLeft = 0;
	private int paddingRight = 0;
	private int paddingTop = 0;

	/**
	 * Seeded with -1 so the first onLayout installs the delegate unless all four bounds happen to
	 * be -1.
	 */
	private int lastLeft = -1;
	private int lastRight = -1;
	private int lastBottom = -1;
	private int lastTop = -1;

	public seeLargeButton(Context context) {
		this(context, null);
	}

	public seeLargeButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public seeLargeButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initTouchArea(context, attrs);
	}

	private void initTouchArea(Context context, AttributeSet attrs) {
		this.setOnTouchListener(new LargeButtonTouchListener(this));

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LargeTouchableAreaView);
		// With no attribute set (one-argument constructor), every lookup returns its default,
		// giving zero extension; the int cast drops fractional pixels.
		int padding = (int) a.getDimension(reserved, 0);
		paddingBottom = padding;
		paddingLeft = padding;
		paddingRight = padding;
		paddingTop = padding;

		// 各边单独的扩展距离：1 下，2 左，3 右，4 上
		paddingBottom = (int) a
				.getDimension(1,
						paddingBottom);
		paddingLeft = (int) a
				.getDimension(2,
						paddingLeft);
		paddingRight = (int) a
				.getDimension(3,
						paddingRight);
		paddingTop = (int) a
				.getDimension(4,
						paddingTop);

		a.recycle();
	}

	public boolean getChecked() {
		return checked;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (l != lastLeft || t != lastTop || r != lastRight || b != lastBottom) {
			lastLeft = l;
			lastTop = t;
			lastRight = r;
			lastBottom = b;
			View parent = (View) this.getParent();
			// The bounds passed to onLayout are relative to the parent, matching the delegate's
			// space; e.g. bounds 100,50,200,90 with 10 on every side give the rect 90,40,210,100.
			TouchDelegate tg = new TouchDelegate(new Rect(l - paddingLeft, t
					- paddingTop, r + paddingRight, b + paddingBottom), this);
			parent.setTouchDelegate(tg);
		}
	}

	public void setChecked(boolean check) {
		if (checked != check) {
			checked = check;

			if (checked) {
				setBackgroundResource(2130837656);
			} else {
				setBackgroundResource(2130837654);
			}

			if (!dispatchingClick) {
				dispatchingClick = true;
				if (clickListener != null) {
					clickListener.onClick(seeLargeButton.this);
				}
				dispatchingClick = false;
			}
		}
	}

	// 设置选中状态但不执行clickListener
	public void setCheckedNotOnclick(boolean check) {
		checked = check;
		if (checked) {
			setBackgroundResource(2130837656);
		} else {
			setBackgroundResource(2130837654);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

}
