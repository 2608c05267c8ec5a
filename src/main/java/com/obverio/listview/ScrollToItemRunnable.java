package com.obverio.listview;

import com.obverio.log.AppLogger;

// Scroll control
class ScrollToItemRunnable implements Runnable
{
	final JackLocationScrollListener owner;

	ScrollToItemRunnable(JackLocationScrollListener jacklocationscrolllistener1)
	{
		owner = jacklocationscrolllistener1;
	}

	@Override
	public void run()
	{
		AppLogger.logDebug("JackLocationAdapter", "The first scroll to item " + owner.adapter.firstItem);
		// Scrolls to (firstItem - 1) steps of itemWidth + 40 pixels. For example, firstItem 3 and
		// width 100 give x = 2 * 140 = 280.
		owner.adapter.scrollView.smoothScrollTo((owner.adapter.firstItem - 1) * (owner.adapter.itemWidth + 40), 0);
	}
}
