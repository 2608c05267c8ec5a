/*
 * Moves the owner's horizontal scroll view toward targetScrollX in steps of stepSize pixels. It
 * re-posts itself every 3 ms until the remaining gap fits in one step, then lands exactly on the
 * target.
 */
package com.obverio.listview;

import android.os.Handler;
import android.os.Message;

class ScrollAnimHandler extends Handler
{
	final ScrollSnapTouchListener owner;

    ScrollAnimHandler(ScrollSnapTouchListener adapter)
    {
    	owner = adapter;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
    	super.handleMessage(msg);
    	int currentX = owner.owner.locationView.scrollView.getScrollX();
    	// Example with stepSize 3, going from 470 toward 480: 473, 476, 479, then the 1-pixel gap
    	// ends the loop at 480. Equal positions fall to the else branch and stop at once.
    	if(currentX > owner.targetScrollX)
    	{
    		if((currentX - owner.targetScrollX) <= owner.stepSize)
    		{
    			owner.owner.locationView.scrollView.smoothScrollTo(owner.targetScrollX, 0);
    		}
    		else
    		{
    			owner.owner.locationView.scrollView.smoothScrollTo(currentX-owner.stepSize, 0);
    			// owner.scrollHandler is this same handler, so this schedules the next step.
    			owner.scrollHandler.sendEmptyMessageDelayed(0, 3);
    		}
    	}
    	else
    	{
    		if((owner.targetScrollX-currentX) <= owner.stepSize)
    		{
    			owner.owner.locationView.scrollView.smoothScrollTo(owner.targetScrollX, 0);
    		}
    		else
    		{
    			owner.owner.locationView.scrollView.smoothScrollTo(currentX+owner.stepSize, 0);
    			owner.scrollHandler.sendEmptyMessageDelayed(0, 3);
    		}
    	}
     }
}
