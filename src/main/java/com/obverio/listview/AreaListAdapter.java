/*
 * Shows areas in a two-column grid: each adapter row draws two entries from items, which holds a
 * fixed "add" entry first and then each area with a non-zero figure type and id. saveArea,
 * deleteArea and updateArea change an Area in the shared areas list, write it through the
 * application's data layer, then rebuild items and redraw. setHighlight picks one entry, and
 * getView shows that entry's extra controls with a fade while hiding them on every other entry.
 * One edit dialog is built lazily by showDialog and kept until dismissDialog drops it. Its buttons
 * and scroll view report to handler objects built with this adapter.
 */
package com.obverio.listview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.application.ObveRioApplication;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.layout.MyHorizontalScrollView;
import com.obverio.listener.AreaTypeListener;
import com.obverio.listener.RangeListener;
import com.obverio.model.Area;
import com.obverio.ui.ThemeResources;

import java.util.ArrayList;
import java.util.List;

public class AreaListAdapter extends BaseAdapter {
	private final String tag = "JackLocationAdapter";
	private final int emptyValue = 0;

	/**
	 * These fields are package-private, so same-package classes handed this adapter, such as the
	 * listeners created in getView, can reach them. areas is the caller's list object, and the
	 * save, delete and update methods change its Area objects directly.
	 */
	List areas = new ArrayList();
	/**
	 * items is derived from areas by rebuildItems and must be rebuilt after every change to areas,
	 * since getCount, getItem and getView read only items.
	 */
	List items = new ArrayList();
	private List holders = new ArrayList();

	Context context;
	private ObveRioApplication app;
	private LayoutInflater inflater;

	private float pressScale = 0.96f;

	private long scaleInDuration = 150;
	private long scaleOutDuration = 150;
	/**
	 * Field initialisers run in order, so this reads the two durations above: 150 + 150 = 300 ms,
	 * the length of both the fade and the press animation pair.
	 */
	private long totalDuration = scaleInDuration + scaleOutDuration;
	private float fadeFrom = 0.3F;
	private float fadeTo = 1.0F;

	private Animation fadeAnimation;
	private Animation scaleInAnimation;
	private Animation scaleOutAnimation;
	AnimationSet animationSet;
	/**
	 * This is a 1-based index into items, matching row * 2 + col from setHighlight. A value of -1
	 * means nothing is selected.
	 */
	int selectedIndex = -1;
	int activeSlot = -1;

	private final int snapDistance = 40;
	int dialogPosition = 0;
	private Dialog editDialog;
	EditText editText;
	LinearLayout container;
	private RelativeLayout leftButton, rightButton;
	private OneButtonDialog messageDialog;
	MyHorizontalScrollView scrollView;
	int scrollOffset, scrollX, padWidth;
	/** Id of the area the edit dialog changes; -1 while it creates a new one. */
	int editingAreaId = -1;
	AreaTypeListener areaTypeListener;

	private Bitmap iconBitmap;
	int itemWidth = 0;
	int itemHeight = 0;
	int viewWidth = 0;

	public AreaListAdapter(Context context, AreaTypeListener areaTypeListener,
			List showAreas) {
		app = ObveRioApplication.getInstance();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.areaTypeListener = areaTypeListener;
		areas = showAreas;
		// app must be set before this call, because rebuildItems reads the add entry's label
		// through it.
		rebuildItems();

		fadeAnimation = new AlphaAnimation(fadeFrom, fadeTo);
		fadeAnimation.setDuration(totalDuration);
		// Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5 the view shrinks to 96% around
		// its own centre over the first 150 ms.
		scaleInAnimation = new ScaleAnimation(1, pressScale, 1, pressScale, 1,
				0.5f, 1, 0.5f);
		scaleInAnimation.setDuration(scaleInDuration);
		scaleOutAnimation = new ScaleAnimation(pressScale, 1, pressScale, 1, 1,
				0.5f, 1, 0.5f);
		// Starting 150 ms in, the scale-out begins as the scale-in ends, so the set shrinks and
		// restores the view within 300 ms.
		scaleOutAnimation.setStartOffset(scaleInDuration);
		scaleOutAnimation.setDuration(scaleOutDuration);
		animationSet = new AnimationSet(true);
		animationSet.addAnimation(scaleInAnimation);
		animationSet.addAnimation(scaleOutAnimation);
	}

