// Stands in for the kankan Android wheel widget's WheelView (library not on Maven Central): a vertical
// wheel of items; drag up or down to turn it, the middle item is the current one.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	/**
	 * Fixed at five here; the kankan widget lets setVisibleItems change the count.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private String label;
	private boolean cyclic;
	private int currentItem;
	private float lastY;
	private float dragged;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemPaint.setTextSize(18 * density);
		itemPaint.setColor(0xff888888);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(22 * density);
		currentPaint.setColor(0xff000000);
		currentPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private float itemHeight() {
		return Math.max(1, getHeight() / (float) VISIBLE_ITEMS);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			dragged += lastY - event.getY();
			lastY = event.getY();
			// Only whole items turn while the finger moves; there is no fling or settling scroll
			// after it lifts, unlike kankan's scroller-driven wheel.
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		float height = itemHeight();
		float x = getWidth() / 2f;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (cyclic && adapter.getItemsCount() > 0) {
				index = ((index % adapter.getItemsCount()) + adapter.getItemsCount()) % adapter.getItemsCount();
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				text = text + " " + label;
			}
			float y = getHeight() / 2f + i * height + height / 3;
			canvas.drawText(text, x, y, i == 0 ? currentPaint : itemPaint);
		}
	}
}
