/*
 * Keeps the pinned header in step with scrolling. Each scroll turns the first visible flat
 * position into a group and child position and calls updateHeader. updateHeader asks the adapter
 * which header case applies, has it fill the header, and sets the header's position and
 * visibility. dispatchDraw then paints the header after the rows. While the header is shown,
 * onTouchEvent consumes some touches that land on it, and group clicks expand or collapse through
 * the adapter's item span instead of the default handling.
 */
package com.obverio.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obverio.log.AppLogger;

/**
 * Expandable list with a pinned header view. The adapter, which must implement DragSortCallback,
 * fills the header; the list lays it out and draws it over its top rows while it is shown.
 */
public class HomeListView extends ExpandableListView implements
		AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
	/**
	 * The same object as the list adapter, kept through its DragSortCallback interface; it is null
	 * until setAdapter is called.
	 */
	private DragSortCallback adapter;
	private View headerView;

	private boolean headerVisible;
	private float downX, downY;
	private int headerWidth, headerHeight;
	private final String tag = "HomeListView";

	public HomeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerListeners();
		init(context);
	}

	public HomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerListeners();
		init(context);
	}

	public HomeListView(Context context) {
		super(context);
		registerListeners();
		init(context);
	}

	private void registerListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView == null)
			return;
		// The header is measured with the list's own specs, and the stored size also serves as the
		// touch area used by onTouchEvent.
		measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();
	}

	/**
	 * The header is laid out at the top before the rows, so updateHeader, which the rows' layout
	 * calls through onScroll, can push it up.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (headerView != null)
			headerView.layout(0, 0, headerWidth, headerHeight);
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the rows so that it covers them.
		if (headerVisible)
			drawChild(canvas, headerView, getDrawingTime());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, a first visible row that is the third child of group 1 unpacks to group 1
		// and child 2, while a group row gives child -1.
		long pos = getExpandableListPosition(firstVisibleItem);
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		updateHeader(groupPos, childPos);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// do nothing
	}

	// Item span 0 means the group is collapsed, 1 means it is expanded
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (adapter.getItemSpan(groupPosition) == 0) {
			adapter.onItemSwap(groupPosition, 1);
			parent.expandGroup(groupPosition);
			parent.setSelectedGroup(groupPosition);
		} else if (adapter.getItemSpan(groupPosition) == 1) {
			adapter.onItemSwap(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		// Returning true consumes the click, so the list does not also toggle the group itself; a
		// span other than 0 or 1 leaves the group unchanged.
		return true;
	}

	@Override
	public boolean collapseGroup(int groupPos) {
		return super.collapseGroup(groupPos);
	}

	@Override
	public boolean expandGroup(int groupPos) {
		return super.expandGroup(groupPos);
	}

	private void init(Context context) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!headerVisible) {
			return super.onTouchEvent(event);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				AppLogger.logDebug(tag, "ACTION_DOWN x: " + event.getX() + ", y: "+event.getY());
				downX = event.getX();
				downY = event.getY();
				// A down outside the header's measured rectangle goes to the list; inside it, the
				// event is consumed and the list does not see it.
				if (this.downX > headerWidth || this.downY > headerHeight) {
					return super.onTouchEvent(event);
				} else {
					return true;
				}
			case MotionEvent.ACTION_MOVE: {
				float x = event.getX();
				float y = event.getY();
				float dx = Math.abs(x - downX);
				float dy = Math.abs(y - downY);
				// Measured from the down point, mostly horizontal moves are consumed and all other
				// moves still scroll the list.
				if (dx > dy) {
					return true;
				} else {
					return super.onTouchEvent(event);
				}
			}
			case MotionEvent.ACTION_UP: {
				float x = event.getX();
				float y = event.getY();
				float dx = Math.abs(x - downX);
				float dy = Math.abs(y - downY);
				// An up within 50 pixels of the header's right edge, or past it, returns false;
				// with a header 720 wide, that is any x above 670.
				if (x > headerWidth - 50) {
					return false;
				} else {
					return super.onTouchEvent(event);
				}
			}
			default:
				return super.onTouchEvent(event);
			}
		}
	}

	@Override
	public void setAdapter(ExpandableListAdapter listAdapter) {
		super.setAdapter(listAdapter);
		// Any adapter that does not implement DragSortCallback makes this cast throw.
		this.adapter = (DragSortCallback) listAdapter;

	}

	public void setHeaderView(View view) {
		headerView = view;
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		// Forces a new measure pass so that onMeasure records the new header's size.
		requestLayout();
	}

	/*
	 * @: draw the floating view for the ExandableListView
	 */
	public void updateHeader(int groupPos, int childPos) {
		if (headerView == null || adapter == null
				|| ((ExpandableListAdapter) adapter).getGroupCount() == 0) {
			return;
		}
		// Decide which header view to show
		int switchType = 0;
		// The adapter picks the case: 0 hides the header, 1 pins it at the top, 2 lets the next
		// group push it up, and 3 is resolved below from the expansion state.
		switchType = adapter.getTargetIndex(groupPos, childPos);
		if (switchType == 3) {
			// A collapsed group row gets no pinned header; a child row or an expanded group row
			// shows it pinned.
			if (childPos == -1 && !isGroupExpanded(groupPos)) {
				switchType = 0;
			} else { // in a group
				switchType = 1;
			}
		}
		int top, bot, height;
		int alpha;
		switch (switchType) {
		case 0:
			headerVisible = false;
			break;
		case 1:
			adapter.onItemDrag(headerView, groupPos, childPos, 255);
			if (headerView.getTop() != 0)
				headerView.layout(0, 0, headerWidth, headerHeight);
			headerVisible = true;
			break;
		case 2: // the header is pushed up by the next group and fades out
			top = 0;
			alpha = 255;
			bot = getChildAt(0).getBottom();
			height = headerView.getHeight();
			// With a header 60 high and the first row ending at 45, top becomes -15 and alpha
			// becomes 255 * 45 / 60, which integer division makes 191.
			if (bot < height) {
				top = bot - height;
				alpha = 255 * (height + top) / height;
			} else {
				top = 0;
				alpha = 255;
			}
			adapter.onItemDrag(headerView, groupPos, childPos, alpha);
			if (headerView.getTop() != top)
				headerView.layout(0, top, headerWidth, headerHeight + top);
			headerVisible = true;
			break;
		case 3:
		default:
			break;
		}
	}
}
