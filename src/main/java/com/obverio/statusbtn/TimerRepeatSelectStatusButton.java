/*
 * Shows an image button that switches between an on and an off background, both set in the
 * constructor, and widens its touch area through the parent's touch delegate. setChecked stores
 * the new state, swaps the background and then calls the stored listener; setCheckedNotOnclick
 * does the same without it. Both return early on an unchanged state, so no background is applied
 * while checked stays false.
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

public class TimerRepeatSelectStatusButton extends ImageView{
	
	private final String logTag = "TimerRepeatSelectStatusButton";
	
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
	 * Kept here instead of being handed to ImageView, so only setChecked calls it.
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

	private int onBackground;
	private int offBackground;
    
    
	public TimerRepeatSelectStatusButton(Context context) {
		this(context, null);
	}
	
	public TimerRepeatSelectStatusButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}
	
	public TimerRepeatSelectStatusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		
		// Both drawables are fixed here and have no setters.
		onBackground = 2130838268;
		offBackground = 2130838269;
		
		
		
		loadAttributes(context, attrs);	
	}
	
	public boolean isChecked() { 
    	return checked; 
    }
    
    private void loadAttributes(Context context, AttributeSet attrs) {	    
		this.setOnTouchListener(new TimerRepeatSelectStatusButtonTouchListener(this));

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
		
		// Updated before the listener runs, so isChecked returns the new value inside it.
		checked = newChecked;
		
		if (checked) {
			setBackgroundResource(onBackground);
		}
		else { 
			setBackgroundResource(offBackground);
		}
		
		if (!dispatchingClick) {
			dispatchingClick = true;
			if (clickListener != null)
				clickListener.onClick(TimerRepeatSelectStatusButton.this);
			dispatchingClick = false;
		}
	}
    
    public void setCheckedNotOnclick(boolean newChecked) {
		if (checked == newChecked) return;
		
		checked = newChecked;
		
		if (checked) {
			setBackgroundResource(onBackground);
		}
		else { 
			setBackgroundResource(offBackground);
		}
	}
    
    @Override
	public void setOnClickListener(OnClickListener l) {
		// Does not call super, so ImageView gets no listener of its own.
		clickListener = l;
	}
}
