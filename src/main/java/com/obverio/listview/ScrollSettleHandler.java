/*
 * Waits for a scroll to stop after the finger lifts. Every 5 ms it compares the view's scroll
 * position with the last one seen, and once two readings match it asks the touch listener to snap
 * to the nearest item.
 */
package com.obverio.listview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollSettleHandler extends Handler
{
	final ScrollSnapTouchListener owner;

    ScrollSettleHandler(ScrollSnapTouchListener adapter)
    {
    	owner = adapter;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
    	super.handleMessage(msg);
        View view = (View)msg.obj;
        // Messages with any other what code are ignored.
        if (msg.what == owner.settleMessage) 
        {
            if (owner.lastScrollX == view.getScrollX()) 
            {
            	owner.snapToNearest(view);
            } else 
            {
            	owner.settleHandler.sendMessageDelayed(owner.settleHandler.obtainMessage(owner.settleMessage, view), 5);
                owner.lastScrollX = view.getScrollX();
            }
        }
     }
}