	// The first entry is always the "add" item, followed by every area in use.
	private void rebuildItems() {
		// Clearing first keeps the add entry at index 0 and stops entries from repeating across
		// rebuilds.
		items.clear();

		Area item = new Area();
		item.setAreaId(0);
		item.setFigureType(R.drawable.ic_add_figure);
		item.setAreaName(app.getString(R.string.add_unused_area_tip));
		items.add(item);

		if (areas != null) {
			for (Object object : areas) {
				Area area = (Area) object;
				// Free slots (figure type 0) and the unset area 0 are left out. Example: ids 0, 1,
				// 2 with types 4, 0, 7 give items [add, area 2].
				if (area.getFigureType() == 0 || area.getAreaId() == 0)
					continue;
				else
					items.add(area);
			}
		}
	}

	/**
	 * Dropping the reference makes the next showDialog inflate fresh views and apply the name
	 * it is given.
	 */
	final void dismissDialog() {
		if (editDialog != null) {
			editDialog.dismiss();
			editDialog = null;
		}
	}

	@SuppressLint("InflateParams")
	final void showDialog(int position, String name) {
		// Views are inflated and wired only when no dialog exists, on the first call or after
		// dismissDialog; otherwise the call only updates dialogPosition and shows the kept dialog.
		if (editDialog == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.edit_dialog, null);
			view.setFocusable(true);

			RelativeLayout mtitleLayout = (RelativeLayout) view
					.findViewById(R.id.dialog_title);
			editText = (EditText) view.findViewById(R.id.edit_name);
			container = (LinearLayout) view.findViewById(R.id.option_layout);
			leftButton = (RelativeLayout) view.findViewById(R.id.left_button);
			rightButton = (RelativeLayout) view.findViewById(R.id.right_button);
			scrollView = (MyHorizontalScrollView) view.findViewById(R.id.scroll_view);
			scrollView.setScrollViewCallBack(rangeListener);

			if (name != null) {
				editText.setText(name);
			}

			leftButton.setOnClickListener(new AreaConfirmClickListener(this));
			rightButton.setOnClickListener(new AreaCancelClickListener(this));

			// The add-figure drawable is read as a bitmap so that its pixel size serves as
			// itemWidth and itemHeight.
			iconBitmap = ((BitmapDrawable) context.getResources().getDrawable(
					R.drawable.ic_add_figure)).getBitmap();
			itemWidth = iconBitmap.getWidth();
			itemHeight = iconBitmap.getHeight();

			editDialog = new Dialog(context, R.style.CustomDialog);
			editDialog.setContentView(view);
			// Not cancelable, so back presses and outside taps leave the dialog open.
			editDialog.setCancelable(false);
			viewWidth = view.getWidth();

			// A fixed package name selects the alternate set of backgrounds; every other package
			// gets the default set in the else branch.
			if (app.getPackageName().equals("com.torvovel.activity")) {
				editText.setBackgroundResource(R.drawable.edit_bg_keey);
				rightButton.setBackgroundResource(R.drawable.alert_right);
				leftButton.setBackgroundResource(R.drawable.alert_left);
				mtitleLayout.setBackgroundResource(R.color.obverio_yellow);
				scrollView.setBackgroundResource(R.color.obverio_yellow);
			} else {
				editText.setBackgroundResource(R.drawable.edit_bg);
				rightButton.setBackgroundResource(R.drawable.bg_button_right);
				leftButton.setBackgroundResource(R.drawable.bg_button_left);
				mtitleLayout.setBackgroundResource(R.color.light_blue);
				scrollView.setBackgroundResource(R.color.light_blue);
			}
		}

