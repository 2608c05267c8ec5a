/*
 * Shows a help screen of up to nineteen collapsible questions, where tapping a header row shows or
 * hides the answer view beneath it and a return row closes the screen. onCreate inflates the
 * layout, stores the application object and then calls initView, which looks up every header and
 * answer view, registers this activity as their click listener and picks images and colors. The
 * language, the running package name and the UI version decide the images, the top bar color and
 * whether question 19 appears. onClick keeps one boolean per question in step with its answer's
 * visibility. The lifecycle callbacks log, report to the Umeng agents and register or clear this
 * screen as the application's current activity.
 */
package com.obverio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;

public class QuestionActivity extends BaseActivity implements OnClickListener
{
	/**
	 * Tag passed to every AppLogger call and click record in this class, so log lines and click
	 * events from this screen carry this string.
	 */
	private final String TAG = "UserManualActivity";
	
	//View
	private RelativeLayout top;
	/**
	 * Header rows are the clickable targets; each one toggles the answer view with the same
	 * number.
	 */
	private LinearLayout returnLayout;
	private LinearLayout questionLayout1, questionLayout2, questionLayout3, questionLayout4, questionLayout5, questionLayout6, questionLayout7, questionLayout8;
	private LinearLayout questionLayout9, questionLayout10, questionLayout11, questionLayout12, questionLayout13;
	private LinearLayout questionLayout14, questionLayout15, questionLayout16, questionLayout17 ,questionLayout18;
	private LinearLayout questionLayout19; 
	/**
	 * Answer views that onClick hides and shows; 5 and 10 also get a language-dependent background
	 * image in initView.
	 */
	private TextView  questionContent2, questionContent3, questionContent4, questionContent6, questionContent7, questionContent8, questionContent9;
	private TextView  questionContent11, questionContent12, questionContent13;
	private TextView  questionContent14, questionContent15, questionContent16, questionContent17 ,questionContent18;
	private TextView  questionContent1, questionContent5, questionContent10;
	/**
	 * Answer 19 is a RelativeLayout, not a TextView, so it is looked up by a different id and cast
	 * separately.
	 */
	private RelativeLayout questionContent19;
	
	/**
	 * One flag per question, true while its answer was last set VISIBLE by onClick; each starts
	 * false, so the first tap on a header always sets its answer VISIBLE.
	 */
	private boolean questionVisible1, questionVisible2, questionVisible3, questionVisible4, questionVisible5, questionVisible6, questionVisible7;
	private boolean questionVisible8, questionVisible9, questionVisible10, questionVisible11, questionVisible12, questionVisible13;
	private boolean questionVisible14, questionVisible15, questionVisible16, questionVisible17, questionVisible18, questionVisible19;
	
	/**
	 * Set in onCreate before initView runs and filled lazily by getObveRioApplication if still
	 * null.
	 */
	private ObveRioApplication mApplication;
	
