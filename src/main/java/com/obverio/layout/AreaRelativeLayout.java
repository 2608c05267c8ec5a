/*
 * A RelativeLayout that carries an integer area id, set with setAreaID and read back with
 * getAreaID; measuring and layout are left to RelativeLayout unchanged.
 */
package com.obverio.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AreaRelativeLayout extends RelativeLayout {
    private final String tag = "AreaRelativeLayout";

    /**
     * Stays 0 until setAreaID is called.
     */
    int areaID;

    public AreaRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AreaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaRelativeLayout(Context context) {
        super(context);
    }

    public int getAreaID() {
        return areaID;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }
}
