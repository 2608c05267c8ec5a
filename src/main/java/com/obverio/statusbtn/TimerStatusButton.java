/*
 * Shows a text button whose checked state picks a text, a text color and a background, and widens
 * its touch area through the parent's touch delegate. setChecked stores the state, applies all
 * three and then calls the stored listener; setCheckedNotOnclick does the same without it. Both
 * return early on an unchanged state, so none of the three is set while checked is still false.
 */
package com.obverio.statusbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.dornevan.activity.R;

public class TimerStatusButton extends TextView{
	
	/**
	 * Read by isChecked and changed only through the two setters.
	 */
	boolean checked = false;
	/**
	 * Set while the listener runs, so a setChecked call from inside it does not call the listener
	 * again.
	 */
	private boolean dispatchingClick = false;
	/**
	 * Kept here instead of being handed to TextView, so only setChecked calls it.
	 */
	private View.OnClickListener clickListener = null;	
	private final int spareInset = 0;// px unit
	private int touchBottom = 0;// px unit
	private int touchLeft = 0;// px unit
	private int touchRight = 0;// px unit
	private int touchTop = 0;// px unit
	
	/**
	 * Bounds from the previous layout; -1 makes the first real layout count as a change.
	 */
	private int lastLeft = -1;
	private int lastRight = -1;
	private int lastBottom = -1;
	private int lastTop = -1;
	
	private int activeTextColor;
	private int inactiveTextColor;

	private int onBackground = 2130838253;
	private int offBackground = 2130838252;
	private String onText = "", offText = "";
    
    
	public TimerStatusButton(Context context) {
		this(context, null);
	}
	
	public TimerStatusButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}
	
	public TimerStatusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

		loadAttributes(context, attrs);	
	}
	
	public boolean isChecked() { 
    	return checked; 
    }
	
    
    private void loadAttributes(Context context, AttributeSet attrs) {	    
    	// Colors and texts are resolved from numeric resource ids.
    	activeTextColor = context.getResources().getColor(2131099774);
    	inactiveTextColor = context.getResources().getColor(2131099773);
    	
    	onText = context.getString(2131296624);
    	offText = context.getString(2131296625);
    	
		this.setOnTouchListener(new TimerStatusButtonTouchListener(this));

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LargeTouchableAreaView);
		// Index 0 sets all four margins and indices 1 to 4 override bottom, left, right and top,
		// truncated to whole pixels.
		touchBottom = touchLeft = touchRight = touchTop = (int) typedArray
				.getDimension(0, 0.0f); 
		touchBottom = (int) typedArray.getDimension(1, touchBottom);
		touchLeft = (int) typedArray.getDimension(2, touchLeft);
		touchRight = (int) typedArray.getDimension(3, touchRight);
		touchTop= (int) typedArray.getDimension(4, touchTop);

		typedArray.recycle();
    }
    
    @Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// A new delegate is built only when the bounds change; the rectangle is in parent
		// coordinates, grown by the margins, and replaces any delegate the parent held.
		if (left != lastLeft || top != lastTop || right != lastRight || bottom != lastBottom) 
		{
			lastLeft = left;
			lastTop = top;
			lastRight = right;
			lastBottom = bottom;
			View parentView = (View) getParent();
			parentView.setTouchDelegate(new TouchDelegate(
					new Rect(left-touchLeft, top-touchTop, right+touchRight, bottom+touchBottom), this));
			
		}
	}
    
    public void setChecked(boolean newChecked) {			
		if (checked == newChecked) return;
		
		// Updated before the look and the listener, so isChecked returns the new value inside the
		// listener.
		checked = newChecked;
		
		if (checked) {
			setText(onText);
			setTextColor(activeTextColor);
			setBackgroundResource(onBackground);
		}
		else { 
			setText(offText);
			setTextColor(inactiveTextColor);
			setBackgroundResource(offBackground);
		}
		
		if (!dispatchingClick) {
			dispatchingClick = true;
			if (clickListener != null)
				clickListener.onClick(TimerStatusButton.this);
			dispatchingClick = false;
		}
	}
    
    public void setCheckedNotOnclick(boolean newChecked) {
		if (checked == newChecked) return;
		
		checked = newChecked;
		
		if (checked) {		
			setText(onText);
			setTextColor(activeTextColor);
			setBackgroundResource(onBackground);
		}
		else { 
			setText(offText);
			setTextColor(inactiveTextColor);
			setBackgroundResource(offBackground);
		}
	}
    
    public void setOffBackgroundResource(int resId) {
    	// Takes effect at the next state change; the current background is not redrawn.
    	this.offBackground = resId;
    }
    
    public void setOnBackgroundResource(int resId) {
    	this.onBackground = resId;
    }
    
    @Override
	public void setOnClickListener(OnClickListener l) {
		// Does not call super, so TextView gets no listener of its own.
		clickListener = l;
	}
}
