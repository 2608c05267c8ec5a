/*
 * Shows a return control and eight question rows, each with an answer that a tap shows or hides.
 * onCreate binds every row to this activity as its click listener. onClick toggles the matching
 * answer's visibility and its expanded flag. The lifecycle methods log, report pause and resume to
 * Umeng analytics, and register this activity with the application while it is visible.
 */
package com.torvovel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.R;
import com.obverio.activity.BaseActivity;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;

public class KeeyFrequentlyQuestionActivity extends BaseActivity implements
		View.OnClickListener {
	private final String tag = "KeeyFrequentlyQuestionActivity";

	private Context context;

	private ObveRioApplication app;

	private LinearLayout returnLayout;

	private LinearLayout question1Layout;
	private TextView answer1View;
	/**
	 * Each expanded flag starts false and flips on every tap of its row, so the first tap shows
	 * the answer. The flag tracks taps, not the answer view's real visibility.
	 */
	private boolean expanded1 = false;

	private LinearLayout question2Layout;
	private TextView answer2View;
	private boolean expanded2 = false;

	private LinearLayout question3Layout;
	private TextView answer3View;
	private boolean expanded3 = false;

	private LinearLayout question4Layout;
	private TextView answer4View;
	private boolean expanded4 = false;

	private LinearLayout question5Layout;
	private TextView answer5View;
	private boolean expanded5 = false;

	private LinearLayout question6Layout;
	private TextView answer6View;
	private boolean expanded6 = false;

	private LinearLayout question7Layout;
	private TextView answer7View;
	private boolean expanded7 = false;

	private LinearLayout question8Layout;
	private TextView answer8View;
	private boolean expanded8 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView adds content; Android throws
		// otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.keey_activity_frequently_question);

		context = this;
		// Set eagerly here; getApp still fetches the instance if it is null.
		app = ObveRioApplication.getInstance();

		// Must follow setContentView, because findViewById returns views only from the inflated
		// layout.
		this.bindViews(context);

		PushAgent.getInstance(context).onAppStart();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		AppLogger.logDebug(tag, "onDestroy");
	}

	@Override
	public void onPause() {

		// Paired with MobclickAgent.onResume in onResume, so analytics sees each visible session
		// begin and end.
		super.onPause();
		AppLogger.logDebug(tag, "onPause");

		// umeng analytics
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		AppLogger.logDebug(tag, "onResume");

		// umeng analytics
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(tag, "onStart");
		// Registers this activity as current while it is started; onStop clears it.
		getApp().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(tag, "onStop");

		getApp().setCurrentActivity(null);
	}

	@Override
	public void updateUI() {

	}

	/**
	 * get the main application
	 */
	public ObveRioApplication getApp() {
		if (app == null) {
			app = ObveRioApplication.getInstance();
		}
		return app;
	}

	@Override
	protected void applicationDidEnterBackground() {
		AppLogger.logInfo(tag, "applicationDidEnterBackground");

		// Forwards the app-level background event to the application; the foreground handler below
		// resumes it.
		getApp().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground() {
		AppLogger.logInfo(tag, "applicationDidEnterForeground");

		getApp().onActivityResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.returnLayout:
			// Finishing returns to whichever activity is below this one on the stack.
			AppLogger.recordButtonClick(context, tag, "returnLayout", null);
			this.finish();
			break;
			
		case R.id.questionLayout1:
			AppLogger.recordButtonClick(this, tag, "questionLayout1", null);
			// When expanded, GONE hides the answer and frees its space, so the rows below move up;
			// otherwise the answer is shown.
			if (expanded1) {
				answer1View.setVisibility(View.GONE);
			}
			else {
				answer1View.setVisibility(View.VISIBLE);
			}
			expanded1 = !expanded1;
			break;
			
		// Rows 2 to 8 repeat the same toggle, each with its own answer view and flag.
		case R.id.questionLayout2:
			AppLogger.recordButtonClick(this, tag, "questionLayout2", null);
			if (expanded2) {
				answer2View.setVisibility(View.GONE);
			}
			else {
				answer2View.setVisibility(View.VISIBLE);
			}
			expanded2 = !expanded2;
			break;
			
		case R.id.questionLayout3:
			AppLogger.recordButtonClick(this, tag, "questionLayout3", null);
			if (expanded3) {
				answer3View.setVisibility(View.GONE);
			}
			else {
				answer3View.setVisibility(View.VISIBLE);
			}
			expanded3 = !expanded3;
			break;
			
		case R.id.questionLayout4:
			AppLogger.recordButtonClick(this, tag, "questionLayout4", null);
			if (expanded4) {
				answer4View.setVisibility(View.GONE);
			}
			else {
				answer4View.setVisibility(View.VISIBLE);
			}
			expanded4 = !expanded4;
			break;
			
		case R.id.questionLayout5:
			AppLogger.recordButtonClick(this, tag, "questionLayout5", null);
			if (expanded5) {
				answer5View.setVisibility(View.GONE);
			}
			else {
				answer5View.setVisibility(View.VISIBLE);
			}
			expanded5 = !expanded5;
			break;
			
		case R.id.questionLayout6:
			AppLogger.recordButtonClick(this, tag, "questionLayout6", null);
			if (expanded6) {
				answer6View.setVisibility(View.GONE);
			}
			else {
				answer6View.setVisibility(View.VISIBLE);
			}
			expanded6 = !expanded6;
			break;
			
		case R.id.questionLayout7:
			AppLogger.recordButtonClick(this, tag, "questionLayout7", null);
			if (expanded7) {
				answer7View.setVisibility(View.GONE);
			}
			else {
				answer7View.setVisibility(View.VISIBLE);
			}
			expanded7 = !expanded7;
			break;
			
		case R.id.questionLayout8:
			AppLogger.recordButtonClick(this, tag, "questionLayout8", null);
			if (expanded8) {
				answer8View.setVisibility(View.GONE);
			}
			else {
				answer8View.setVisibility(View.VISIBLE);
			}
			expanded8 = !expanded8;
			break;

		// Clicks from any other view are ignored.
		default:
			break;
		}
	}

	/**
	 * Every id must exist in the layout; a missing row returns null and its setOnClickListener
	 * call throws.
	 */
	private void bindViews(Context context) {
		returnLayout = (LinearLayout) findViewById(R.id.returnLayout);
		returnLayout.setOnClickListener(this);
		
		question1Layout = (LinearLayout) findViewById(R.id.questionLayout1);
		answer1View = (TextView) findViewById(R.id.answer1View);
		question1Layout.setOnClickListener(this);
		
		question2Layout = (LinearLayout) findViewById(R.id.questionLayout2);
		answer2View = (TextView) findViewById(R.id.answer2View);
		question2Layout.setOnClickListener(this);
		
		question3Layout = (LinearLayout) findViewById(R.id.questionLayout3);
		answer3View = (TextView) findViewById(R.id.answer3View);
		question3Layout.setOnClickListener(this);
		
		question4Layout = (LinearLayout) findViewById(R.id.questionLayout4);
		answer4View = (TextView) findViewById(R.id.answer4View);
		question4Layout.setOnClickListener(this);
		
		question5Layout = (LinearLayout) findViewById(R.id.questionLayout5);
		answer5View = (TextView) findViewById(R.id.answer5View);
		question5Layout.setOnClickListener(this);
		
		question6Layout = (LinearLayout) findViewById(R.id.questionLayout6);
		answer6View = (TextView) findViewById(R.id.answer6View);
		question6Layout.setOnClickListener(this);
		
		question7Layout = (LinearLayout) findViewById(R.id.questionLayout7);
		answer7View = (TextView) findViewById(R.id.answer7View);
		question7Layout.setOnClickListener(this);
		
		question8Layout = (LinearLayout) findViewById(R.id.questionLayout8);
		answer8View = (TextView) findViewById(R.id.answer8View);
		question8Layout.setOnClickListener(this);
	}
}
