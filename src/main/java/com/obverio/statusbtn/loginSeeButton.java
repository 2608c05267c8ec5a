/*
 * A TextView toggle that swaps between two drawables according to a checked flag, with a touch
 * area enlarged through a TouchDelegate on its parent. setChecked changes the flag and the
 * drawable and then notifies the stored click listener, while setCheckedNotOnclick makes the same
 * change without notifying; both do nothing when the state is unchanged.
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

public class loginSeeButton extends TextView {

    /**
     * Starts false, and no drawable is set during construction, so the layout's own background
     * shows until the first state change.
     */
    private boolean         checked       = false;
    private View.OnClickListener clickListener = null;
    /**
     * Re-entry guard for the listener call in setChecked.
     */
    private boolean         clicking;

    private final int  basePadding;
    private int       bottomPadding;
    private int       leftPadding;
    private int       rightPadding;
    private int       topPadding;
    private int lastLeft   = -1;
    private int lastRight  = -1;
    private int lastBottom = -1;
    private int lastTop    = -1;

    /**
     * The two- and three-argument constructors read the padding attributes. This one leaves
     * the extra touch area at zero.
     */
    public loginSeeButton(Context context) {
        super(context, null);
        basePadding  = 0;
        bottomPadding = 0;
        leftPadding   = 0;
        rightPadding  = 0;
        topPadding    = 0;
    }

    public loginSeeButton(Context context, AttributeSet attrs) {
        // Unlike the one-argument constructor, this one reads the padding attributes; it calls
        // super with the checkbox style directly instead of chaining.
        super(context, attrs, android.R.attr.checkboxStyle);
        basePadding  = 0;
        bottomPadding = 0;
        leftPadding   = 0;
        rightPadding  = 0;
        topPadding    = 0;

        initFromAttributes(context, attrs);
    }

    public loginSeeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        basePadding  = 0;
        bottomPadding = 0;
        leftPadding   = 0;
        rightPadding  = 0;
        topPadding    = 0;

        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.LargeTouchableAreaView);
        // Index 0 is the shared padding for all sides, and indexes 1 to 4 override bottom, left,
        // right and top; float values are truncated to whole pixels.
        bottomPadding = (int)styledAttributes.getDimension(0, basePadding);
        leftPadding   = (int)styledAttributes.getDimension(0, basePadding);
        rightPadding  = (int)styledAttributes.getDimension(0, basePadding);
        topPadding    = (int)styledAttributes.getDimension(0, basePadding);
        bottomPadding = (int)styledAttributes.getDimension(1, bottomPadding);
        leftPadding   = (int)styledAttributes.getDimension(2, leftPadding);
        rightPadding  = (int)styledAttributes.getDimension(3, rightPadding);
        topPadding    = (int)styledAttributes.getDimension(4, topPadding);
        styledAttributes.recycle();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The delegate is rebuilt only when the bounds move, widening the parent-relative bounds
        // by each padding; with every padding 0, the delegate's rectangle equals the view's own
        // bounds.
        super.onLayout(changed, left, top, right, bottom);

        //View has changed position
        if (left != lastLeft || top != lastTop || right != lastRight || bottom != lastBottom) {
            lastLeft   = left;
            lastTop    = top;
            lastRight  = right;
            lastBottom = bottom;

            //Notify TouchDelegate with new bounds
            ((View) getParent()).setTouchDelegate(new TouchDelegate(
                    new Rect(
                            left - leftPadding,
                            top - topPadding,
                            right + rightPadding,
                            bottom + bottomPadding
                    ),
                    this
            ));
        }
    }

    /**
     * Only a real change does anything, so setting the current value again neither redraws nor
     * notifies. Checked shows the see-hidden drawable and unchecked shows see-show. The clicking
     * flag keeps a listener that calls setChecked again from being notified recursively, though
     * that nested call still flips the state.
     */
    public void setChecked(boolean state) {
        if (checked != state) {
            checked = state;
            if (checked) {
                setBackgroundResource(R.drawable.see_hidden_ptr);
            } else {
                setBackgroundResource(R.drawable.see_show_ptr);
            }
            if (!clicking) {
                clicking = true;

                if (clickListener != null) {
                    clickListener.onClick(this);
                }

                clicking = false;
            }
        }
    }

    /**
     * Makes the same state and drawable change as setChecked but calls no listener; an unchanged
     * value is ignored.
     */
    public void setCheckedNotOnclick(boolean state) {
        if (checked != state) {
            checked = state;
            if (checked) {
                setBackgroundResource(R.drawable.see_hidden_ptr);
            } else {
                setBackgroundResource(R.drawable.see_show_ptr);
            }
        }
    }
}
