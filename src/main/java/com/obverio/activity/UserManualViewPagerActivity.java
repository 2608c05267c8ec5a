/*
 * Builds a swipeable run of image pages, one per icon in the application's userStore, with a
 * matching row of dot indicators and a return control that closes the screen. onCreate must
 * inflate the layout before initView, because initView looks up the pager, dot row and return
 * layout by id. A page-change listener keeps the dots in step with the pager. The lifecycle
 * callbacks log, report to MobclickAgent, and register this activity as the application's current
 * activity between onStart and onStop.
 */
package com.obverio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.listview.CustomViewPager;
import com.obverio.listview.ViewPagerAdapter;
import com.obverio.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged user manual (shown in Settings for the com.torvovel.activity build only). One page per
 * image of the application's PackageIcons, with a row of dots marking the current page.
 */
public class UserManualViewPagerActivity extends BaseActivity implements OnClickListener {
	/**
	 * Used as the tag of every log line and as the screen name passed to recordButtonClick.
	 */
	private final String TAG = "UserManualViewPagerActivity";

	private ObveRioApplication mApplication;

	private RelativeLayout returnLayout;
	private CustomViewPager viewPager;
	private LinearLayout dotLayout;

	/**
	 * views and dots run in parallel by index, so entry i of each belongs to icon i.
	 */
	private List views;
	private List dots;

	private void initView() {
		returnLayout = (RelativeLayout) findViewById(R.id.returnLayout);
		viewPager = (CustomViewPager) findViewById(R.id.userManualViewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		returnLayout.setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		views = new ArrayList();
		dots = new ArrayList();
		// One page and one dot per manual image
		for (int icon : getObveRioApplication().userStore.getIcons()) {
			View page = inflater.inflate(R.layout.user_manual_view, null);
			((ImageView) page.findViewById(R.id.userManualImage)).setImageResource(icon);
			views.add(page);

			// Inflating against dotLayout with attachToRoot false gives the dot the row's layout
			// params; the next line then adds it by hand.
			View dot = inflater.inflate(R.layout.dot_item, dotLayout, false);
			dotLayout.addView(dot);
			dots.add(dot);
		}

		viewPager.setAdapter(new ViewPagerAdapter(views));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
		// The listener fires only when the page changes, so the first dot is marked here; with no
		// icons both lists stay empty and nothing is marked.
		selectDot(0);
	}

	/**
	 * Marks the dot of the page shown; every other dot is unselected.
	 */
	private void selectDot(int position) {
		// An index outside the list, such as -1, leaves every dot unselected; with 3 dots and
		// position 1, dots 0 and 2 get the unselect drawable and dot 1 the selected one.
		for (int i = 0; i < dots.size(); i++) {
			((View) dots.get(i)).setBackgroundResource(i == position
					? R.drawable.keey_user_manufal_dot_selected
					: R.drawable.keey_user_manufal_dot_unselect);
		}
	}

	/**
	 * Fetched lazily, so callbacks still reach the application if the field is not yet set.
	 */
	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnLayout:
			AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void updateUI() {
	}

	@Override
	protected void applicationDidEnterBackground() {
		// Forwards the move to the background to the application through onActivityPause.
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		getObveRioApplication().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground() {
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		getObveRioApplication().onActivityResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_manual_viewpager);
		mApplication = ObveRioApplication.getInstance();
		// Runs after setContentView because initView needs the inflated views.
		initView();
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.logDebug(TAG, "onResume");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// Marks this activity as current while it is visible; onStop clears it again.
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}
}
