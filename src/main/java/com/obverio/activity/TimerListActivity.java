/*
 * Lists the timers of one device channel and lets the user enable, add or edit them. init reads
 * the serial ("KeySN"), device type and channel index from the launching intent. It finds the
 * matching Channel in the application's device list and gives its timer list to a
 * TimerListAdapter. Adding a timer or tapping one packs its fields into a ModuleState and opens
 * TimerSettingActivity. Toggling a row's enable state sends the change to the device on a worker
 * thread and applies the reply through mHandler. Timer-change notifications and onResume both end
 * in reflushAdapter, which rebinds the adapter to the channel's current timers.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.dialog.LoadingDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.listener.StatusChangeListener;
import com.obverio.listener.TimerListener;
import com.obverio.listview.TimerListAdapter;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.MomInfo;
import com.obverio.model.TimerConfig;
import com.obverio.protocol.L1Data;
import com.obverio.state.ModuleState;
import com.obverio.log.AppLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimerListActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = "TimerListActivity";
	/**
	 * Message codes for mHandler. The first three only trigger a list refresh, while
	 * TIMER_NOT_EXIST also shows a notice.
	 */
	private final int	HANDLER_MODIFY_TIMER_FAIL = 1;
	private final int	HANDLER_MODIFY_TIMER_SUCCESS = 2;
	private final int	HANDLER_REFLUSH_ADAPTER = 3;
	private final int	TIMER_NOT_EXIST = 4;
	
	private RelativeLayout top;
	private TimerListAdapter timerListAdapter = null;
	private ListView mListView = null;
	private RelativeLayout noTimerTipsLayout;
	private TextView noTimerTips;
	private TextView addTimerButton = null;
	private TextView returnButton = null;
	private RelativeLayout returnLayout;
	private RelativeLayout addTimerLayout;
	
	LoadingDialog LoadingDialog; 
	OneButtonDialog OneBtnSmallDialog;
	
	/**
	 * The channel whose timers are shown. It stays null when the serial or the channel is not
	 * found, and then the list stays empty and reflushAdapter does nothing.
	 */
	Channel jackTimer = null;
	String momID;
	private int devType;
	private int jackIndex;

	String modifyTimerMsg;

	ObveRioApplication mApplication = null;

	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_timerlist);
		AppLogger.logDebug(TAG, "onCreate");
		mContext = this;
		init(this);
		PushAgent.getInstance(this).onAppStart();
	}
	
	
	
	 @Override
	  protected void onStart() {
	    super.onStart();
	    AppLogger.logDebug(TAG, "onStart");
	    getObveRioApplication().setCurrentActivity(this);
	  }
	 
	/**
	 * Builds a default new timer. values holds jackIndex flags with only the last one true, e.g.
	 * jackIndex 3 gives {false,false,true}, and jackIndex 0 gives an empty list. Slot -1 is passed
	 * instead of a device timer index, and Operation 14 here versus 15 in configTimer separates
	 * the two kinds of launch.
	 */
	private void addTimer() {
		ModuleState timer = new ModuleState();
		List<Boolean> values = new ArrayList<Boolean>();
		for (int idx = 0; idx < jackIndex; idx++) {
			if (idx == jackIndex - 1) {
				values.add(true);
			} else {
				values.add(false);
			}
		}
		timer.setValues(values);
		// The start time is one minute ahead in epoch seconds. For example, getTime()
		// 1700000000123 divides to 1700000000, plus 60 gives 1700000060, and the value is then
		// narrowed to int for setMode.
		long num = (new Date().getTime() / 1000) + 60;
		timer.setMode((int) num);
		timer.setLevel(devType);
		timer.setFlag(true);
		timer.setLabel("");
		timer.setOptions(values);
		timer.setTitle(momID);
		timer.setSlot(-1);
		timer.setIndex(0);

		Intent launchNewIntent = new Intent(mContext,
				TimerSettingActivity.class);

		launchNewIntent.putExtra("Operation", 14);
		launchNewIntent.putExtra("Timers", timer);
		startActivityForResult(launchNewIntent, 0);
	}

	/**
	 * Maps the tapped row's TimerConfig onto the ModuleState fields that addTimer also fills. The
	 * action mask goes to values, the action time to mode, the relay mask to options, the week
	 * mask to index and the device timer index to slot. It then opens TimerSettingActivity with
	 * Operation 15. A null item does nothing.
	 */
	final void configTimer(int index) {
		TimerConfig timerConfig = (TimerConfig) timerListAdapter.getItem(index);
		if (timerConfig != null) {
			ModuleState timer = new ModuleState();
			timer.setValues(timerConfig.getActionMask());
			timer.setMode(timerConfig.getActionTime());
			// 这里保存devType
			timer.setLevel(devType);
			timer.setFlag(timerConfig.isEnable());
			timer.setLabel(timerConfig.getRemark());
			timer.setLabel(timerConfig.getRemark());
			timer.setIndex(timerConfig.getWeekMask());
			timer.setOptions(timerConfig.getRelayMask());
			timer.setTitle(momID);
			timer.setSlot(timerConfig.getTimerIndex());
			timer.setIndex(timerConfig.getWeekMask());
			Intent launchNewIntent = new Intent(mContext,
					TimerSettingActivity.class);
			launchNewIntent.putExtra("Operation",
					15);
			launchNewIntent.putExtra("Timers", timer);
			startActivityForResult(launchNewIntent, 0);
		}
	}

