/*
 * Snaps a horizontal scroll view to whole item slots after a touch ends. onTouch posts a settle
 * message on finger lift, and ScrollSettleHandler polls until scrolling stops, then calls
 * snapToNearest. That method picks the closest slot, dims the other children and starts
 * ScrollAnimHandler stepping toward it. The listener and both handlers share lastScrollX,
 * targetScrollX and stepSize.
 */
package com.obverio.listview;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.obverio.layout.MyHorizontalScrollView;

class ScrollSnapTouchListener implements View.OnTouchListener
{
	final JackLocationScrollListener owner;
	int lastScrollX;
	int settleMessage;
	int stepSize;
	int targetScrollX;
	Handler settleHandler;
	Handler scrollHandler;
    
    ScrollSnapTouchListener(JackLocationScrollListener holder)
    {
    	owner = holder;
    	lastScrollX = 0;
    	settleMessage = -9983761;
    	stepSize = 3;
    	targetScrollX = 0;
    	settleHandler = new ScrollSettleHandler(this);
    	scrollHandler = new ScrollAnimHandler(this);
    }

    final void 	
    snapToNearest(Object target) 
    {
        MyHorizontalScrollView scroll = (MyHorizontalScrollView)target;
        
        owner.locationView.scrollOffset = scroll.getScrollX();
        // Slots are itemWidth+40 pixels apart, rounded up at half a slot. Example: itemWidth 200
        // and offset 370 give 370/240 = 1 with remainder 130 >= 120, so slot 2 and a target of
        // 480.
        int nearestIndex = owner.locationView.scrollOffset/(owner.locationView.itemWidth+40);
        if(owner.locationView.scrollOffset%(owner.locationView.itemWidth+40) >= ((owner.locationView.itemWidth+40)/2))
        {
            nearestIndex++; 
        }
		
        // The step message is delayed, so targetScrollX is set before it runs on a shared looper
        // thread.
        scrollHandler.sendEmptyMessageDelayed(0, 5);
        targetScrollX = nearestIndex*(owner.locationView.itemWidth+40);
        for(int i=0; i<owner.locationView.container.getChildCount(); i++)
        {
        	// Child indexes are one past the slot index, so slot 2 brightens child 3.
        	if(i==(nearestIndex+1))
        	{
        		owner.locationView.container.getChildAt(i).setAlpha(1.0f);
        	}
        	else
        	{
        		owner.locationView.container.getChildAt(i).setAlpha(0.5f);
        	}
        }
        owner.locationView.selectedIndex = nearestIndex+1;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			settleHandler.sendMessageDelayed(settleHandler.obtainMessage(settleMessage, v), 5);
		}
		// Returning false leaves the event to the scroll view itself.
		return false;
	}

}