		dialogPosition = position;
		// Checking isShowing avoids calling show again on a dialog that is already on screen.
		if (!editDialog.isShowing()) {
			editDialog.show();
		}
	}

	/**
	 * Initialised at declaration, so it already exists when showDialog hands it to the scroll
	 * view.
	 */
	RangeListener rangeListener = new JackLocationScrollListener(this);

	/**
	 * Fills the first area whose figure type is 0 and writes it to the database before the list is
	 * rebuilt; area 0 (the unset area, never listed) is not a free slot. Returns that area's id, or
	 * -1 when no slot is free.
	 */
	public int saveArea(int type, String name) {
		int areaId = -1;
		// Example: ids 0, 1, 2 with types 0, 3, 0 skip area 0 (unset) and area 1 (in use), fill
		// area 2 and return 2.
		for (Object object : areas) {
			Area area = (Area) object;
			if (area.getFigureType() != 0 || area.getAreaId() == 0)
				continue;

			areaId = area.getAreaId();
			area.setFigureType(type);
			area.setAreaName(name);

			app.getDataAbstract().updateAreaDB(area);
			// Stopping here means one call fills at most one area.
			break;
		}

		// The list is rebuilt and redrawn even when no slot was free and -1 is returned.
		rebuildItems();
		notifyDataSetChanged();
		return areaId;
	}

	/**
	 * Clearing the figure type turns the area back into an empty slot that saveArea can reuse
	 * and rebuildItems hides. An area that is still in use is refused with a message, and the list
	 * is not redrawn.
	 */
	public void deleteArea(int areaId) {
		boolean result = app.getDataAbstract().checkIfJackUserArea(areaId);
		if (!result) {
			for (Object object : areas) {
				Area area = (Area) object;
				// Only the first area with a matching id is cleared; with no match nothing is
				// written, yet the list is still rebuilt.
				if (area.getAreaId() == areaId) {
					area.setFigureType(0);
					area.setAreaName("");

					app.getDataAbstract().updateAreaDB(area);
					break;
				}
			}
		} else {
			messageDialog = new OneButtonDialog(context);
			messageDialog.show(context.getString(R.string.select_is_used_area_tip));
			return;
		}
		rebuildItems();
		notifyDataSetChanged();
	}

	// Each row holds two items; col 1 is the left item and col 2 the right one.
	public void setHighlight(int row, int col) {
		// Row 0, col 1 is the add entry, which is never highlighted; -1 in either coordinate also
		// clears the selection. Example: row 2, col 2 gives 6, which getView matches with row 2's
		// second item because (2 + 1) * 2 = 6.
		if (row != -1 && col != -1 && (row != 0 || col != 1))
			selectedIndex = row * 2 + col;
		else
			selectedIndex = -1;

		notifyDataSetChanged();
	}

	public void updateArea(int areaId, int type, String name) {
		// Only ids below the number of areas are looked up; any other id changes nothing, though
		// items are still rebuilt. A type of 0 here hides the area as deleteArea does, but without
		// its in-use check.
		if (areaId < areas.size()) {
			for (Object object : areas) {
				Area area = (Area) object;
				if (area.getAreaId() == areaId) {
					area.setFigureType(type);
					area.setAreaName(name);

					app.getDataAbstract().updateAreaDB(area);
					break;
				}
			}
		}

		rebuildItems();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rows hold two entries, so this rounds up: 5 entries give 2 + 1 = 3 rows, the last
		// holding one entry.
		int count = items.size() / 2;
		if (items.size() % 2 != 0)
			count += 1;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns null past the end, which getView uses to hide the empty second slot of the last
		// row.
		return items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not an area id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LocationViewHolder holder;
		// A recycled row already carries its holder as the tag, so findViewById runs only for
		// newly inflated rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jack_location_item, null);
			holder = new LocationViewHolder();

			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.location_item1);
			holder.item1NameView = (TextView) convertView.findViewById(R.id.location_name1);
			holder.item1DetailView = (TextView) convertView.findViewById(R.id.location_detail1);
			holder.item1AreaView = (TextView) convertView.findViewById(R.id.location_area1);

			holder.item1TypeView = (TextView) convertView.findViewById(R.id.button1);
			holder.item1ValueView = (TextView) convertView.findViewById(R.id.button2);
			holder.item1Layout = (RelativeLayout) convertView.findViewById(R.id.button1_layout);
			holder.item1DeleteLayout = (RelativeLayout) convertView.findViewById(R.id.button2_layout);
			holder.item1EditLayout = (RelativeLayout) convertView.findViewById(R.id.button3);

			holder.item2NameView = (TextView) convertView.findViewById(R.id.location_name2);
			holder.item2DetailView = (TextView) convertView.findViewById(R.id.location_detail2);
			holder.item2AreaView = (TextView) convertView.findViewById(R.id.location_area2);

			holder.item2TypeView = (TextView) convertView.findViewById(R.id.button1_2);
			holder.item2ValueView = (TextView) convertView.findViewById(R.id.button2_2);
			holder.item2Layout = (RelativeLayout) convertView.findViewById(R.id.button1_layout_2);
			holder.item2DeleteLayout = (RelativeLayout) convertView.findViewById(R.id.button2_layout_2);

			if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
				holder.item1NameView.setBackgroundResource(R.drawable.detail_bg_keey);
				holder.item2NameView.setBackgroundResource(R.drawable.detail_bg_keey);
			} else {
				holder.item1NameView.setBackgroundResource(R.drawable.detail_bg);
				holder.item2NameView.setBackgroundResource(R.drawable.detail_bg);
			}

			convertView.setTag(holder);
			holders.add(holder);

		} else {
			holder = (LocationViewHolder) convertView.getTag();
		}

		// Row position maps to items position * 2 and position * 2 + 1; for example, row 1 shows
		// items 2 and 3.
		final Area item1 = (Area) getItem(position * 2);
		final Area item2 = (Area) getItem(position * 2 + 1);

		if (item1 != null) {
			holder.item1DetailView.setBackgroundResource(ThemeResources.getSelectedIcon(item1.getFigureType()));
			holder.item1AreaView.setText(item1.getAreaName());
			// Listeners are rebuilt on every bind because a recycled row may now show a different
			// entry and position.
			holder.contentLayout.setOnClickListener(new AreaItem1ClickListener(this, position, item1));
			holder.contentLayout.setOnLongClickListener(new AreaItem1LongClickListener(this, position));

			// selectedIndex is 1-based, so the first entry of row 1 (items index 2) matches 1 * 2
			// + 1 = 3.
			if (position * 2 + 1 == selectedIndex) {
				holder.item1TypeView.setVisibility(View.VISIBLE);
				holder.item1ValueView.setVisibility(View.VISIBLE);
				holder.item1Layout.setVisibility(View.VISIBLE);
				holder.item1DeleteLayout.setVisibility(View.VISIBLE);
				holder.item1TypeView.startAnimation(fadeAnimation);
				holder.item1ValueView.startAnimation(fadeAnimation);
			} else {
				holder.item1TypeView.setVisibility(View.INVISIBLE);
				holder.item1ValueView.setVisibility(View.INVISIBLE);
				holder.item1Layout.setVisibility(View.INVISIBLE);
				holder.item1DeleteLayout.setVisibility(View.INVISIBLE);
			}

			AreaItem1DeleteClickListener deleteClickListener = new AreaItem1DeleteClickListener(this, position, item1);
			AreaItem1EditClickListener editClickListener = new AreaItem1EditClickListener(this, position, item1);
			holder.item1TypeView.setOnClickListener(deleteClickListener);
			holder.item1Layout.setOnClickListener(deleteClickListener);
			holder.item1ValueView.setOnClickListener(editClickListener);
			holder.item1DeleteLayout.setOnClickListener(editClickListener);

			holder.contentLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the slot's space in the row.
			holder.contentLayout.setVisibility(View.INVISIBLE);
		}

		if (item2 != null) {
			holder.item2DetailView.setBackgroundResource(ThemeResources.getSelectedIcon(item2.getFigureType()));
			holder.item2AreaView.setText(item2.getAreaName());
			// item1EditLayout (the button3 view) is the second entry's tap target, and it is
			// hidden when the row has no second entry.
			holder.item1EditLayout.setOnClickListener(new AreaItem2ClickListener(this, position, item2));
			holder.item1EditLayout.setOnLongClickListener(new AreaItem2LongClickListener(this, position));

			// The second entry of row 1 (items index 3) matches (1 + 1) * 2 = 4.
			if ((position + 1) * 2 == selectedIndex) {
				holder.item2TypeView.setVisibility(View.VISIBLE);
				holder.item2ValueView.setVisibility(View.VISIBLE);
				holder.item2Layout.setVisibility(View.VISIBLE);
				holder.item2DeleteLayout.setVisibility(View.VISIBLE);
				holder.item2TypeView.startAnimation(fadeAnimation);
				holder.item2ValueView.startAnimation(fadeAnimation);
			} else {
				holder.item2TypeView.setVisibility(View.INVISIBLE);
				holder.item2ValueView.setVisibility(View.INVISIBLE);
				holder.item2Layout.setVisibility(View.INVISIBLE);
				holder.item2DeleteLayout.setVisibility(View.INVISIBLE);
			}

			AreaItem2DeleteClickListener deleteClickListener = new AreaItem2DeleteClickListener(this, position, item2);
			AreaItem2EditClickListener editClickListener = new AreaItem2EditClickListener(this, position, item2);
			holder.item2TypeView.setOnClickListener(deleteClickListener);
			holder.item2Layout.setOnClickListener(deleteClickListener);
			holder.item2ValueView.setOnClickListener(editClickListener);
			holder.item2DeleteLayout.setOnClickListener(editClickListener);

			holder.item1EditLayout.setVisibility(View.VISIBLE);
		} else {
			holder.item1EditLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
