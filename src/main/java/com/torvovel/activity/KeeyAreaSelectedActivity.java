/*
 * Shows a two-column grid of area tiles, one per themed icon. onCreate reads the Operation extra,
 * then builds every tile at the container's origin and waits for the first layout pass. That pass
 * calls layoutAreas, which computes one slot per tile and slides each tile from the first slot to
 * its own slot while it fades in. A tap on a tile goes through AreaClickListener to
 * AreaTypeHandler, which uses the stored operation. The close controls return home instead.
 */
package com.torvovel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.R;
import com.obverio.activity.BaseActivity;
import com.obverio.activity.HomeActivity;
import com.obverio.application.ObveRioApplication;
import com.obverio.draw.Point;
import com.obverio.layout.AreaRelativeLayout;
import com.obverio.listener.AreaTypeListener;
import com.obverio.ui.ThemeResources;
import com.obverio.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class KeeyAreaSelectedActivity extends BaseActivity implements View.OnClickListener {

	String logTag = "KeeyAreaSelectedActivity";

	private ObveRioApplication app = null;

	/**
	 * Defaults to 0 when the Operation extra is absent. AreaTypeHandler opens the device config
	 * screen only when it is 11.
	 */
	int operation = 0;
	private LinearLayout closeLayout;
	private TextView closeButton;
	// area selected
	AreaRelativeLayout areaLayout;
	private RelativeLayout areaContainer;

	private int screenWidth = 0;
	/**
	 * Filled by AreaLayoutListener before it calls layoutAreas; both are 0 until then.
	 */
	int areaItemWidth = 0;
	int areaItemHeight = 0;
	private int leftX = 0;
	private int rightX = 0;
	// layout Y
	private int intervalY = 0;

	// animation duration
	private long animationDuration = 5000;

	// default area count
	private int areaCount = 20;
	// area positions.
	private List areaPositions = null;
	// area items
	List areaItems;
	/**
	 * Parallel arrays: entry i gives the icon and label of tile i.
	 */
	int[] areaIds;
	String[] areaNames;

	View.OnClickListener itemClickListener = new AreaClickListener(this);


	View.OnLongClickListener itemLongClickListener = new AreaLongClickListener(
			this);

	AreaTypeListener areaTypeListener = new AreaTypeHandler(this);

	@Override
	public void updateUI() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.keey_activity_area_selected);

		AppLogger.logDebug(logTag, "onCreate");
		// Reads the extras before any tile can be tapped, so the handler sees the right operation.
		this.readExtras(this);

		this.initViews(this);
		
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.logDebug(logTag, "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.logDebug(logTag, "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		AppLogger.logDebug(logTag, "onResume");
		
		// umeng analytics
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(logTag, "onStart");
		// Registers this activity with the application while it is visible; onStop clears the
		// registration.
		getApp().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(logTag, "onStop");
		getApp().setCurrentActivity(null);
	}

	
	@Override
	protected void applicationDidEnterBackground() {
		AppLogger.logInfo(logTag, "applicationDidEnterBackground");

		getApp().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground() {
		AppLogger.logInfo(logTag, "applicationDidEnterForeground");

		getApp().onActivityResume();
	}

	private void readExtras(Context context) {
		Bundle extras = getIntent().getExtras();
		// With no extras, or no Operation key, operation stays 0.
		if (extras != null) {
			if (extras.containsKey("Operation")) {
				operation = extras.getInt("Operation");
			}
		}
	}

	public ObveRioApplication getApp() {
		// Fetched lazily, so getApp works even before onCreate has run.
		if (app == null) {
			app = ObveRioApplication.getInstance();
		}
		return app;
	}
	
	/**
	 * Column x values center a tile in each half of the screen, and the row gap is a fifth of the
	 * tile height. For a screen 1080 wide and a tile 280 wide: leftX = (540 - 280) / 2 = 130 and
	 * rightX = 130 + 540 = 670.
	 */
	final void layoutAreas() {
		
		// calculate layout
		leftX = (screenWidth / 2 - areaItemWidth) / 2;
		rightX = leftX + screenWidth / 2;

		// For a tile height of 200, intervalY = 40.
		intervalY = areaItemHeight / 5;

		AppLogger.logDebug(logTag, "AreaItemWidth:" + areaItemWidth
				+ ", AreaItemHeight" + areaItemHeight + ", NO_1_X:" + leftX
				+ ", NO_2_X:" + rightX + ", IntervalY:" + intervalY);

		areaPositions = new ArrayList<Point>();
		// Even indexes go in the left column and odd ones in the right; the row is index / 2.
		// Index 3 with the numbers above gives (670, 40 + 240 * 1) = (670, 280).
		for (int index = 0; index < areaItems.size(); index++) {
			Point point = new Point(index % 2 == 0 ? leftX : rightX, intervalY
					+ (areaItemHeight + intervalY) * (index / 2));
			areaPositions.add(point);
		}

		// Animates one tile per icon id, in order. areaNames must be at least as long as areaIds.
		for (int index = 0; index < areaIds.length; index++) {
			animateArea(areaIds[index], areaNames[index]);
		}
	}

	/**
	 * Claims the first unused tile for this icon and name and places it at the slot matching its
	 * order. It then animates the tile from slot 0 to that slot.
	 */
	private void animateArea(int imageResId, String name) {

		// select unUsed area item.
		int unUsedIndex = -1;
		int usedIndex = 0;
		AreaItem unUsed = null;

		// usedIndex counts the used tiles before the first unused one, and that count becomes the
		// claimed tile's slot.
		for (int index = 0; index < areaItems.size(); index++) {

			AreaItem item = (AreaItem) areaItems.get(index);
			if (item.backgroundResId == -1) {
				unUsedIndex = index;
				unUsed = item;
				unUsed.setBackgroundResId(imageResId);
				unUsed.setName(name);
				unUsed.setSelected(false);
				unUsed.setIndex(usedIndex);
				unUsed.getView().setVisibility(View.VISIBLE);
				break;
			} else {
				usedIndex++;
			}
		}

		// When every tile is already used, as on a repeated layoutAreas pass, nothing moves and
		// only the final log runs.
		if (unUsedIndex >= 0) {
			Point startPoint = (Point) areaPositions.get(0);
			Point desPoint = (Point) areaPositions.get(usedIndex);
			// The view sits at its final slot, and the translation runs from (slot 0 minus
			// destination) to zero, so it looks like it starts at slot 0. For destination (670,
			// 280) and slot 0 (130, 40), it starts at offset (-540, -240).
			unUsed.getView().setX(desPoint.getX());
			unUsed.getView().setY(desPoint.getY());
			Animation translateAnimation = new TranslateAnimation(
					startPoint.getX() - desPoint.getX(), 0,
					startPoint.getY() - desPoint.getY(), 0);
			translateAnimation.setDuration(animationDuration);
			// Keeps the end state of the translation after it finishes.
			translateAnimation.setFillAfter(true);

			AppLogger.logDebug(logTag, "stratX:" + startPoint.getX()
					+ ", startY:" + startPoint.getY() + ", endX:"
					+ desPoint.getX() + ", endY:" + desPoint.getY());

			Animation alpha = new AlphaAnimation(0.1f, 1.0f);
			alpha.setDuration(animationDuration);

			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alpha);

			unUsed.getView().startAnimation(translateAnimation);

			unUsed.getView().setAnimation(animationSet);
			animationSet.setFillAfter(true);

			// Each used tile after the claimed one gets its slot index advanced by one and a
			// translation between the next slot and the claimed tile's slot. viewIndex + 1 must
			// stay inside areaPositions.
			for (int index = unUsedIndex + 1; index < areaItems.size(); index++) {
				AreaItem unUsedTemp = (AreaItem) areaItems.get(index);
				if (unUsedTemp.backgroundResId != -1) {

					int viewIndex = ((AreaItem) areaItems.get(index))
							.getIndex();
					Point startPoint_ = (Point) areaPositions.get(viewIndex);
					Point endPoint_ = (Point) areaPositions.get(viewIndex + 1);

					((AreaItem) areaItems.get(index)).setIndex(viewIndex + 1);

					Animation translateAnimation_ = new TranslateAnimation(
							endPoint_.getX(), desPoint.getX(),
							endPoint_.getY(), desPoint.getY());
					translateAnimation_.setDuration(animationDuration);

					((AreaItem) areaItems.get(index)).getView().startAnimation(
							translateAnimation_);

					usedIndex++;
				}
			}
		}

		AppLogger.logDebug(logTag,
				"areaLayout height:"
						+ areaContainer.getLayoutParams().height);
	}

	@SuppressLint("InflateParams")
	private void initViews(Context context) {
		
		// One tile is built per icon id. An empty array leaves areaItems empty, and the get(0)
		// below then throws.
		areaIds = ThemeResources.selectedIcons;
		areaNames = ThemeResources.labels;
		areaCount = areaIds.length;


		closeButton = (TextView) findViewById(R.id.modelCloseButton);
		closeButton.setOnClickListener(this);

		closeLayout = (LinearLayout) findViewById(R.id.modelReturnLayout);
		closeLayout.setOnClickListener(this);

		areaContainer = (RelativeLayout) findViewById(R.id.areaContainer);
		// All tiles share one params object pinned to the top-left, so setX and setY act as
		// offsets from the container's corner.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		areaItems = new ArrayList<AreaItem>();
		for (int index = 0; index < areaCount; index++) {
			// The area id given to each tile is its list index, so a tap reports the position in
			// areaIds, not the icon resource.
			AreaItem item = new AreaItem(this, this, index);
			item.getView().setOnClickListener(itemClickListener);
			item.getView().setOnLongClickListener(itemLongClickListener);
			areaItems.add(item);
			item.getView().setLayoutParams(params);
			areaContainer.addView(item.getView(), params);
			// Every tile starts at the origin until layoutAreas moves it.
			item.getView().setX(0);
			item.getView().setY(0);
		}

		// layout areaItems
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		areaLayout = (AreaRelativeLayout) getLayoutInflater().inflate(
				R.layout.keey_item_model, null);

		((AreaItem) areaItems.get(0)).getView().getViewTreeObserver()
				.addOnGlobalLayoutListener(new AreaLayoutListener(this));
	}

	private void returnToHome() {
		// Starts HomeActivity only when the application reports none; this screen finishes in both
		// cases.
		if (!getApp().hasHomeActivity()) {
			Intent intent = new Intent(this, HomeActivity.class);
			this.startActivity(intent);
		}
		this.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both close controls fall through to the same return path.
		case R.id.modelCloseButton:
		case R.id.modelReturnLayout:
			AppLogger.recordButtonClick(this, logTag, "locationCloseButton",
					null);
			returnToHome();
			break;
		default:
			break;
		}
	}
}
