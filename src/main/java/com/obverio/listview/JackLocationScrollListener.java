/*
 * Builds a horizontal strip of area icons once the container's size is known, and fades every icon
 * except the one nearest the scroll position. onRangeSet puts a blank view at each end so the
 * first and last icons can reach the middle. It then schedules ScrollToItemRunnable and attaches
 * ScrollSnapTouchListener. onRangeClear works out which icon to highlight from the scroll offset.
 * Both methods share their state through fields of the AreaListAdapter.
 */
package com.obverio.listview;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obverio.log.AppLogger;
import com.obverio.listener.RangeListener;
import com.obverio.ui.ThemeResources;

class JackLocationScrollListener implements RangeListener {

	final AreaListAdapter locationView;

	JackLocationScrollListener(AreaListAdapter r) {
		locationView = r;
	}

	@Override
	public void onRangeSet(int width, int height, int oldWidth,
			int oldHeight) {
		locationView.viewWidth = width;
		TextView emptyView = new TextView(locationView.context);
		TextView emptyView2 = new TextView(locationView.context);
		// The pad puts an item's centre in the middle of the view. With width 720 and itemWidth
		// 100, the pad is 360 - 20 - 50 = 290.
		locationView.padWidth = locationView.viewWidth / 2 - 20
				+ -(locationView.itemWidth / 2);
		emptyView.setHeight(locationView.itemHeight);
		emptyView.setWidth(locationView.padWidth);
		emptyView2.setHeight(locationView.itemHeight);
		emptyView2.setWidth(locationView.padWidth);
		locationView.container.addView(emptyView);
		AppLogger.logDebug("JackLocationAdapter", "add emptyView w:"
				+ locationView.padWidth + ", h:" + locationView.itemHeight);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 20-pixel margins on both sides make each icon take itemWidth + 40 pixels, the step
		// that onRangeClear divides by.
		layoutParams.setMargins(20, 0, 20, 0);
		// The loop starts at 1, so icon index 0 is never added. Because the leading pad is child
		// 0, the child at index k holds icon k.
		for (int i = 1; i < ThemeResources.getDefaultAreaCount(); ++i) {
			TextView item = new TextView(locationView.context);
			int icon = ThemeResources.getSelectedIcon(i);
			item.setBackgroundResource(icon);
			item.setLayoutParams(layoutParams);

			if (i == locationView.selectedIndex) {
				item.setAlpha(1.0f);
			} else {
				item.setAlpha(0.5f);
			}
			locationView.container.addView(item);
		}
		locationView.container.addView(emptyView2);
		locationView.scrollView.setSmoothScrollingEnabled(true);
		// Scrolls to the selected item 300 ms after the strip is built.
		locationView.scrollView.postDelayed(new ScrollToItemRunnable(this), 300L);
		locationView.scrollView.setOnTouchListener(new ScrollSnapTouchListener(this));
	}

	@Override
	public void onRangeClear(int left, int top, int oldLeft,
			int oldTop) {
		// Rounds to the nearest step. With itemWidth 100 the step is 140; scrollX 200 gives 1 with
		// remainder 60, below 70, so it stays 1, while scrollX 210 rounds up to 2.
		locationView.scrollX = left;
		int j = locationView.scrollX
				/ (locationView.itemWidth + 40);
		if (locationView.scrollX % (locationView.itemWidth + 40) >= (locationView.itemWidth + 40) / 2) {
			++j;
		}
		for (int i = 0; i < locationView.container.getChildCount(); ++i) {
			// Adding 1 skips the leading pad view, so step j highlights the child that holds icon
			// j + 1.
			if (i == j + 1) {
				locationView.container.getChildAt(i).setAlpha(1.0f);
			} else {
				locationView.container.getChildAt(i).setAlpha(0.5f);
			}
		}
	}
}
