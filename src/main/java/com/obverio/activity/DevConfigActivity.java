/*
 * Shows and edits the configuration of the current device group held in the application's shared
 * data store: its channel list, its area, its name and its deletion. onCreate calls initData to
 * load the current group and gateway record. Only when a group was found does it call initView,
 * which wires the buttons, builds the list adapter and dialogs, and ends with reflashUI. List rows
 * act through configCallBack, and hiding a jack waits in hideJackIndex until a confirm dialog
 * resolves it. Deletion goes through one of two tip dialogs into deleteSon, whose path depends on
 * devType.
 */
package com.obverio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.dialog.ConfirmDialog;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.InputNameDialog;
import com.obverio.dialog.LoadingDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.dialog.TipDialog;
import com.obverio.listener.ApplianceListener;
import com.obverio.listener.SecondaryListener;
import com.obverio.listview.DevConfigAdapter;
import com.obverio.log.AppLogger;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.mom.model.MomInfo;
import com.obverio.model.Jack;
import com.obverio.protocol.DeviceTypes;
import com.obverio.ui.DevTypeNamer;
import com.obverio.ui.ThemeResources;

import java.util.ArrayList;
import java.util.List;

public class DevConfigActivity extends BaseActivity implements View.OnClickListener {
	String TAG = "DevConfigActivity";
	ObveRioApplication mApplication = null;
	/**
	 * Initialised with the activity itself, so dialogs, intents and string lookups all use this
	 * activity as their context.
	 */
	Context mContext = this;
	/**
	 * Read from the "KeyComeFrom" extra; the value 22 shows the finish button in place of the
	 * delete controls.
	 */
	private int comeFrom = 0;
	DevConfigAdapter adapter = null;
	private ListView mListView = null;
	private TextView returnButton = null;
	private LinearLayout returnLayout=null;
	
	private TextView deleteButton = null;
	private LinearLayout deleteLayout=null;
	
	private LinearLayout finishConfigLayout = null;
	private RelativeLayout jack_dev_type_config = null;
	private TextView areaLocationButton = null;
	private RelativeLayout areaLocationLayout = null;
	private TextView areaNameAndRemark = null;
	private TipDialog delSonDialog;
	private TipDialog delTipsDialog;
	private LoadingDialog loadingDialog;
	private OneButtonDialog oneBtnSmallDialog;
	private TextView emptyTips;
	ConfirmDialog twoBtnContentDialog;

	// currently configured device info
	DeviceGroup curDevJackInfo;
	/**
	 * Gateway record whose device type picks the adapter category and the empty-tip label.
	 */
	private MomInfo curMomInfo;
	
	/**
	 * Copied from the group in initData. 0 hides the delete controls, selects the "delete all"
	 * message and takes the wifi-device delete path.
	 */
	int devType;
	InputNameDialog inputNameDialog;

	/**
	 * Handed to the adapter; its three methods are how list rows open the type screen, persist a
	 * jack or change its visibility.
	 */
	ApplianceListener configCallBack = new ApplianceListener() {
		// Stores the jack as the current jack before starting the type screen. AppliancesClass is
		// 1 for dimmer device types and 0 otherwise.
		public void selectAppliancesType(Jack currentJackInfo,
				int type, int type1, String type2) {
			{
				mApplication.getDataAbstract().setCurJackDBInfo(currentJackInfo);
			}
			Intent intent = new Intent(mContext, AppliancesTypeActivity.class);
			intent.putExtra("AppliancesTypeIdx", type);
			intent.putExtra("AppliancesType", type1);
			intent.putExtra("AppliancesName", type2);
			if (DeviceTypes.isDimmerType(currentJackInfo.getDevType()))
				intent.putExtra("AppliancesClass", 1);
			else
				intent.putExtra("AppliancesClass", 0);
			startActivity(intent);
		}

		public void updateJackDBInfo(Jack currentJackInfo) {
			// Persists first, then redraws, so the row shows the stored values.
			mApplication.getDataAbstract().updateJack(currentJackInfo);
			adapter.notifyDataSetChanged();
		}


		// Showing a jack applies at once. Hiding only records the index and opens the confirm
		// dialog, whose handlers in initView finish or undo it. Returns true in both cases.
		public boolean visiableChange(int jackIndex, boolean isShow) {
			// hiding a jack asks for confirmation first
			if (isShow == false) {
				hideJackIndex = jackIndex;
				twoBtnContentDialog.show(mContext.getString(R.string.hide_jack_msg), mContext.getString(R.string.data_will_be_cleared));
			} else {
				mApplication.getDataAbstract().setCurDevJackVisiable(jackIndex,
						isShow);
			}

			return true;
		}
	};

