/*
 * Lets the user pick an area from a list backed by the application's area records, then either
 * closes or, when launched with Operation 11, opens DevConfigActivity. onCreate reads the intent
 * extras in initData before initView, because initView uses mApplication to build the adapter. The
 * adapter is handed callBack and reports a tapped row position to it; the close button and close
 * layout both leave through returnHome. Lifecycle hooks send analytics in onResume and onPause and
 * register the current activity between onStart and onStop.
 */
package com.obverio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.listener.AreaTypeListener;
import com.obverio.listview.AreaListAdapter;
import com.obverio.log.AppLogger;

public class AreaSelectedActivity extends BaseActivity implements
		View.OnClickListener {

	private String TAG = "AreaSelectedActivity";
	ObveRioApplication mApplication = null;
	private LinearLayout jackLocation;
	private TextView locationCloseButton;
	private LinearLayout locationCloseLayout;
	private ListView mListView;
	private AreaListAdapter adapter = null;
	/**
	 * Stays 0 unless the intent carries an Operation extra.
	 */
	int operation = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_area_selected_layout);
		AppLogger.logDebug(TAG, "onCreate");
		
		initData(this);
		initView(this);
		PushAgent.getInstance(this).onAppStart();
	}

	private void initData(Context context) {
		mApplication = ObveRioApplication.getInstance();
		Bundle b = getIntent().getExtras();
		// Without extras or the key, operation keeps its default, and a selection just closes the
		// screen.
		if(null != b){
			if (b.containsKey("Operation")) {
				operation = b.getInt("Operation");
			}
		}
	}

	private void initView(Context context) {
		jackLocation = (LinearLayout) findViewById(R.id.key_location);
		locationCloseButton = (TextView) findViewById(R.id.key_closeLocationButton);
		locationCloseButton.setOnClickListener(this);
		locationCloseLayout = (LinearLayout) findViewById(R.id.key_closeLocationLayout);
		locationCloseLayout.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.key_location_list);
		// The list shown is whatever getAreaDBInfoList returns at this moment; the adapter is not
		// rebuilt later.
		adapter =  new AreaListAdapter(context, callBack, mApplication.getDataAbstract().getAreaDBInfoList());
		mListView.setAdapter(adapter);
		
		if (mApplication.getPackageName().equals("com.torvovel.activity")) {
			jackLocation.setBackgroundResource(R.drawable.about_us_bg);
		}else {
			jackLocation.setBackgroundResource(R.drawable.about_us_bg_l_s);
		}
		
	}
	
	/**
	 * 选择区域
	 */
	AreaTypeListener callBack = new AreaTypeListener() {
		
		@Override
		public void selectAreaType(int position) {
			// The chosen row position is stored before any navigation, so the next screen sees the
			// selection.
			mApplication.getDataAbstract().setCurDevInfor(position);
			if (operation == 11) {
				Intent mIntent = new Intent(AreaSelectedActivity.this,DevConfigActivity.class);
				mIntent.putExtra("KeyComeFrom", 22);
				startActivity(mIntent);
			}
			// Closes in both cases, so with operation 11 this screen is replaced rather than left
			// under the config screen.
			AreaSelectedActivity.this.finish();
		}
	};

	@Override
	public void updateUI() {

	}

	@Override
	protected void onStart() {
		super.onStart();

		AppLogger.logDebug(TAG, "onStart");
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity((BaseActivity) null);
	}

	@Override
	protected void applicationDidEnterBackground() {
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");

		getObveRioApplication().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground() {
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");

		getObveRioApplication().onActivityResume();
	}

	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}
	
	private void returnHome() {
		// Starts HomeActivity only when the application reports none, so closing does not stack a
		// second home screen.
		if (!mApplication.hasHomeActivity()) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();

		AppLogger.logDebug(TAG, "onPause");		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume(){
		super.onResume();

		AppLogger.logDebug(TAG, "onResume");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		AppLogger.logDebug(TAG, "onDestroy");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.key_closeLocationButton:
		case R.id.key_closeLocationLayout:
			AppLogger.recordButtonClick(this, TAG, "locationCloseButton", null);
			returnHome();
			break;
		default:
			break;
		}
	}
}
