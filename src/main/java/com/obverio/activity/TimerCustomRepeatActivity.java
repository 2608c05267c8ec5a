/*
 * Lets the user pick the weekdays on which a timer repeats and hands the choice back to the
 * launching activity. init reads a boolean array from the intent's "KeyTimeRepeat" extra, where
 * index 0 is Sunday and index 6 is Saturday, and sets each day's status button from it. Tapping a
 * day row flips that button. Confirming copies the button states back into the same array and
 * returns it under the same key with RESULT_OK, while cancelling returns RESULT_CANCELED with no
 * data. Between onStart and onStop the activity is registered as the application's current
 * activity.
 */
package com.obverio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.statusbtn.TimerRepeatSelectStatusButton;
import com.obverio.log.AppLogger;

public class TimerCustomRepeatActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "TimerCustomRepeatActivity";
	private Context mContext = null;
	private ObveRioApplication mApplication = null;
	
	private  RelativeLayout top;
	private  TimerRepeatSelectStatusButton SundayButton;
	private TimerRepeatSelectStatusButton MondayButton;
	private TimerRepeatSelectStatusButton TuesdayButton;
	private TimerRepeatSelectStatusButton WednesdayButton;
	private TimerRepeatSelectStatusButton ThursdayButton;
	private TimerRepeatSelectStatusButton FridayButton;
	private TimerRepeatSelectStatusButton SaturdayButton;
	/**
	 * Repeat flags for Sunday=0 through Saturday=6. It is the very array read from the intent,
	 * refilled by getRepeatButtonState and sent back on confirm. init reads indexes 0 to 6 with no
	 * null or length check, so the caller must pass at least seven entries.
	 */
	private boolean[] repeatState;

    /**
     * Fetches the application singleton lazily, so lifecycle hooks that run before init still get
     * a non-null instance.
     */
    public ObveRioApplication getObveRioApplication() {
        if (mApplication == null) {
            mApplication = ObveRioApplication.getInstance();
        }
        return mApplication;
    }
	
	@Override
	protected void applicationDidEnterForeground() {
    	AppLogger.logInfo(TAG, "applicationDidEnterForeground");
        getObveRioApplication().onActivityResume();	
	}
	
 
    @Override
    protected void applicationDidEnterBackground() {
    	AppLogger.logInfo(TAG, "applicationDidEnterBackground");
        getObveRioApplication().onActivityPause();
    }
    
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_timerrepeat_custom);
		AppLogger.logDebug(TAG, "onCreate");
		mContext = this;
		// init looks views up by id, so it needs the layout set on the line above.
		init(mContext);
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
	    // Marks this screen as the application's current activity. onStop resets it to null, so
	    // the mark covers only the span from onStart to onStop.
	    getObveRioApplication().setCurrentActivity(this);
	  }
	 
	 @Override
	  protected void onStop() {
	    super.onStop();
	    AppLogger.logDebug(TAG, "onStop");
	    getObveRioApplication().setCurrentActivity(null);
	  }

	@Override
	public void onClick(View v) {
		// The row layout and the inner button of cancel and of confirm share one branch. A tap on
		// a day row flips the matching button through setCheckedNotOnclick. repeatState itself is
		// not touched until confirm.
		switch (v.getId()) {
			case R.id.cancel_repeat_linear:
			case R.id.cancel_repeat_btn:       //cancel
				AppLogger.recordButtonClick(this, TAG, "cancelRepeatButton", null);
				// true means cancel, so every day toggled on this screen is dropped.
				setResult(true);
				break;
			
			case R.id.confirm_repeat_linear:
			case R.id.confirm_repeat_btn:      //OK
				AppLogger.recordButtonClick(this, TAG, "confirmRepeatButton", null);
				setResult(false);
				break;

			//sunday	
			case R.id.sunday:
				AppLogger.recordButtonClick(this, TAG, "SundayLayout", null);
				SundayButton.setCheckedNotOnclick(SundayButton.isChecked() ? false : true);
				break;
			
			//monday
			case R.id.monday:
				AppLogger.recordButtonClick(this, TAG, "MondayLayout", null);
				MondayButton.setCheckedNotOnclick(MondayButton.isChecked() ? false : true);
				break;
			
			//tuesday
			case R.id.tuesday:
				AppLogger.recordButtonClick(this, TAG, "TuesdayLayout", null);
				TuesdayButton.setCheckedNotOnclick(TuesdayButton.isChecked() ? false : true);
				break;
				
			//wednesday
			case R.id.wednesday:
				AppLogger.recordButtonClick(this, TAG, "WednesdayLayout", null);
				WednesdayButton.setCheckedNotOnclick(WednesdayButton.isChecked() ? false : true);
				break;
				
			//thursday
			case R.id.thursday:
				AppLogger.recordButtonClick(this, TAG, "ThursdayLayout", null);
				ThursdayButton.setCheckedNotOnclick(ThursdayButton.isChecked() ? false : true);
				break;
				
			//friday
			case R.id.friday:
				AppLogger.recordButtonClick(this, TAG, "FridayLayout", null);
				FridayButton.setCheckedNotOnclick(FridayButton.isChecked() ? false : true);
				break;
				
			//saturday
			case R.id.saturday:
				AppLogger.recordButtonClick(this, TAG, "SaturdayLayout", null);
				SaturdayButton.setCheckedNotOnclick(SaturdayButton.isChecked() ? false : true);
				break;
				
			default:
				break;
			}
	}

	/**
	 * Copies the seven buttons' checked states into repeatState in Sunday-to-Saturday order,
	 * overwriting the caller's values in place. For example, with only Monday and Friday checked
	 * the array becomes {false,true,false,false,false,true,false}.
	 */
	private void getRepeatButtonState(){
			if(SundayButton.isChecked()){
				repeatState[0] = true;
			}else{
				repeatState[0] = false;
			}
			
			if(MondayButton.isChecked()){
				repeatState[1] = true;
			}else{
				repeatState[1] = false;
			}
			
			if(TuesdayButton.isChecked()){
				repeatState[2] = true;
			}else{
				repeatState[2] = false;
			}
			
			if(WednesdayButton.isChecked()){
				repeatState[3] = true;
			}else{
				repeatState[3] = false;
			}
			
			if(ThursdayButton.isChecked()){
				repeatState[4] = true;
			}else{
				repeatState[4] = false;
			}
			
			if(FridayButton.isChecked()){
				repeatState[5] = true;
			}else{
				repeatState[5] = false;
			}
			
			if(SaturdayButton.isChecked()){
				repeatState[6] = true;
			}else{
				repeatState[6] = false;
			}
			
	}
	/**
	 * Required by BaseActivity. The buttons themselves hold this screen's state, so there is
	 * nothing to redraw here.
	 */
	@Override
	public void updateUI() {

	}
	
	private void init(Context context) {
		//init varaible
		mApplication = ObveRioApplication.getInstance();
		Intent intent = getIntent();
		// getBooleanArrayExtra returns null when the extra is absent, and the init-data block
		// below would then throw, so the launcher has to supply it.
		repeatState = intent.getBooleanArrayExtra("KeyTimeRepeat");
		
		//init view
		top = (RelativeLayout)findViewById(R.id.top);
		
		/*sunday*/
		SundayButton = (TimerRepeatSelectStatusButton)findViewById(R.id.sunday_btn);

		
		/*monday*/
		MondayButton = (TimerRepeatSelectStatusButton)findViewById(R.id.monday_btn);

		
		/*tuesday*/
		TuesdayButton = (TimerRepeatSelectStatusButton)findViewById(R.id.tuesday_btn);

		
		/*wednesday*/
		WednesdayButton = (TimerRepeatSelectStatusButton)findViewById(R.id.wednesday_btn);

		
		/*thursday*/
		ThursdayButton = (TimerRepeatSelectStatusButton)findViewById(R.id.thursday_btn);
	
		
		/*friday*/
		FridayButton = (TimerRepeatSelectStatusButton)findViewById(R.id.friday_btn);
	
		 
		/*saturday*/
		SaturdayButton = (TimerRepeatSelectStatusButton)findViewById(R.id.saturday_btn);
		 
		 
		LinearLayout btn_cancel = (LinearLayout) findViewById(R.id.cancel_repeat_linear);
		btn_cancel.setOnClickListener(this);
	
		LinearLayout btn_ok = (LinearLayout) findViewById(R.id.confirm_repeat_linear);
		btn_ok.setOnClickListener(this);
		
		// Listeners go on the whole day rows, so a tap anywhere on a row reaches the day cases in
		// onClick.
		RelativeLayout sunday = (RelativeLayout)findViewById(R.id.sunday);
		sunday.setOnClickListener(this);
		RelativeLayout monday = (RelativeLayout)findViewById(R.id.monday);
		monday.setOnClickListener(this);
		RelativeLayout tuesday = (RelativeLayout)findViewById(R.id.tuesday);
		tuesday.setOnClickListener(this);
		RelativeLayout wednesday = (RelativeLayout)findViewById(R.id.wednesday);
		wednesday.setOnClickListener(this);
		RelativeLayout thursday = (RelativeLayout)findViewById(R.id.thursday);
		thursday.setOnClickListener(this);
		RelativeLayout friday = (RelativeLayout)findViewById(R.id.friday);
		friday.setOnClickListener(this);
		RelativeLayout saturday = (RelativeLayout)findViewById(R.id.saturday);
		saturday.setOnClickListener(this);
		
		//init data
		if(repeatState[0]){
			// Each button starts from the array passed in, so reopening the screen shows the days
			// chosen before.
			SundayButton.setCheckedNotOnclick(true);
		}else{
			SundayButton.setCheckedNotOnclick(false);
		}
		
		if(repeatState[1]){
			MondayButton.setCheckedNotOnclick(true);
		}else{
			MondayButton.setCheckedNotOnclick(false);
		}
		
		if(repeatState[2]){
			TuesdayButton.setCheckedNotOnclick(true);
		}else{
			TuesdayButton.setCheckedNotOnclick(false);
		}
		
		if(repeatState[3]){
			WednesdayButton.setCheckedNotOnclick(true);
		}else{
			WednesdayButton.setCheckedNotOnclick(false);
		}
		
		if(repeatState[4]){
			ThursdayButton.setCheckedNotOnclick(true);
		}else{
			ThursdayButton.setCheckedNotOnclick(false);
		}
		
		if(repeatState[5]){
			FridayButton.setCheckedNotOnclick(true);
		}else{
			FridayButton.setCheckedNotOnclick(false);
		}
		
		if(repeatState[6]){
			SaturdayButton.setCheckedNotOnclick(true);
		}else{
			SaturdayButton.setCheckedNotOnclick(false);
		}
		
		//init UIVerion
		switch (ObveRioApplication.uiVersion) {
			case UI_V30:
		   		// Under UI_V30, one specific package name gets its own header drawable. Every
		   		// other package sets the header from a fixed numeric resource id.
		   		if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
		   			top.setBackgroundResource(R.drawable.keey_top_background2);
		   		}else{
			   		top.setBackgroundResource(2131099735);
		   		}
	   			
				break;

			default:
		   		// Any other UI version applies the same package-name check, but with a different
		   		// numeric resource id.
		   		if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
		   			top.setBackgroundResource(R.drawable.keey_top_background2);
		   		}else{
			   		top.setBackgroundResource(2131099734);
		   		}
		   		
				break;
			}
   	
		
	}

	/**
	 * Overloads Activity.setResult with a cancel flag and always finishes the activity, so it must
	 * be the last step of a click branch. On confirm, repeatState is refreshed from the buttons
	 * first, then returned under the same key it arrived with.
	 */
	private void setResult(boolean isCancel){
		if(isCancel == true){
			this.setResult(RESULT_CANCELED);
		}else{
			getRepeatButtonState();
			Intent intent = new Intent();
			intent.putExtra("KeyTimeRepeat", repeatState);
			this.setResult(RESULT_OK, intent);
		}
		this.finish();
	}

}