	/**
	 * For devType 0, removes the whole wifi device from the data store and closes. Otherwise sends
	 * an RF delete with the group's sn and a one-element list holding its device index. On a true
	 * result it removes the member locally and closes; on false it shows a failure dialog. The
	 * loading dialog is dismissed on both outcomes.
	 */
	final void deleteSon() {
		String sn = curDevJackInfo.getDevice().getSn();
		if (devType == 0){
			mApplication.getDataAbstract().deleteWifiDev(mApplication.getDataAbstract().getCurWifiDevInfo().getDeviceInfo());
			finish();
		} else {
			loadingDialog.show(mContext.getString(R.string.status_delete));
			List<Integer> snList = new ArrayList<Integer>();
			snList.add(curDevJackInfo.getDevice().getDevIndex());
			// The first argument is the device sn, and the list carries its device index.
			if (mApplication.getTaskCallback().deleteRfDevice(sn,
					devType, snList)) {
				mApplication.getDataAbstract().deleteMember(curDevJackInfo.getDevice().getSn(), curDevJackInfo.getDevID());
				loadingDialog.dismiss();
				finish();
			} else {
				loadingDialog.dismiss();
				oneBtnSmallDialog.show(mContext.getString(R.string.dev_delete_fail));
			}

		}
	}

	/**
	 * Needs an extras bundle carrying "KeyComeFrom". If there is no current group it returns home,
	 * and devType stays 0.
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		comeFrom = bundle.getInt("KeyComeFrom");
		mApplication = ObveRioApplication.getInstance();
		curDevJackInfo = mApplication.getDataAbstract().getCurDevJackInfo();
		curMomInfo = mApplication.getDataAbstract().getCurWifiDevInfo();
		if (curDevJackInfo == null)
			returnHome();
		else {
			devType = curDevJackInfo.getDevType();
		}
	}

	/**
	 * Must run after initData, because it reads curDevJackInfo, curMomInfo, devType and comeFrom.
	 */
	private void initView(Context context) {
		mListView = (ListView) findViewById(R.id.configlist);
		
		returnButton = (TextView) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(this);
		returnLayout = (LinearLayout) findViewById(R.id.returnLayout);
		returnLayout.setOnClickListener(this);
		
		
		deleteButton = (TextView) findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(this);
		deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
		deleteLayout.setOnClickListener(this);

		
		
		finishConfigLayout = (LinearLayout) findViewById(R.id.finishConfigButton);
		finishConfigLayout.setOnClickListener(this);
		emptyTips = (TextView) findViewById(R.id.emptyTips);

		jack_dev_type_config = (RelativeLayout) findViewById(R.id.jack_dev_type_config);
		areaLocationButton = (TextView) findViewById(R.id.areaLocationButton);
		areaLocationButton.setOnClickListener(this);
		areaLocationLayout = (RelativeLayout) findViewById(R.id.areaLocationLayout);
		areaLocationLayout.setOnClickListener(this);
		areaNameAndRemark = (TextView) findViewById(R.id.areaNameAndRemark);
		areaNameAndRemark.setOnClickListener(this);

		// Category 0, taken from the device type and the gateway type, builds the adapter with a
		// null channel list, so no channel rows appear.
		if (AppConfig.getDeviceCategory(curDevJackInfo.getDevice().getDevType(),curMomInfo.getDeviceInfo().getDeviceType())==0){
			adapter = new DevConfigAdapter(context, configCallBack, null, curMomInfo.getDeviceInfo().getDeviceType());
			if(mApplication.getPackageName().equals("com.torvovel.activity")){
				emptyTips.setVisibility(View.VISIBLE);
				emptyTips.setText(R.string.gateway_tips);
			}
		} else {
			adapter = new DevConfigAdapter(context, configCallBack,
					curDevJackInfo.getChannels(), curMomInfo.getDeviceInfo().getDeviceType());
		}
		mListView.setAdapter(adapter);

        // Sets the tip text from the gateway type after the adapter choice, so this label replaces
        // any gateway tip set above. Visibility then follows the category computed from devType.
        emptyTips.setText(AppConfig.getAlternateLabel(mApplication, curMomInfo.getDeviceInfo().getDeviceType()));

		if (AppConfig.getDeviceCategory(devType, curMomInfo.getDeviceInfo().getDeviceType())==0) {
			emptyTips.setVisibility(View.VISIBLE);
		} else {
			emptyTips.setVisibility(View.INVISIBLE);
		}
		
		// For the value 22 the finish button is shown and deletion is hidden whatever the devType.
		if (comeFrom == 22) {
			finishConfigLayout.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
		} else {
			finishConfigLayout.setVisibility(View.GONE);
			if (devType==0){
				deleteButton.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.GONE);
			}else{
				deleteButton.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.VISIBLE);
			}
		}

		// delSonDialog and delTipsDialog both lead to deleteSon on confirm; they differ only in
		// the message onClick gives them.
		delSonDialog = new TipDialog(context);
		delSonDialog.setListener(new DialogCallback() {

			public void Cancel() {
				AppLogger.recordButtonClick(mContext, TAG, "Cancel", "delSonDialog");
			}

			public void Confirm() {
				AppLogger.recordButtonClick(mContext, TAG, "Confirm", "delSonDialog");
				deleteSon();
			}
		});
		inputNameDialog = new InputNameDialog(context);
		inputNameDialog.setCallback(new DialogCallback() {

			@Override
			public void Cancel() {
				AppLogger.recordButtonClick(mContext, TAG, "Cancel", "inputNameDialog");
			}

			@Override
			public void Confirm() {
				AppLogger.recordButtonClick(mContext, TAG, "Confirm", "inputNameDialog");
				// Renames the device, persists it, then redraws so the area label picks up the new
				// name.
				curDevJackInfo.getDevice().setDevName(inputNameDialog.getInputName());
				mApplication.getDataAbstract().updateDev(curDevJackInfo.getDevice());
				reflashUI();
			}
		});
		oneBtnSmallDialog = new OneButtonDialog(context);
		delTipsDialog = new TipDialog(context);
		delTipsDialog.setListener(new DialogCallback() {

			@Override
			public void Cancel() {
				AppLogger.recordButtonClick(mContext, TAG, "Cancel", "delTipsDialog");
				
			}

			@Override
			public void Confirm() {
				AppLogger.recordButtonClick(mContext, TAG, "Confirm", "delTipsDialog");
				deleteSon();
			}
		});
		loadingDialog = new LoadingDialog(context);
		twoBtnContentDialog = new ConfirmDialog(
				context);
		twoBtnContentDialog.setListener(new DialogCallback() {

			// Undoing a hide sets the visible flag back to true on the channel found for devType
			// and the pending index. It then clears the index and redraws so the row reappears.
			public void Cancel() {
				AppLogger.recordButtonClick(mContext, TAG, "Cancel", "TwoBtnContentDialog");
				curDevJackInfo.findChannel(devType, hideJackIndex)
						.getJack().setVisible(true);
				hideJackIndex = -1;
				reflashUI();
			}

			public void Confirm() {
				AppLogger.recordButtonClick(mContext, TAG, "Confirm", "TwoBtnContentDialog");
				// Writes the hidden state to the data store only for an index above 0. The pending
				// index is cleared either way.
				if (hideJackIndex > 0) {
					mApplication.getDataAbstract().setCurDevJackVisiable(hideJackIndex, false);
				}
				hideJackIndex = -1;
			}

		});
		if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
			areaLocationLayout.setBackgroundResource(R.drawable.branded_large_btn_m);
		}else{
			areaLocationLayout.setBackgroundResource(R.drawable.large_btn_m);
		}
		
		reflashUI();
	}

	/**
	 * -1 means no hide is pending; it is set in visiableChange and reset by both outcomes of the
	 * confirm dialog.
	 */
	int hideJackIndex = -1;

	/**
	 * Looks up the area by the device's area id. The label is "area(name)" when the device name is
	 * non-empty: area "Kitchen" with name "Lamp" gives "Kitchen(Lamp)", and an empty name leaves
	 * "Kitchen". It also sets the area icons, then clears the adapter selection and redraws the
	 * list.
	 */
	final void reflashUI() {

		String areaName = mApplication.getDataAbstract().getAreaDBInfo(
				curDevJackInfo.getDevice().getAreaId()).getAreaName();
		String areaNameAndRemarkStr;
		if (curDevJackInfo.getDevice().getDevName().length() > 0) {
			areaNameAndRemarkStr = areaName + "("
					+ curDevJackInfo.getDevice().getDevName() + ")";
		} else {
			areaNameAndRemarkStr = areaName;
		}
		areaNameAndRemark.setText(areaNameAndRemarkStr);
		if (mApplication.getPackageName()
				.equals("com.torvovel.activity")) {
			jack_dev_type_config.setBackgroundResource(ThemeResources
					.getPressedIcon(curDevJackInfo.getDevice()
							.getAreaId()));
		}
		areaLocationButton
				.setBackgroundResource(ThemeResources.getSelectedIcon(mApplication
						.getDataAbstract()
						.getAreaDBInfo(
								curDevJackInfo.getDevice().getAreaId())
						.getFigureType()));
		adapter.clearSelection();
		adapter.notifyDataSetChanged();

	}

	/**
	 * Starts HomeActivity only when the application reports none; it finishes this screen in both
	 * cases.
	 */
	private void returnHome() {
		if (!mApplication.hasHomeActivity()) {
			Intent intent = new Intent(mContext, HomeActivity.class);
			startActivity(intent);
		}
		finish();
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
	 * Fetches the singleton lazily, so lifecycle callbacks can reach the application even if
	 * initData has not set the field.
	 */
	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null)
			mApplication = ObveRioApplication.getInstance();
		return mApplication;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode only, ignoring requestCode. A cancelled result is passed on to
		// this screen's caller and closes this screen.
		switch (resultCode) {
		case RESULT_OK:
			reflashUI();
			break;
		case RESULT_CANCELED:
			AppLogger.logDebug(TAG, "Fail to get devID");
			setResult(RESULT_CANCELED);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnLayout:
		case R.id.returnButton:
		// The finish button, shown only when comeFrom is 22, leaves the same way as the return
		// controls.
		case R.id.finishConfigButton:
			AppLogger.recordButtonClick(this, TAG, "returnButton", null);
			returnHome();
			break;
		case R.id.deleteLayout:
		case R.id.deleteButton:
			AppLogger.recordButtonClick(this, TAG, "deleteButton", null);
			if (devType==0){
				delSonDialog.show(getResources().getString(R.string.tips_dev_del_all));
			}else{
				// The single-device message appends the type name and "?" to the base text.
				DevTypeNamer namer=new DevTypeNamer(mApplication, true);
				delTipsDialog.show(getResources().getString(R.string.tips_dev_del_one)
						+ namer.getDevTypeName(devType)+"?");
			}

			break;
		case R.id.areaLocationLayout:
		case R.id.areaLocationButton:
			AppLogger.recordButtonClick(this, TAG, "areaLocationButton", null);
			Intent intent = null;

			if (mApplication.getPackageName().equals(
					"com.torvovel.activity")) {
				intent = new Intent(this, AreaSelectedActivity.class);
			} else {
				intent = new Intent(this, AreaSelectedActivity.class);
			}
			// Marks the area screen's operation with the value 12.
			intent.putExtra("Operation",
					12);
			startActivity(intent);
			break;

		case R.id.areaNameAndRemark:
			AppLogger.recordButtonClick(this, TAG, "areaNameAndRemark", null);
			inputNameDialog.show(mContext.getString(R.string.jack_name), curDevJackInfo.getDevice().getDevName());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.dev_config);
		AppLogger.logDebug(TAG, "onCreate");

		initData();
		if (curDevJackInfo != null)
			initView(mContext);
		// Notifies the push library that the app has started.
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
		// Clears the application's ack holder so it keeps no listener tied to this screen.
		mApplication.setAckHolderD((SecondaryListener) null);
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
		// Redraws each time the screen comes to the front, so the area and name shown are re-read
		// from the data store.
		reflashUI();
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
