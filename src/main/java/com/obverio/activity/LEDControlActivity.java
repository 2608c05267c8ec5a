/*
 * Sends lighting commands for the current jack read from the shared data store. Plus/minus buttons
 * step the level, and fixed buttons select numbered light modes. Each click in onClick logs the
 * tap, then calls the task callback with the jack's sn and jack index plus a direction flag or a
 * mode number. initData must run before initView, because initView reads the jack's appliance
 * name.
 */
package com.obverio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.listener.MarkerListener;
import com.obverio.log.AppLogger;
import com.obverio.model.Jack;

public class LEDControlActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = "LEDControlActivity";
	
	private ObveRioApplication mApplication;

	private TextView ledNameAndRemark = null;

	private TextView lightnessMinusBtn = null;
	private TextView lightnessAddBtn = null;
	private TextView colortempMinusBtn = null;
	private TextView colortempAddBtn = null;

	private TextView coldLightBtn = null;
	private TextView natureLightBtn = null;
	private TextView warmLightBtn = null;
	private TextView nightLightBtn = null;
	private TextView functionCodeBtn = null;

	/**
	 * Set once in initData; every command takes its sn and jack index from it.
	 */
	Jack curJackDBInfo = null;

	/**
	 * Both methods send light mode 4 for the current jack.
	 */
	MarkerListener ledControlCallback = new MarkerListener() {
		
		public void startControlTemp() {
			AppLogger.logDebug(TAG, "startControlTemp");
			getObveRioApplication().getTaskCallback().setLightMode(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					4);
		}

		
		public void endControlTemp() {
			AppLogger.logDebug(TAG, "endControlTemp");
			getObveRioApplication().getTaskCallback().setLightMode(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					4);
		}
	};

	/**
	 * Reads the jack the data store marks as current; nothing here checks it for null.
	 */
	private void initData() {
		curJackDBInfo = getObveRioApplication().getDataAbstract()
				.getCurJackDBInfo();

	}

	private void initView(Context context) {

		LinearLayout returnLayout = (LinearLayout) findViewById(R.id.returnLayout);
		returnLayout.setOnClickListener(this);

		ledNameAndRemark = (TextView) findViewById(R.id.ledNameAndRemark);

		lightnessMinusBtn = (TextView) findViewById(R.id.JackDeviceLightness_minus);
		lightnessAddBtn = (TextView) findViewById(R.id.JackDeviceLightness_add);
		colortempMinusBtn = (TextView) findViewById(R.id.JackDeviceColortemp_minus);
		colortempAddBtn = (TextView) findViewById(R.id.JackDeviceColortemp_add);
		
		coldLightBtn = (TextView) findViewById(R.id.cold_light);
		natureLightBtn = (TextView) findViewById(R.id.natural_light);
		warmLightBtn = (TextView) findViewById(R.id.warm_light);
		nightLightBtn = (TextView) findViewById(R.id.night_light);
		functionCodeBtn = (TextView) findViewById(R.id.function_code);


		lightnessMinusBtn.setOnClickListener(this);
		lightnessAddBtn.setOnClickListener(this);
		colortempMinusBtn.setOnClickListener(this);
		colortempAddBtn.setOnClickListener(this);
		
		coldLightBtn.setOnClickListener(this);
		natureLightBtn.setOnClickListener(this);
		warmLightBtn.setOnClickListener(this);
		nightLightBtn.setOnClickListener(this);
		functionCodeBtn.setOnClickListener(this);
		
		// Shows the appliance name as the screen title text.
		ledNameAndRemark.setText(curJackDBInfo.getApplianceName());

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

	@Override
	public void updateUI() {

	}

	/**
	 * Fetches the singleton lazily, so callbacks work before any field is set.
	 */
	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null)
			mApplication = ObveRioApplication.getInstance();
		return mApplication;
	}

	@Override
	public void onClick(View v) {
		// Lightness minus sends false and plus sends true. The colour-temperature minus sends true
		// and plus sends false. The mode buttons send cold 1, warm 2, natural 3, night 4 and
		// function 5.
		switch (v.getId()) {
		case R.id.returnLayout:
			AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
			finish();
			break;
		case R.id.JackDeviceLightness_minus:
			AppLogger.recordButtonClick(this, TAG, "lightnessMinusBtn", null);
			getObveRioApplication().getTaskCallback().adjustLightness(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					false);
			break;
		case R.id.JackDeviceLightness_add:
			AppLogger.recordButtonClick(this, TAG, "lightnessAddBtn", null);
			getObveRioApplication().getTaskCallback().adjustLightness(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					true);
			break;
		case R.id.JackDeviceColortemp_minus:
			AppLogger.recordButtonClick(this, TAG, "colortempMinusBtn", null);
			getObveRioApplication().getTaskCallback().adjustLightness(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					true);
			break;
		case R.id.JackDeviceColortemp_add:
			AppLogger.recordButtonClick(this, TAG, "colortempAddBtn", null);
			getObveRioApplication().getTaskCallback().adjustLightness(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					false);
			break;
		case R.id.cold_light:
			AppLogger.recordButtonClick(this, TAG, "coldLightBtn", null);
			getObveRioApplication().getTaskCallback().setLightMode(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					1);
			break;
		case R.id.natural_light:
			AppLogger.recordButtonClick(this, TAG, "natureLightBtn", null);
			getObveRioApplication().getTaskCallback().setLightMode(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					3);
			break;
		case R.id.warm_light:
			AppLogger.recordButtonClick(this, TAG, "warmLightBtn", null);
			getObveRioApplication().getTaskCallback().setLightMode(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					2);
			break;
		case R.id.night_light:
			AppLogger.recordButtonClick(this, TAG, "nightLightBtn", null);
			getObveRioApplication().getTaskCallback().setLightMode(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					4);
			break;
		case R.id.function_code:
			AppLogger.recordButtonClick(this, TAG, "functionCodeBtn", null);
			getObveRioApplication().getTaskCallback().setLightMode(
					curJackDBInfo.getSn(),
					curJackDBInfo.getJackIndex(),
					5);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		// The title-bar request must come before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.jack_light_service);
		initData();
		initView(this);
		// Notifies the push library that the app has started.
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
		MobclickAgent.onResume(this);
		AppLogger.logDebug(TAG, "onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// Registers this screen as the application's current activity; onStop clears it again.
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity((BaseActivity) null);
	}

}