	/**
	 * Sets all nineteen visibility flags to false so that every question starts in the collapsed
	 * state as far as onClick is concerned.
	 */
	public QuestionActivity(){
		questionVisible1 = false;
		questionVisible2 = false;
		questionVisible3 = false;
		questionVisible4 = false;
		questionVisible5 = false;
		questionVisible6 = false;
		questionVisible7 = false;
		questionVisible8 = false;
		questionVisible9 = false;
		questionVisible10 = false;
		questionVisible11 = false;
		questionVisible12 = false;
		questionVisible13 = false;
		questionVisible14 = false;
		questionVisible15 = false;
		questionVisible16 = false;
		questionVisible17 = false;
		questionVisible18 = false;
		questionVisible19 = false;
	}
	//根据语言显示相应的内容
	private void initView(Context context){
		// findViewById reads from the inflated content, so initView must follow setContentView;
		// before it these lookups return null and the setOnClickListener calls below throw.
		top = (RelativeLayout)findViewById(R.id.RelativeLayout_Top);
		returnLayout = (LinearLayout)findViewById(R.id.LinearLayout_Return);
		returnLayout.setOnClickListener(this);
		
		questionLayout1 = (LinearLayout)findViewById(R.id.LinearLayout_Question1);
		questionContent1 = (TextView)findViewById(R.id.TextView_QuestionContent1);
		questionLayout1.setOnClickListener(this);
		
		questionLayout2 = (LinearLayout)findViewById(R.id.LinearLayout_Question2);
		questionContent2 = (TextView)findViewById(R.id.TextView_QuestionContent2);
		questionLayout2.setOnClickListener(this);
		
		questionLayout3 = (LinearLayout)findViewById(R.id.LinearLayout_Question3);
		questionContent3 = (TextView)findViewById(R.id.TextView_QuestionContent3);
		questionLayout3.setOnClickListener(this);
		
		questionLayout4 = (LinearLayout)findViewById(R.id.LinearLayout_Question4);
		questionContent4 = (TextView)findViewById(R.id.TextView_QuestionContent4);
		questionLayout4.setOnClickListener(this);
		
		questionLayout5 = (LinearLayout)findViewById(R.id.LinearLayout_Question5);
		questionContent5 = (TextView)findViewById(R.id.TextView_QuestionContent5);
		questionLayout5.setOnClickListener(this);
		
		questionLayout6 = (LinearLayout)findViewById(R.id.LinearLayout_Question6);
		questionContent6 = (TextView)findViewById(R.id.TextView_QuestionContent6);
		questionLayout6.setOnClickListener(this);
		
		questionLayout7 = (LinearLayout)findViewById(R.id.LinearLayout_Question7);
		questionContent7 = (TextView)findViewById(R.id.TextView_QuestionContent7);
		questionLayout7.setOnClickListener(this);
		
		questionLayout8 = (LinearLayout)findViewById(R.id.LinearLayout_Question8);
		questionContent8 = (TextView)findViewById(R.id.TextView_QuestionContent8);
		questionLayout8.setOnClickListener(this);
		
		questionLayout9 = (LinearLayout)findViewById(R.id.LinearLayout_Question9);
		questionContent9 = (TextView)findViewById(R.id.TextView_QuestionContent9);
		questionLayout9.setOnClickListener(this);
		
		questionLayout10 = (LinearLayout)findViewById(R.id.LinearLayout_Question10);
		questionContent10 = (TextView)findViewById(R.id.TextView_QuestionContent10);
		questionLayout10.setOnClickListener(this);
		
		questionLayout11 = (LinearLayout)findViewById(R.id.LinearLayout_Question11);
		questionContent11 = (TextView)findViewById(R.id.TextView_QuestionContent11);
		questionLayout11.setOnClickListener(this);
		
		questionLayout12 = (LinearLayout)findViewById(R.id.LinearLayout_Question12);
		questionContent12 = (TextView)findViewById(R.id.TextView_QuestionContent12);
		questionLayout12.setOnClickListener(this);
		
		questionLayout13 = (LinearLayout)findViewById(R.id.LinearLayout_Question13);
		questionContent13 = (TextView)findViewById(R.id.TextView_QuestionContent13);
		questionLayout13.setOnClickListener(this);
		
		questionLayout14 = (LinearLayout)findViewById(R.id.LinearLayout_Question14);
		questionContent14 = (TextView)findViewById(R.id.TextView_QuestionContent14);
		questionLayout14.setOnClickListener(this);
		
		questionLayout15 = (LinearLayout)findViewById(R.id.LinearLayout_Question15);
		questionContent15 = (TextView)findViewById(R.id.TextView_QuestionContent15);
		questionLayout15.setOnClickListener(this);
		
		questionLayout16 = (LinearLayout)findViewById(R.id.LinearLayout_Question16);
		questionContent16 = (TextView)findViewById(R.id.TextView_QuestionContent16);
		questionLayout16.setOnClickListener(this);
		
		questionLayout17 = (LinearLayout)findViewById(R.id.LinearLayout_Question17);
		questionContent17 = (TextView)findViewById(R.id.TextView_QuestionContent17);
		questionLayout17.setOnClickListener(this);
		
		questionLayout18 = (LinearLayout)findViewById(R.id.LinearLayout_Question18);
		questionContent18 = (TextView)findViewById(R.id.TextView_QuestionContent18);
		questionLayout18.setOnClickListener(this);
		
		questionLayout19 = (LinearLayout)findViewById(R.id.LinearLayout_Question19);
		questionContent19 = (RelativeLayout)findViewById(R.id.RelativeLayout_QuestionContent19);
		questionLayout19.setOnClickListener(this);
		// Only the CHINESE value selects the _cn images; every other language falls to the default
		// branch.
		switch (getObveRioApplication().getLanguage()) {
		case CHINESE:
			// Answers 5 and 10 are shown as background images rather than text, so the language
			// choice swaps the drawable, not the string.
			questionContent5.setBackgroundResource(R.drawable.question5_cn);
			questionContent10.setBackgroundResource(R.drawable.question10_cn);
			break;

		default:
			questionContent5.setBackgroundResource(R.drawable.question5);
			questionContent10.setBackgroundResource(R.drawable.question10);
			break;
		}
		
		// This reads mApplication directly instead of going through getObveRioApplication(), so
		// initView must run only after onCreate has assigned mApplication; calling it earlier
		// would throw a NullPointerException here.
		if (mApplication.getPackageName().equals("com.obverio.activity") || mApplication.getPackageName().equals("com.luxcon.activity")) {
			
			// For the first two package names the top bar color follows the UI version and
			// question 19 is made visible; the other two branches both hide it.
			switch (ObveRioApplication.uiVersion) {
			case UI_V30:
				top.setBackgroundResource(R.color.background_v3_yellow);
				break;

			default:
				top.setBackgroundResource(R.color.background_blue);
				break;
			}
			questionLayout19.setVisibility(View.VISIBLE);
		} else if (mApplication.getPackageName().equals("com.torvovel.activity")) {
			// This package gets a fixed drawable for the top bar regardless of the UI version.
			top.setBackgroundResource(R.drawable.background_keey_green);
			questionLayout19.setVisibility(View.GONE);
		} else {
			// Any package not matched above uses the same version-based color rule as the first
			// branch but keeps question 19 hidden.
			switch (ObveRioApplication.uiVersion) {
			case UI_V30:
				top.setBackgroundResource(R.color.background_v3_yellow);
				break;

			default:
				top.setBackgroundResource(R.color.background_blue);
				break;
			}
			questionLayout19.setVisibility(View.GONE);
		}
	}
	
