/*
 * Hooks that a drag-to-reorder list calls: item dragged, item span, swap of two positions, and
 * target index lookup.
 */
package com.obverio.listview;

import android.view.View;

public interface DragSortCallback {
	public void onItemDrag(View view, int position, int x, int y);
	public int getItemSpan(int position);
	public void onItemSwap(int startPosition, int endPosition);
	public int getTargetIndex(int position, int offset);
}
