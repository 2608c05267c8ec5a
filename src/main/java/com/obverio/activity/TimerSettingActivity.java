/*
 * Edits one device timer. init copies the ModuleState passed in the "Timers" extra into a
 * TimerConfig. The hour and minute wheels, the on/off switch and the weekly-repeat screen all
 * write back into that config and refresh the status tip. The "Operation" extra picks the path: 14
 * adds, 15 modifies, and the delete button removes the timer. Each remote call runs on a new
 * thread through the application's task callback and updates the local timer store on success.
 * Failures are reported by posting codes to the handler, which shows a one-button dialog. The
 * timerLock flag keeps recomputing the action time apart from the add and modify requests.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.model.TimerConfig;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.LoadingDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.protocol.L1Data;
import com.obverio.protocol.data.TimerRecord;
import com.obverio.state.ModuleState;
import com.obverio.statusbtn.TimerStatusButton;
import com.obverio.log.AppLogger;
import com.obverio.log.ConvertUtils;

import java.sql.Date;
import java.util.Calendar;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class TimerSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private final String TAG = "TimerSettingActivity";

	/**
	 * Message codes posted to handler; each one maps to a single error string shown in the
	 * one-button dialog.
	 */
	private final int MODIFY_TIMER_FAIL = 1;
	private final int CREATE_TIMER_FAIL = 2;
	private final int DEL_TIMER_FAIL = 3;
	private final int NETWORK_NOT_REACH = 4;
	private final int TIMER_NUM_UPPER_LIMIT = 5;
	private final int TIMER_NOT_EXIST = 6;

	private String addTimerMsg; 
	private String modifyTimerMsg; 
	private String delTimerMsg; 
	private RelativeLayout top;
	private TextView cancelButton;
	private LinearLayout cancelLayout;
	private TextView confirmButton;
	private LinearLayout confirmLayout;
	private TextView delTimerButton;
	private TextView timerRepeatContent;
	private RelativeLayout repeatTypeLayout;
	private TextView timerRepeatArrow;
	public TimerStatusButton timerActionSWButton;
	private RelativeLayout deltimerButtomTab;
	TextView clockTips;

	LoadingDialog LoadingDialog;
	OneButtonDialog OneBtnSmallDialog;

	private WheelView hourWheelView;
	private int hour;
	private WheelView minsWheelView;
	private int mins;

	Context mContext = null;
	/**
	 * Seconds in a minute and in a day, used to shift the action time, which is held in seconds
	 * since the epoch.
	 */
	private final int minSeconds=60;
	private final int daySeconds=86400;
	/**
	 * Read from the "Operation" extra in init. 14 is handled as add and 15 as modify; with any
	 * other value, confirm does nothing and only cancel and delete act.
	 */
	private int operation = 0;

	ModuleState timeIntentData = null;

	/**
	 * Day-of-week flags. Index i mirrors bit i of the weekly mask as decoded in init, and the
	 * array is sent to and replaced from the repeat screen.
	 */
	boolean[] repeatState = new boolean[7];
	ObveRioApplication mApplication = null;
	/**
	 * Set by lockTimer and cleared by unlockTimer; it guards timerDBInfo's action time while it is
	 * recomputed or sent.
	 */
	private boolean timerLock = false;

	private void customTimerRepeat(boolean[] selected) {
		// Hands the current flags to the repeat screen; onActivityResult acts on the result code
		// alone and does not check the request code.
		Intent resultIntent = new Intent(mContext, TimerCustomRepeatActivity.class);
		resultIntent.putExtra("KeyTimeRepeat", selected);
		startActivityForResult(resultIntent, 0);
	}

	TimerConfig timerDBInfo;
	
	/**
	 * Reads both wheels and writes the resulting action time and weekly mask into timerDBInfo; the
	 * wheel listener calls it while holding the lock.
	 */
	final void getTimer() {
		hour = hourWheelView.getCurrentItem();
		mins = minsWheelView.getCurrentItem();
	
		// 23:00 convert to seconds
		Calendar c = Calendar.getInstance();
		// Now in whole seconds since the epoch, compared against the picked time below.
		int currentTime = (int) (c.getTime().getTime() / 1000);
		int currentMinute=c.get(Calendar.MINUTE);
		c.set(Calendar.HOUR_OF_DAY,hour );
		c.set(Calendar.MINUTE,mins);
		c.set(Calendar.SECOND, 0);
		int actionTime=(int)(c.getTime().getTime() / 1000);
		// Re-reads the minute from the picked instant so it can be compared with the current
		// minute.
		c.setTime(new Date((long)actionTime*1000));
		int minute=c.get(Calendar.MINUTE);
		// The picked time is today's date at hh:mm:00. It moves to tomorrow if that is already
		// past, or if the picked time is at most 60 s ahead and falls in the current
		// minute. Example: at 14:30:20, picking 14:30 gives 14:30:00, which is earlier, so the
		// timer fires tomorrow at 14:30.
		if(actionTime<currentTime || 
           (actionTime-currentTime<=minSeconds &&  
		 currentMinute==minute)){
			actionTime+=daySeconds;
		}else{         
			// Otherwise, a result more than a day ahead is pulled back by one day.
			if((actionTime-currentTime)>daySeconds){
				actionTime-=daySeconds;  
			}  
		}

		timerDBInfo.setActionTime(actionTime);
		// Get timer repeat weekly options
		int days = ConvertUtils.bitsToInt(repeatState.clone());
		timerDBInfo.setWeekMask(days);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MODIFY_TIMER_FAIL:
				String error_msg = mContext
						.getString(R.string.event_modify_fail);
				OneBtnSmallDialog.show(error_msg);
				break;
			case CREATE_TIMER_FAIL:
				String error_msg1 = mContext
						.getString(R.string.event_add_fail);
				OneBtnSmallDialog.show(error_msg1);
				break;
			case DEL_TIMER_FAIL:
				String error_msg2 = mContext
						.getString(R.string.event_del_fail);
				OneBtnSmallDialog.show(error_msg2);
				break;
			case NETWORK_NOT_REACH:
				String error_msg3 = mContext
						.getString(R.string.net_not_reachable);
				OneBtnSmallDialog.show(error_msg3);
				break;
			case TIMER_NUM_UPPER_LIMIT:
				String error_msg4 = mContext
						.getString(R.string.timer_num_upper_limit);
				OneBtnSmallDialog.show(error_msg4);
				break;
			case TIMER_NOT_EXIST:
				String error_msg5 = mContext
						.getString(R.string.timer_msg_description);		
				OneBtnSmallDialog.show(error_msg5);
				break;		
			}
		}
	};

	private void init(Context mContext) {

		mApplication = ObveRioApplication.getInstance();

		addTimerMsg = mContext.getString(R.string.event_adding);
		modifyTimerMsg = mContext.getString(R.string.event_modifying);
		delTimerMsg = mContext.getString(R.string.event_delting);

		top = (RelativeLayout) findViewById(R.id.setting_top_layout);

		cancelButton = (TextView) findViewById(R.id.btn_back);
		cancelLayout = (LinearLayout) findViewById(R.id.back_button_layout);
		confirmButton = (TextView) findViewById(R.id.btn_next);
		confirmLayout = (LinearLayout) findViewById(R.id.next_button_layout);
		timerRepeatContent = (TextView) findViewById(R.id.timer_setting_selected);
		repeatTypeLayout = (RelativeLayout) findViewById(R.id.timer_button_setting_layout);
		timerRepeatArrow = (TextView) findViewById(R.id.timer_right_arrow);
		timerActionSWButton = (TimerStatusButton) findViewById(R.id.timer_button_onofoff);
		deltimerButtomTab = (RelativeLayout) findViewById(R.id.settings_timer_delete_button);
		clockTips = (TextView)findViewById(R.id.timer_clock_tip);

		Intent intent = getIntent();
		// A missing extras bundle throws here, so callers must always pass the "Operation" extra.
		operation = intent.getExtras().getInt("Operation");

		// Add timer
		if (operation == 14) {
			deltimerButtomTab.setVisibility(View.INVISIBLE);
		} else {
			deltimerButtomTab.setVisibility(View.VISIBLE);
		}

		// This extra must be present as well, since every field of the config below is read from
		// it.
		timeIntentData = (ModuleState) intent.getSerializableExtra("Timers");
		
		// Builds the editable config from the passed state: mode holds the action time in seconds,
		// values the action mask, level the device type, flag the enable state, title the serial,
		// label the remark, options the relay mask and slot the timer index.
		timerDBInfo = new TimerConfig();
		timerDBInfo.setActionTime(timeIntentData.getMode());
		timerDBInfo.setActionMask(timeIntentData.getValues());
		timerDBInfo.setDevType(timeIntentData.getLevel());
		timerDBInfo.setEnable(timeIntentData.getFlag());
		timerDBInfo.setSn(timeIntentData.getTitle());
		timerDBInfo.setRemark(timeIntentData.getLabel());
		timerDBInfo.setRlyMask(timeIntentData.getOptions());
        timerDBInfo.setTimerIndex(timeIntentData.getSlot());	

		cancelButton.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);
		repeatTypeLayout.setOnClickListener(this);
		timerRepeatArrow.setOnClickListener(this);

		// The switch shows and edits only the first active entry of the action mask.
		int firstActiveIndex=timerDBInfo.firstActiveIndex();

		timerActionSWButton.setCheckedNotOnclick(timeIntentData.getValueAt(firstActiveIndex));
		timerActionSWButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                AppLogger.recordButtonClick(TimerSettingActivity.this,TAG,"timerActionSWButton",null);
                int firstActiveIndex=timerDBInfo.firstActiveIndex();
                // Both the passed state and the config are updated, then refresh lets the tip text
                // reflect the new value.
                timeIntentData.setValueAt(firstActiveIndex,((TimerStatusButton)v).isChecked());
                timerDBInfo.setActionMaskItem(firstActiveIndex,((TimerStatusButton)v).isChecked());
                timerDBInfo.refresh();
                clockTips.setText(timerDBInfo.getSecondaryStatusText());
           }
        });
		hourWheelView = (WheelView) findViewById(R.id.time_hour);
		minsWheelView = (WheelView) findViewById(R.id.time_mins);
		delTimerButton = (TextView) findViewById(R.id.btn_delete_timer);
		delTimerButton.setOnClickListener(this);

		// Wheel positions equal their values (0 to 23 and 0 to 59), so getCurrentItem returns the
		// hour or minute directly.
		hourWheelView.setAdapter(new NumericWheelAdapter(0, 23));
		hourWheelView.setLabel(mContext.getResources().getString(R.string.hour));
		hourWheelView.setCyclic(true);

		minsWheelView.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		minsWheelView.setLabel(mContext.getResources().getString(R.string.mins));
		minsWheelView.setCyclic(true);

		// Each wheel change recomputes the action time under the lock and refreshes the tip.
		OnWheelChangedListener OnWheelChangedListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue,
					int newValue) {
				lockTimer();
				getTimer();
				clockTips.setText(timerDBInfo.getSecondaryStatusText());
				unlockTimer();
			}
		};
		hourWheelView.addChangingListener(OnWheelChangedListener);
		minsWheelView.addChangingListener(OnWheelChangedListener);

		// Shows the stored action time in the device's default time zone, because the Date getters
		// use it. For example, a stored time of 3600 seconds shows as 01:00 in a UTC zone.
		java.util.Date date = new java.util.Date(timeIntentData.getMode()*1000L);
		hourWheelView.setCurrentItem(date.getHours());
		minsWheelView.setCurrentItem(date.getMinutes());

		timerDBInfo.setWeekMask(timeIntentData.getIndex());
		int repeatStatus = timeIntentData.getIndex();
		// The loop only sets flags and the array starts all false, so a mask of 0b0000101 marks
		// days 0 and 2 and leaves the rest off.
		for (int i = 0; i < repeatState.length; i++) {
			if ((repeatStatus & (1 << i)) != 0) {
				repeatState[i] = true;
			}
		}
				 
		timerRepeatContent.setText(timerDBInfo.getWeekMaskText());
		clockTips.setText(timerDBInfo.getSecondaryStatusText());

		OneBtnSmallDialog = new OneButtonDialog(this);
		// Every error dialog closes the screen once it is confirmed.
		OneBtnSmallDialog.setCallback(new DialogCallback() {
			@Override
			public void Cancel() {
			}

			@Override
			public void Confirm() {
				finish();
			}
		});

		LoadingDialog = new LoadingDialog(mContext);
		// Title bar background: a fixed drawable for one specific package name; otherwise green
		// for the V30 UI and blue for any other version.
		switch (ObveRioApplication.uiVersion) {
		case UI_V30:
		    if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
		    	top.setBackgroundResource(R.drawable.animal_jpg_setting_top);
		    else
		        top.setBackgroundResource(R.color.text_green);
			break;
		default:
			if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
				top.setBackgroundResource(R.drawable.animal_jpg_setting_top);	
			else
			    top.setBackgroundResource(R.color.text_blue);
			break;
		}
	}

	private boolean isLockTimer(){
		return timerLock;
	}
	
	final void lockTimer() {
		// Polls every 100 ms until the flag is cleared, then takes it. Each caller must release it
		// with unlockTimer on every exit path, as the wheel listener and the add and modify
		// threads do.
		while(isLockTimer()){
        	try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		}
		timerLock=true;
	}
	
	final void unlockTimer() {
		timerLock=false;
	}
	
	/**
	 * Applies the same move-to-tomorrow rule as getTimer to the stored action time, so a stale
	 * time is pushed one day ahead before the add request. For example, 08:00 today checked at
	 * 09:15 becomes 08:00 tomorrow.
	 */
	final void updateActionTimer() {
		Calendar c = Calendar.getInstance();
		int currentTime = (int) (c.getTime().getTime() / 1000);
		int currentMinute=c.get(Calendar.MINUTE);
        
		c.setTime(new Date((long)timerDBInfo.getActionTime()*1000));
		int minute=c.get(Calendar.MINUTE);
		
		if(timerDBInfo.getActionTime()<currentTime || 
           (timerDBInfo.getActionTime()-currentTime<=minSeconds &&  
		   currentMinute==minute)){
			AppLogger.logWarn(TAG,"Curtime: "+currentTime+", actionTime: "+timerDBInfo.getActionTime()+
					                " is the same time, set actiontime to tomorrow! ");	
			timerDBInfo.setActionTime(timerDBInfo.getActionTime()+daySeconds);
		}
	}
	
	@Override
	protected void applicationDidEnterBackground() {
		AppLogger.logInfo(TAG,"applicationDidEnterBackground");
		// Forwards the background and foreground transitions to the application so it can pause
		// and resume its own work.
		getObveRioApplication().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground() {
		AppLogger.logInfo(TAG,"applicationDidEnterForeground");
		getObveRioApplication().onActivityResume();
	}

    public ObveRioApplication getObveRioApplication() {
        // Fetches the singleton lazily in case this is called before init has set the field.
        if(mApplication==null){
            mApplication=ObveRioApplication.getInstance();
        }
        return mApplication;
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			boolean customDays[] = data.getBooleanArrayExtra("KeyTimeRepeat");
			// Results of any other length leave the current flags untouched.
			if (customDays != null && customDays.length == 7) {
				repeatState = customDays.clone();
				int weekdays = ConvertUtils.bitsToInt(repeatState);
				// The new mask goes into the passed state, the config and the label, so a later
				// save sends it.
				timeIntentData.setIndex(weekdays);
				timerDBInfo.setWeekMask(weekdays);
				timerRepeatContent.setText(ConvertUtils.bitsToWeekdayText(weekdays));
				clockTips.setText(timerDBInfo.getSecondaryStatusText());
			}
			break;
		case Activity.RESULT_CANCELED:
			break;
		}
	}

	@Override
	public void updateUI() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
			case R.id.back_button_layout: {
				AppLogger.recordButtonClick(TimerSettingActivity.this,TAG,"cancelButton",null);
				setResult(Activity.RESULT_CANCELED);
				finish();
			}break;
			case R.id.btn_delete_timer: {
				AppLogger.recordButtonClick(TimerSettingActivity.this,TAG,"delTimerButton",null);
				// Add timer
				if (operation == 14) {
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
				
				// A missing task callback is treated as no network.
				if(mApplication.getTaskCallback()==null){
				    handler.sendEmptyMessage(NETWORK_NOT_REACH);
				}else{
				    LoadingDialog.show(delTimerMsg);

				    new Thread(new Runnable() {
					    public void run() {
					        L1Data response=mApplication.getTaskCallback().deleteTimer(timerDBInfo.getSn(),
									                                       timerDBInfo.getTimerIndex());	
							
						    // Any non-null response removes the local record, even when the device
						    // reports failure 2, which shows the not-exist message; a null
						    // response keeps the record and reports a delete failure.
						    if (response != null) {
							    mApplication.getDataAbstract().deleteTiming(timerDBInfo);
							    
							    if (response.getFailure() == 2) {
							    	LoadingDialog.dismiss();
							    	handler.sendEmptyMessage(TIMER_NOT_EXIST);
							    }else{
							        LoadingDialog.dismiss();
							        finish();
							    }
						    } else {
							    LoadingDialog.dismiss();
							    handler.sendEmptyMessage(DEL_TIMER_FAIL);
						    }
					    }
				    }).start();		
				}
			}break;
			case R.id.next_button_layout:
			case R.id.btn_next: {
				AppLogger.recordButtonClick(TimerSettingActivity.this,TAG,"confirmButton",null);
				// Without a task callback, neither add nor modify is attempted.
				if(mApplication.getTaskCallback()==null){
					handler.sendEmptyMessage(NETWORK_NOT_REACH);
				}else {
				    // Add timer
				    if (operation == 14) {
					    // Held until the request finishes, so a wheel change cannot alter the
					    // action time while it is being sent.
					    lockTimer();
					    LoadingDialog.show(addTimerMsg);

					    new Thread(new Runnable(){
					        public void run(){
					     	    updateActionTimer();
							    L1Data response=mApplication.getTaskCallback().addTimer(timerDBInfo.getSn(),
									                                               timerDBInfo.toString()); 	
			 				    if (response != null) {
								    // Failure 1 is reported as reaching the timer count limit.
								    if(response.getFailure()==1){
									    LoadingDialog.dismiss();
									    unlockTimer();
								    	handler.sendEmptyMessage(TIMER_NUM_UPPER_LIMIT);
								    }else{
								    	// The new timer's index comes from the channel of the
								    	// first returned record before the local save; RESULT_OK
								    	// tells the caller that a timer was added.
								    	timerDBInfo.setTimerIndex(((TimerRecord)response.getTimer().get(0)).getChannel());
								        mApplication.getDataAbstract().addTiming(timerDBInfo);
								        LoadingDialog.dismiss();
								        unlockTimer();
								        setResult(Activity.RESULT_OK);
								        finish(); 
								    }
							     } else {
								    LoadingDialog.dismiss();
								    unlockTimer();
								    handler.sendEmptyMessage(CREATE_TIMER_FAIL);
							     }
							}
					    }).start();
				    // Modify timer
				    }else if (operation == 15){
					    if(mApplication.getTaskCallback()==null){
				    	    handler.sendEmptyMessage(NETWORK_NOT_REACH);
				    	    return;
					    }
					    lockTimer();
					    LoadingDialog.show(modifyTimerMsg);
					    new Thread(new Runnable() {
						    public void run() {
						        L1Data response=mApplication.getTaskCallback().modifyTimer(timerDBInfo.getSn(),
								                                                     timerDBInfo.toString());
						        if (response != null) {
						             // Failure 2 is treated as the timer no longer existing on the
						             // device, so the local record is deleted too.
						             if(response.getFailure()==2){
						            	mApplication.getDataAbstract().deleteTiming(timerDBInfo); 
						            	LoadingDialog.dismiss();
						            	handler.sendEmptyMessage(TIMER_NOT_EXIST);
								    	unlockTimer();
									 }else{
									    mApplication.getDataAbstract().updateTimer(timerDBInfo); 						   
									    LoadingDialog.dismiss();
									    unlockTimer();
									    finish();  
									 }
						        } else {
							        LoadingDialog.dismiss();
							        unlockTimer();
							        handler.sendEmptyMessage(MODIFY_TIMER_FAIL);
						        }
						    }
					    }).start();
				    }
				}
			}break;
			case R.id.timer_button_setting_layout:
			case R.id.timer_right_arrow:{
				AppLogger.recordButtonClick(TimerSettingActivity.this,TAG,"timerRepeatArrow",null);
				// Opens the repeat screen with the current flags; its result arrives in
				// onActivityResult.
				customTimerRepeat(repeatState);
			}break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timer);
		AppLogger.logDebug(TAG, "onCreate");
		// Must be set before init, which uses it for strings, dialogs and the repeat intent.
		mContext = this;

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
		AppLogger.logDebug(TAG, "onResume");
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// Registered as the application's current activity while visible; onStop clears it.
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity((BaseActivity) null);
	}
}