private void init(Context context) {

	mApplication = ObveRioApplication.getInstance();
	
	// The protocol object can be absent here. viewCallBack is attached, and timer-change notices
	// can reach this screen, only when it exists.
	if(mApplication.getDataAbstract().getObveRioProtocol()!=null)
	{
		mApplication.getDataAbstract().getObveRioProtocol().setCallBack(viewCallBack);
	}
	
	top = (RelativeLayout)findViewById(R.id.top);

	mListView = (ListView)findViewById(R.id.timerlist);
	noTimerTipsLayout = (RelativeLayout)findViewById(R.id.notimertips);
	noTimerTips = (TextView)findViewById(R.id.notimertips_txt);

	returnLayout = (RelativeLayout)findViewById(R.id.return_button_layout);
	returnButton = (TextView) findViewById(R.id.return_button);
	addTimerLayout = (RelativeLayout)findViewById(R.id.add_timer_button_layout);
	addTimerButton = (TextView) findViewById(R.id.add_timer_button);
	
	returnButton.setOnClickListener(this);
	addTimerButton.setOnClickListener(this);
	addTimerLayout.setOnClickListener(this);
	returnLayout.setOnClickListener(this);
	
	// The launching intent must carry extras, or getExtras returns null and the next line throws.
	// A missing int key reads as 0.
	Bundle bundle = getIntent().getExtras();
	momID = bundle.getString("KeySN");
	devType = bundle.getInt("DevType");
	jackIndex = bundle.getInt("KeyDevIndex");

	
	//找出定时列表：根据基站、设备index、devType

	MomInfo momItem = mApplication.getDataAbstract().getWifiDevInfoList()
			.findMomInfo(momID);
	if (momItem != null) {
		Channel module = momItem.findChannel(devType, jackIndex);
		if (module != null) {
			jackTimer = module;
		}
	}

	if(jackTimer != null)
	{
		noTimerTipsLayout.setVisibility(View.INVISIBLE);
		
		// The adapter receives callBack, which is how its rows reach enableTimer below.
		timerListAdapter = new TimerListAdapter(context, callBack,
				jackTimer.getTimers());
	}
	else
	{
		noTimerTipsLayout.setVisibility(View.VISIBLE);
		timerListAdapter = new TimerListAdapter(context, callBack, null);
	}
	
	mListView.setAdapter(timerListAdapter);
	// A row tap opens that timer for editing. The position indexes the list that was handed to the
	// adapter.
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			AppLogger.recordButtonClick(TimerListActivity.this, TAG, "mListView", "select item " + position);
			configTimer(position);
		}
	});
	
	modifyTimerMsg = mContext.getString(R.string.TimerList_InModifyTimer);
	LoadingDialog = new LoadingDialog(context);
	OneBtnSmallDialog = new OneButtonDialog(mContext);
	
   	// The header background and the empty-list text colour depend on the UI version and on one
   	// specific package name. The other branches use fixed numeric resource ids.
   	switch (ObveRioApplication.uiVersion) {
	case UI_V30:
   		if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
   			top.setBackgroundResource(R.drawable.keey_top_background2);
   			
   		    noTimerTips.setTextColor(context.getResources().getColor(R.color.timernoview_textcolor_v30_keey));
   		}else{
	   		top.setBackgroundResource(2131099735);
	   		noTimerTips.setTextColor(context.getResources().getColor(R.color.timernoview_textcolor_v30));
   		}
		break;
	default:
   		if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
   			top.setBackgroundResource(R.drawable.keey_top_background2);
   			
   		    noTimerTips.setTextColor(context.getResources().getColor(R.color.timernoview_textcolor_v30_keey));
   		}else{
	   		top.setBackgroundResource(2131099734);
	   		noTimerTips.setTextColor(context.getResources().getColor(R.color.timernoview_textcolor));
   		}
		break;
	}
}
	
	 /**
	  * Created on the main thread, so its messages and posted runnables run there. This is where
	  * worker results reach the adapter and views.
	  */
	 @SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MODIFY_TIMER_FAIL:
			case HANDLER_REFLUSH_ADAPTER:
			case HANDLER_MODIFY_TIMER_SUCCESS:
				reflushAdapter();
				break;
			case TIMER_NOT_EXIST:
				OneBtnSmallDialog.show(mContext.getString(R.string.TimerDeleted));
				reflushAdapter();
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Rebinds the adapter to the channel's live timer list rather than a copy. The empty tip is
	 * shown only when that list is null or empty.
	 */
	final void reflushAdapter()
	{
		if (timerListAdapter != null && jackTimer != null) {
			timerListAdapter.setTimers(jackTimer.getTimers());
			timerListAdapter.notifyDataSetChanged();
			if(jackTimer.getTimers()!= null && jackTimer.getTimers().size() > 0)
			{
				noTimerTipsLayout.setVisibility(View.INVISIBLE);
			}
			else
			{
				noTimerTipsLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	@Override
	public void updateUI() {
		
	}
	
	/**
	 * Registered with the protocol in init. Only timer changes are acted on, and they are routed
	 * through mHandler so the refresh runs on the handler's thread.
	 */
	StatusChangeListener viewCallBack = new StatusChangeListener(){
		
		@Override
		public void notifyMomIDChange() {
		}

		@Override
		public void notifySonMemberChange() {
			
		}

		@Override
		public void notifySonRSSIChange() {
			
		}

		@Override
		public void notifySWStatusChange() {
			
		}

		@Override
		public void notifyOnlineStatusChange() {
			
		}

		@Override
		public void notifyTimerChange() {
			mHandler.sendEmptyMessage(HANDLER_REFLUSH_ADAPTER);
		}
		public void  notifyMomOnlineStatusChange()
		{
			
		}
	};
	
	TimerListener callBack = new TimerListener() {

		@Override
		public void enableTimer(final int timerIndex, final boolean enable) {
			// timerIndex is used as a position in the channel's timer list, not as the device
			// slot.
			LoadingDialog.show(modifyTimerMsg);

			if (jackTimer == null) {
				return;
			}
			final TimerConfig timerConfig = (TimerConfig) jackTimer.getTimers().get(timerIndex);
			if (timerConfig == null) {
				return;
			}
			// The new state is set before sending, because timerConfig.toString()
			// is what goes to the device. Records are only changed on the calling thread.
			timerConfig.setEnable(enable);
			final String timerData = timerConfig.toString();

			new Thread(new Runnable() {

				@Override
				public void run() {
					// modifyTimer runs on this worker thread. Its result is handed back through
					// mHandler.post, so record changes and dismissing the dialog happen on the
					// handler's thread.
					final L1Data result = mApplication.getTaskCallback()
							.modifyTimer(momID, timerData);
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (result != null) {
								// Failure code 2 is handled as "timer no longer exists": the local
								// change is undone, a notice is shown and the timer is deleted
								// from the device manager. Any other result stores the record and
								// refreshes. A null result undoes the local change and refreshes.
								if (result.getFailure() == 2) {
									timerConfig.setEnable(!enable);
									mHandler.sendEmptyMessage(TIMER_NOT_EXIST);
									mApplication.getDataAbstract().deleteTiming(timerConfig);
								} else {
									jackTimer.updateTimer(timerConfig);
									mHandler.sendEmptyMessage(HANDLER_MODIFY_TIMER_SUCCESS);
								}
							} else {
								timerConfig.setEnable(!enable);
								mHandler.sendEmptyMessage(HANDLER_MODIFY_TIMER_FAIL);
							}
							// Reached on every reply path, whether the result is success, failure
							// code 2 or null.
							LoadingDialog.dismiss();
						}
					});
				}
			}).start();
		}
		
	};
	



	@Override
	public void onClick(View v) {
		
		  // Return always sends Operation 15 with RESULT_OK, whatever was changed here. Add opens
		  // the settings screen for a new timer.
		  switch (v.getId()) {
		case R.id.return_button_layout:
		case R.id.return_button:
			AppLogger.recordButtonClick(this, TAG, "returnButton", null);
			Intent intent = new Intent();
			intent.putExtra("Operation", 15);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.add_timer_button_layout:
		case R.id.add_timer_button:
			AppLogger.recordButtonClick(this, TAG, "addTimerButton", null);
			addTimer();
			break;

		default:
			break;
		}
	}
	
	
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
	public void onPause() {
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		MobclickAgent.onPause(this);

	}
	
	@Override
	  protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    AppLogger.logDebug(TAG, "onResume.");
	   
	    // Refreshing on every resume makes any change to the channel's timer list made while this
	    // screen was hidden show once it returns.
	    reflushAdapter();
	  }


	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}
	
	@Override
	  protected void onStop() {
	    super.onStop();
	    AppLogger.logDebug(TAG, "onStop");
	    // Clears the current-activity mark set in onStart.
	    getObveRioApplication().setCurrentActivity(null);
	  }
}
