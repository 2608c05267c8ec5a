/*
 * Horizontal row that inflates slide_layout into itself, places a caller's content view inside the
 * iv_content container, and lets the caller set the tx_delete text. A Scroller drives the row's
 * scroll position: computeScroll moves to the scroller's current offset while it is still running.
 */
package com.obverio.listview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

public class SlideItemView extends LinearLayout
{

    private Context context;
    private LinearLayout contentContainer;
    private OnSlideListener slideListener;
    private Scroller scroller;
    /**
     * Given in dp and converted to pixels once in init; for example, 120 dp at a density of 2.0
     * becomes 240 px.
     */
    private int buttonWidth = 120;
    private int offsetX = 0;
    private int offsetY = 0;

    public SlideItemView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        context = getContext();
        scroller = new Scroller(context);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.slide_layout, this);
        contentContainer = (LinearLayout)findViewById(R.id.iv_content);
        buttonWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonWidth, getResources().getDisplayMetrics()));
    }

    @Override
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Invalidating again leads to another draw, which calls computeScroll again, so the
            // scroll advances frame by frame until the scroller finishes.
            postInvalidate();
        }
    }

    public void setButtonText(CharSequence text)
    {
        ((TextView)findViewById(R.id.tx_delete)).setText(text);
    }

    public void setContentView(View view)
    {
        contentContainer.addView(view);
    }

    public void setOnSlideListener(OnSlideListener listener)
    {
        slideListener = listener;
    }

}
