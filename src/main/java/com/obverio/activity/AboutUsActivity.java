/*
 * Shows an about-us screen whose layout, title bar colour and background art are picked by the
 * running package name, with the application's uiVersion and language refining one branch.
 * onCreate chooses the layout before initView, because initView looks up views that each layout
 * must supply. Lifecycle hooks log, report to the MobclickAgent analytics and register this screen
 * as the application's current activity while it is started. The BaseActivity start counter calls
 * the background and foreground hooks.
 */
package com.obverio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = "AboutUsActivity";
	private ObveRioApplication mApplication;
	RelativeLayout activityLayout,bg;
	TextView contactTitle,contactTitleLine;
	private RelativeLayout top;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		// Must come before setContentView, since window features can't be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getObveRioApplication().getPackageName().equals("com.torvovel.activity")) {
			setContentView(R.layout.about_us_activity);
		} else if (getObveRioApplication().getPackageName().equals("com.luxcon.activity")) {
			setContentView(R.layout.about_us_activity_yy);
		}else if(getObveRioApplication().getPackageName().equals("com.dornevan.activity")) {
			setContentView(R.layout.about_us_activity_yjj);
		}else if(getObveRioApplication().getPackageName().equals("com.sombor.activity")) {
			setContentView(R.layout.about_us_activity_sombor);
		}else {
			setContentView(R.layout.about_us_activity_ii);
		}
		
		initView(this);
		PushAgent.getInstance(this).onAppStart();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		AppLogger.logDebug(TAG, "onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		AppLogger.logDebug(TAG, "onResume");	
		MobclickAgent.onResume(this);
	}

	private void initView(Context context) {
		activityLayout = (RelativeLayout)findViewById(R.id.activityLayout_id);
		bg = (RelativeLayout)findViewById(R.id.about_us_bg);
		top = (RelativeLayout)findViewById(R.id.title_bar);
		LinearLayout returnLayout = (LinearLayout)findViewById(R.id.return_layout);
		returnLayout.setOnClickListener(this);
		
		// Only layouts outside these two excluded packages are expected to hold the contact title
		// and its underline, so the lookups are guarded the same way.
		if (!getObveRioApplication().getPackageName().equals("com.torvovel.activity") && !getObveRioApplication().getPackageName().equals("com.sombor.activity")) {
			contactTitle = (TextView)findViewById(R.id.contact_id_title_txt);
			contactTitleLine = (TextView)findViewById(R.id.line1);
			contactTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {//更新view时使用的监听器。当view发生了改变，比如状态等。layout以后，draw之前，会回调这个监听器中的方法
			    @Override
			    public void onGlobalLayout() {
			    	// The underline is kept 10 pixels narrower than the title; for example, a
			    	// 200-pixel title gives a 190-pixel line. It re-runs on every global layout
			    	// pass.
			    	int width = contactTitle.getWidth();
			    	contactTitleLine.setWidth(width-10);
			    }
			});//监听是否绘制结束
		}
		
		if (ObveRioApplication.getInstance().getPackageName().equals("com.luxcon.activity")) {
			switch (ObveRioApplication.uiVersion) {
			case UI_V30:
				top.setBackgroundResource(R.color.main_title_bg_v2);
				break;
			default:
				top.setBackgroundResource(R.color.main_title_bg);
				break;
			}
			
			switch (getObveRioApplication().getLanguage()) {
			case CHINESE:
				bg.setBackgroundResource(R.drawable.about_us_bg_chinese);
				break;
			default:
				bg.setBackgroundResource(R.drawable.about_us_bg_english);
				break;
			}		
			
		}else {
			// All other packages drop the title bar background entirely.
			top.setBackgroundDrawable(null);
		}
		// Deferred with post so the widths read come from a laid-out view instead of zero before
		// measurement.
		bg.post(new Runnable() {
	        @Override
	        public void run() {
	        	int activityLayoutWidth = activityLayout.getWidth();
	        	int width = bg.getWidth();
	            int height = bg.getHeight();
	            
	            // Scales bg to fill the activity width while keeping its aspect ratio, multiplying
	            // first so integer division loses less; for example, width 1080 and bg 720 by 480
	            // give 1080*480/720 = 720.
	            int heightToSet=activityLayoutWidth*height/width;
	            
	            AppLogger.logDebug(TAG, "activityLayoutWidth:"+activityLayoutWidth+",width:"+width+", height:"+height);
	            
	            RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(activityLayoutWidth,heightToSet) ;
	            bg.setLayoutParams(wrapParams);
	        }
	    });
		
	}
	@Override
	public void updateUI() {

	}

	@Override
	protected void onStart() {
		super.onStart();
		
		AppLogger.logDebug(TAG, "onStart");	
		// Paired with onStop, which clears the current activity back to null.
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

		// Called by BaseActivity when the last started activity stops, and forwards to the
		// application.
		getObveRioApplication().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground() {
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");

		getObveRioApplication().onActivityResume();
	}

	/**
	 * Lazily caches the application singleton on first use.
	 */
	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}

	@Override
	public void onPause() {
		super.onPause();
		
		AppLogger.logDebug(TAG, "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is handled, and it closes the screen.
		switch(v.getId()) {
		case R.id.return_layout:
			AppLogger.recordButtonClick(AboutUsActivity.this, TAG, "returnLayout", null);
			finish();
			break;
		default:
			break;
		}
	}
}
