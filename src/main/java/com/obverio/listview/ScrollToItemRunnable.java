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
		AppLogger.logDebug("JackLocationAdapter", "The first scroll to item " + owner.locationView.dialogPosition);
		// Scrolls to (dialogPosition - 1) steps of itemWidth + 40 pixels. For example,
		// dialogPosition 3 and width 100 give x = 2 * 140 = 280.
		owner.locationView.scrollView.smoothScrollTo((owner.locationView.dialogPosition - 1) * (owner.locationView.itemWidth + 40), 0);
	}
}