	/**
	 * BaseActivity hook; logs and forwards to the application's onActivityPause.
	 */
	@Override
	protected void applicationDidEnterBackground(){
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		getObveRioApplication().onActivityPause();
	}
	
	@Override
	protected void applicationDidEnterForeground(){
		// Counterpart of the hook above, forwarding to onActivityResume.
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		getObveRioApplication().onActivityResume();
	}
	
	/**
	 * Fills mApplication from ObveRioApplication.getInstance only when it is null, so the value
	 * stored in onCreate is kept and reused.
	 */
	public ObveRioApplication getObveRioApplication(){
		if(mApplication == null) mApplication = ObveRioApplication.getInstance();
		return mApplication;
	}
	
	@Override
	public void onClick(View v){
		// Dispatches on the view id; the return row finishes the activity and each question row
		// flips its own flag and answer visibility.
		switch (v.getId()) {
		case R.id.LinearLayout_Return:
			AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
			finish();
			break;
		// Example for any question: first tap, flag false, answer set VISIBLE, flag becomes true;
		// second tap, flag true, answer set GONE, flag becomes false.
		case R.id.LinearLayout_Question1:
			AppLogger.recordButtonClick(this, TAG, "questionLayout1", null);
			if(questionVisible1){
				questionContent1.setVisibility(View.GONE);
			}else {
				questionContent1.setVisibility(View.VISIBLE);
			}
			// The flag is flipped after the visibility change so it always records the state just
			// applied; setting visibility elsewhere without updating it would make the next tap
			// appear to do nothing.
			questionVisible1 = !questionVisible1;
			break;
		case R.id.LinearLayout_Question2:
			AppLogger.recordButtonClick(this, TAG, "questionLayout2", null);
			if(questionVisible2){
				questionContent2.setVisibility(View.GONE);
			}else {
				questionContent2.setVisibility(View.VISIBLE);
			}
			questionVisible2 = !questionVisible2;
			break;
		case R.id.LinearLayout_Question3:
			AppLogger.recordButtonClick(this, TAG, "questionLayout3", null);
			if(questionVisible3){
				questionContent3.setVisibility(View.GONE);
			}else {
				questionContent3.setVisibility(View.VISIBLE);
			}
			questionVisible3 = !questionVisible3;
			break;
		case R.id.LinearLayout_Question4:
			AppLogger.recordButtonClick(this, TAG, "questionLayout4", null);
			if(questionVisible4){
				questionContent4.setVisibility(View.GONE);
			}else {
				questionContent4.setVisibility(View.VISIBLE);
			}
			questionVisible4 = !questionVisible4;
			break;
		case R.id.LinearLayout_Question5:
			AppLogger.recordButtonClick(this, TAG, "questionLayout5", null);
			if(questionVisible5){
				questionContent5.setVisibility(View.GONE);
			}else {
				questionContent5.setVisibility(View.VISIBLE);
			}
			questionVisible5 = !questionVisible5;
			break;
		case R.id.LinearLayout_Question6:
			AppLogger.recordButtonClick(this, TAG, "questionLayout6", null);
			if(questionVisible6){
				questionContent6.setVisibility(View.GONE);
			}else {
				questionContent6.setVisibility(View.VISIBLE);
			}
			questionVisible6 = !questionVisible6;
			break;
		case R.id.LinearLayout_Question7:
			AppLogger.recordButtonClick(this, TAG, "questionLayout7", null);
			if(questionVisible7){
				questionContent7.setVisibility(View.GONE);
			}else {
				questionContent7.setVisibility(View.VISIBLE);
			}
			questionVisible7 = !questionVisible7;
			break;
		case R.id.LinearLayout_Question8:
			AppLogger.recordButtonClick(this, TAG, "questionLayout8", null);
			if(questionVisible8){
				questionContent8.setVisibility(View.GONE);
			}else {
				questionContent8.setVisibility(View.VISIBLE);
			}
			questionVisible8 = !questionVisible8;
			break;
		case R.id.LinearLayout_Question9:
			AppLogger.recordButtonClick(this, TAG, "questionLayout9", null);
			if(questionVisible9){
				questionContent9.setVisibility(View.GONE);
			}else {
				questionContent9.setVisibility(View.VISIBLE);
			}
			questionVisible9 = !questionVisible9;
			break;
		case R.id.LinearLayout_Question10:
			AppLogger.recordButtonClick(this, TAG, "questionLayout10", null);
			if(questionVisible10){
				questionContent10.setVisibility(View.GONE);
			}else {
				questionContent10.setVisibility(View.VISIBLE);
			}
			questionVisible10 = !questionVisible10;
			break;
		case R.id.LinearLayout_Question11:
			AppLogger.recordButtonClick(this, TAG, "questionLayout11", null);
			if(questionVisible11){
				questionContent11.setVisibility(View.GONE);
			}else {
				questionContent11.setVisibility(View.VISIBLE);
			}
			questionVisible11 = !questionVisible11;
			break;
		case R.id.LinearLayout_Question12:
			AppLogger.recordButtonClick(this, TAG, "questionLayout12", null);
			if(questionVisible12){
				questionContent12.setVisibility(View.GONE);
			}else {
				questionContent12.setVisibility(View.VISIBLE);
			}
			questionVisible12 = !questionVisible12;
			break;
		case R.id.LinearLayout_Question13:
			AppLogger.recordButtonClick(this, TAG, "questionLayout13", null);
			if(questionVisible13){
				questionContent13.setVisibility(View.GONE);
			}else {
				questionContent13.setVisibility(View.VISIBLE);
			}
			questionVisible13 = !questionVisible13;
			break;
		case R.id.LinearLayout_Question14:
			AppLogger.recordButtonClick(this, TAG, "questionLayout14", null);
			if(questionVisible14){
				questionContent14.setVisibility(View.GONE);
			}else {
				questionContent14.setVisibility(View.VISIBLE);
			}
			questionVisible14 = !questionVisible14;
			break;
		case R.id.LinearLayout_Question15:
			AppLogger.recordButtonClick(this, TAG, "questionLayout15", null);
			if(questionVisible15){
				questionContent15.setVisibility(View.GONE);
			}else {
				questionContent15.setVisibility(View.VISIBLE);
			}
			questionVisible15 = !questionVisible15;
			break;
		case R.id.LinearLayout_Question16:
			AppLogger.recordButtonClick(this, TAG, "questionLayout16", null);
			if(questionVisible16){
				questionContent16.setVisibility(View.GONE);
			}else {
				questionContent16.setVisibility(View.VISIBLE);
			}
			questionVisible16 = !questionVisible16;
			break;
		case R.id.LinearLayout_Question17:
			AppLogger.recordButtonClick(this, TAG, "questionLayout17", null);
			if(questionVisible17){
				questionContent17.setVisibility(View.GONE);
			}else {
				questionContent17.setVisibility(View.VISIBLE);
			}
			questionVisible17 = !questionVisible17;
			break;
		case R.id.LinearLayout_Question18:
			AppLogger.recordButtonClick(this, TAG, "questionLayout18", null);
			if(questionVisible18){
				questionContent18.setVisibility(View.GONE);
			}else {
				questionContent18.setVisibility(View.VISIBLE);
			}
			questionVisible18 = !questionVisible18;
			break;
		// Question 19 toggles its RelativeLayout the same way; its header may be GONE for some
		// packages, in which case this branch cannot be reached by a tap.
		case R.id.LinearLayout_Question19:
			AppLogger.recordButtonClick(this, TAG, "questionLayout19", null);
			if(questionVisible19){
				questionContent19.setVisibility(View.GONE);
			}else {
				questionContent19.setVisibility(View.VISIBLE);
			}
			questionVisible19 = !questionVisible19;
			break;

		// Any other view id is ignored.
		default:
			break;
		}
	}
	/**
	 * Required by BaseActivity; this screen has nothing to refresh, so the body is empty.
	 */
	@Override
	public void updateUI(){

	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The window title is removed before setContentView, since Android only accepts
		// requestWindowFeature before content is added.
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_question);
		// Must be assigned before initView, which reads mApplication directly for the package name
		// check.
		mApplication = ObveRioApplication.getInstance();
		initView(this);
		
		// Tells the Umeng push agent that the app has started, once per creation of this screen.
		PushAgent.getInstance(this).onAppStart();
	}
	
	@Override
	public void onDestroy()
	{
		
		// Only logs; no views or listeners are released here.
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}
	
	@Override
	public void onPause()
	{
		// MobclickAgent.onPause pairs with the onResume call below so Umeng can time this page.
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		// 友盟统计
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume()
	{
		// Reports resumption to Umeng analytics, matching the onPause call above.
		super.onResume();
		AppLogger.logDebug(TAG, "onResume");
		//友盟统计
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// Registers this screen as the application's current activity while it is started; onStop
		// clears it again.
		getObveRioApplication().setCurrentActivity(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		// The cast fixes which setCurrentActivity overload receives the null, clearing the current
		// activity once this screen is no longer visible.
		getObveRioApplication().setCurrentActivity((BaseActivity)null);
	}

	
	
}
