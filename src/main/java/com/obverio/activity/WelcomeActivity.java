/*
 * Shows a splash image chosen by package name, then a worker thread moves the user on to
 * HomeActivity after about two seconds. onCreate resolves the application, starts that thread
 * through init, enables push, passes the push registration id to the application and checks it
 * against each stored user whose state is 0. The volatile flags mStopped and mDestroyed carry
 * lifecycle state from the main thread to the worker: a stopped screen holds the wait, and a
 * destroyed one ends it without navigating.
 */
package com.obverio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.model.UserInfo;

import java.util.List;

public class WelcomeActivity extends BaseActivity implements OnClickListener {
	private ImageView welcomePage;
	private String TAG = "WelcomeActivity";
	private Context mContext = this;
	ObveRioApplication mApplication = null;
	long startTime = 0;
	/**
	 * Minimum splash time in milliseconds, counted from startTime.
	 */
	private long waitingTime = 2000;
	/**
	 * Written on the main thread in onStart, onStop and onDestroy and read by the waiting worker,
	 * hence volatile.
	 */
	private volatile boolean mStopped = false;
	private volatile boolean mDestroyed = false;
	
	/**
	 * Finishes after starting HomeActivity so that back does not return to the splash.
	 */
	private void GoToHomeActivity() {
		Intent i = new Intent(mContext, HomeActivity.class);
		startActivity(i);

		finish();
	}

	/**
	 * Taken when no device is stored; it also opens HomeActivity and finishes the splash.
	 */
	private void GoToLearningActivity() {//如果此时没有过config设备，则进入首页
		Intent loadingUI = new Intent(mContext, HomeActivity.class);
		startActivity(loadingUI);
		finish();
	}
	
	/**
	 * Runs on the worker thread started in init. It checks every 200 ms until waitingTime has
	 * passed since startTime and the screen is not stopped, so with 2000 ms the splash stays for
	 * 2000 to about 2200 ms after the thread starts. It returns without navigating once the screen
	 * is destroyed. An interrupt is only logged and the wait goes on.
	 */
	final void GoToNextActivity() {
		long currTime = System.currentTimeMillis();
		while (!mDestroyed && (currTime - startTime <= waitingTime || mStopped)) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			currTime = System.currentTimeMillis();
		}
		if (mDestroyed)
			return;
		// Resumes the application's activity tracking before leaving; which branch runs depends
		// only on whether any device is stored.
		getObveRioApplication().onActivityResume();
		List deviceList = mApplication.getDataAbstract().getWifiDevInfoList().getMomInfos();
		
		if (deviceList.size() > 0) {
			GoToHomeActivity();
		} else
			GoToLearningActivity();
	}
	
	private void init() {
		welcomePage = (ImageView)findViewById(R.id.welcomePage);
		// The image is set only when the view is found; five package names each pick their own
		// image, and any other gets the default.
		if (welcomePage != null) {
			if (mApplication.getPackageName().equals("com.obverio.activity")) {
				welcomePage.setImageResource(R.drawable.welcome_page_obverio);
			} else if (mApplication.getPackageName().equals("com.luxcon.activity")) {
				welcomePage.setImageResource(R.drawable.welcome_page_luxcon); 
			} else if (mApplication.getPackageName().equals("com.torvovel.activity")) {
				welcomePage.setImageResource(R.drawable.welcome_page_keey);
			} else if (mApplication.getPackageName().equals("com.dornevan.activity")) {
				welcomePage.setImageResource(R.drawable.welcome_page_dornevan);
			}
			else if (mApplication.getPackageName().equals("com.sombor.activity")) {
				welcomePage.setImageResource(R.drawable.welcome_page_sombor);
			}else {
				welcomePage.setImageResource(R.drawable.welcome_page);
			}
		}
		
		new Thread(new Runnable() {
			public void run() {
				// startTime is taken on the worker itself, so the wait counts from when the thread
				// actually runs.
				startTime = System.currentTimeMillis();
					
				mApplication = ObveRioApplication.getInstance();
				GoToNextActivity();
			}
		}).start();
	}
	
	@Override
	protected void applicationDidEnterBackground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		getObveRioApplication().onActivityPause();
	}
	
	@Override
	protected void applicationDidEnterForeground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
	}
	
	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null)
			mApplication = ObveRioApplication.getInstance();
		return mApplication;
	}
	
	@Override
	public void onClick(View view) {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// mApplication must be set before init, which reads its package name on this thread.
		mApplication = getObveRioApplication();
		setContentView(R.layout.activity_welcome);
		
		AppLogger.logDebug(TAG, "onCreate");
		
		init();

        //推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        mPushAgent.onAppStart();
        
        // The registration id is handed to the application and then checked for each stored user.
        String device_token = UmengRegistrar.getRegistrationId(this);  
        getObveRioApplication().setServerUrl(device_token);

        AppLogger.logDebug(TAG, "UMeng device_token: " + device_token);

        List userList = getObveRioApplication().getDataAbstract().getUserDBInfoList();
        for (int i = 0; i < userList.size(); i++) {
        	UserInfo userInfo = (UserInfo)userList.get(i);
        	// Only users with state 0 are checked against the token; all others are left
        	// untouched.
        	if (userInfo.getState() == 0)
        		userInfo.checkToken(device_token);
        }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the waiting worker return without opening the next screen.
		mDestroyed = true;
		AppLogger.logDebug(TAG, "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppLogger.logDebug(TAG, "onRestart");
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
		mStopped = false;
		AppLogger.logDebug(TAG, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Holds the worker's wait until onStart clears it, so the next screen opens only while
		// this one is visible.
		mStopped = true;
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}

	@Override
	public void updateUI() {
	}
}
