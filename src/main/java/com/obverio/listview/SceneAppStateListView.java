/*
 * A ListView that stops intercepting touches while its SceneListAdapter2 reports dimming, leaving
 * the gesture with the row's child views.
 */
package com.obverio.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SceneAppStateListView extends ListView {
    private SceneListAdapter2 adapter = null;

    public SceneAppStateListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SceneAppStateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneAppStateListView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(ev);
        // Reads the adapter stored by setAdapter, so an adapter of that type must be set before
        // any touch arrives.
        if (adapter.dimming == true) {
            return false;
        }

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type makes this cast throw.
        this.adapter = (SceneListAdapter2) adapter;
    }
}
