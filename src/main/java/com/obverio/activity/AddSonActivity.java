/*
 * Lets the user pick a kind of sub-device for the current Wi-Fi device and walks them through
 * pairing it. Tapping a list row calls addSonActivity, which registers addSonCallBack with the
 * application and opens a guide or countdown dialog chosen by the type. Confirming the guide leads
 * to startConfig, which starts an AddSonTimer and, on a worker thread, snapshots the installed RF
 * slots and asks the device to start learning or sending. The acknowledgement arrives in
 * addSonCallBack, which finds the newly filled slot, stores a default member and posts to handler,
 * whose branches open area selection, a switch test dialog or an error. Fields such as SonDevType,
 * addSWSStep, RfIndex, StartJackID and DevID carry one attempt's state between these steps.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifImageType;
import com.ant.liao.GifView;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.LoadingDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.dialog.TwoStatusDialog;
import com.obverio.dialog.TwoStatusDialogListener;
import com.obverio.listener.SonAckCallBackListener;
import com.obverio.listener.SonTypeListener;
import com.obverio.listview.SonTypeListAdapter;
import com.obverio.mom.model.MomInfo;
import com.obverio.protocol.DeviceTypes;
import com.obverio.protocol.L1Data;
import com.obverio.protocol.data.DeviceState;
import com.obverio.ui.DevTypeNamer;

import java.util.ArrayList;
import java.util.List;

public class AddSonActivity extends BaseActivity implements OnClickListener {
	String TAG = "AddSonActivity";
	
	/**
	 * Message codes for handler; AddSonTimer posts 3 directly, so ADD_SW_S_SUCCESS must keep that
	 * value.
	 */
	private final int ADD_WILINKSON_SUCCESS = 1;
	private final int ADD_SON_FAIL = 2;
	private final int ADD_SW_S_SUCCESS = 3;
	private final int SON_NUM_UPPER_LIMIT = 4;
	
	
	private TextView closeButton;
	private LinearLayout closeLayout;
	private ListView mListView;
	
	private SonTypeListAdapter adapter = null;
	
	Context mContext;
	
	protected ObveRioApplication mApplication = null;
	
	protected MomInfo curMomInfo;
	
	
	/**
	 * Index of the tapped list row; it is compared with the local store's textGuildPosition and
	 * passed with SonDevType to look up the switch test text.
	 */
	protected int SelectedSonPosition;
	protected int SonDevType;
	
	
	private Dialog addSWSDialog;
	private TextView popupTitle;
	private GifView plugBlinkGif;
	private RelativeLayout popupBG;
	private TextView confirmButton;
	
	private TextView addSonGuildText;
	
	private RelativeLayout guildTipsLayout;
	
	
	private Dialog addObveRioSonDialog;
	
	private TextView popupTimer;
	private TextView popupGuild;
	
	private TextView addObveRioSonConfirmButton;
	
	private AddSonTimer addSonTimer = null; 

	
	private Dialog addSonPlugSDialog1;
	private Dialog addSonPlugSDialog2;
	private Dialog addSonTextGuildDialog;
	
	/**
	 * Countdown lengths in seconds, chosen in showAddSonTimer: 60 for types without an LED type,
	 * 20 for type 14 and 15 for the other LED types; addSonSWaittingTimer is also spliced into the
	 * type 14 loading message.
	 */
	private int addSonDWaittingTimer = 60;
	int addSonSWaittingTimer = 15;
	private int addSonLEDWaittingTimer = 20;
	
	OneButtonDialog OneBtnSmallDialog;
	TwoStatusDialog SWTestDialog;
	LoadingDialog loadingDialog;
	
	
	/**
	 * Results of the last acknowledgement: RfIndex is the newly learned slot, StartJackID the
	 * first jack number derived from it and DevID the id returned by addDefaultSonMember; the test
	 * dialog's buttons read them. addSonResult is set only by a type 14 send acknowledgement and
	 * is read by AddSonTimer.onFinish.
	 */
	int StartJackID;
	int DevID;
	int RfIndex;
	boolean addSonResult = false;
	
	/**
	 * Guide step: 0 for the first page, 1 for the second, 2 once configuration has started; values
	 * 0 and 1 index the title, button and image arrays.
	 */
	int addSWSStep = 0;
	
	String[] sonsw_title;
	String[] sonsw_btn_text;
	/**
	 * Background images per guide step, indexed by addSWSStep; each array holds two entries to
	 * match steps 0 and 1.
	 */
	int[] sonsw_1s_resid = {
			R.drawable._1s_1gang_btn_1,
			R.drawable._1s_1gang_btn_2
	};
	
	int[] sonsw_2s_resid = {
			R.drawable._2s_1gang_btn_1,
			R.drawable._2s_1gang_btn_2
	};
	
	int[] sonsw_3s_resid = {
			R.drawable._3s_1gang_btn_1,
			R.drawable._3s_1gang_btn_2
	};
	
	int[] son86_1s_resid = {
			R.drawable._1s_1gang_btn_1,
			R.drawable._1s_1gang_btn_2
	};
	
	String[] sonlight_1s_443_1527_sc_title;
	String[] sonlight_1s_443_1527_sc_btn_text;
	int[] sonlight_1s_443_1527_sc_resid = {
			R.drawable.unlinked_devices_4,
			R.drawable.unlinked_devices_5,
	};
	
	
	String[] sonled_1s_title;
	String[] sonled_1s_btn_text;
	
	
	/**
	 * Adapter callback for a tapped row; it starts one add attempt for that row's type.
	 */
	SonTypeListener callBack = new SonTypeListener() {
		
		@Override
		public void selectSonType(int position, int sontype) {
			AppLogger.logDebug(TAG, "add son type: " + sontype + ", position: " + position);
			addSonActivity(position, sontype);
		}
	};
	
	
	SonAckCallBackListener addSonCallBack = new SonAckCallBackListener() {
		@Override
		public void addSonAckCallBack(L1Data ack) {
			// Acknowledgements without a command signal neither success nor failure, so the timer
			// alone ends the attempt.
			if (ack == null || ack.getCmd() == null) {
				return;
			}
			
			// Failure code 11 is reported as the sub-device limit: the attempt is cancelled and a
			// one-button dialog explains it.
			if (ack.getFailure() == 11) {
				handler.sendEmptyMessage(SON_NUM_UPPER_LIMIT);
				return;
			}			
			
			RfIndex = getInstallIndex(ack);
			AppLogger.logDebug(TAG, "Add Son OK! devType = " + SonDevType + ", rfIndex = " + RfIndex);
			
			int result = -1;
			
			// Jacks are numbered from 1 in blocks of jackPerDev per slot; for example slot 2 with
			// 3 jacks per device gives 2 * 3 + 1 = 7, so the new device owns jacks 7 to 9.
			if (RfIndex >= 0) {
				int jackPerDev = DeviceTypes.getJacksPerDevice(SonDevType);				
				StartJackID = RfIndex * jackPerDev + 1;				

				result = mApplication.getDataAbstract().
						addDefaultSonMember(curMomInfo.getDeviceInfo().getProductionId(),
								curMomInfo.getDeviceInfo().getName(),
								SonDevType,
								StartJackID, 
								RfIndex,
								true);
			}

			// A result of -1, from no new slot or from addDefaultSonMember, posts no message and
			// leaves the countdown to close the dialogs.
			if (result != -1) {
				DevID = result;
				
				// A learn acknowledgement goes straight to area selection; a send acknowledgement
				// opens the switch test dialog, except for type 14, where only the flag is set and
				// the success message is posted when the timer finishes.
				if (ack.getCmd().equals("rfLearnAck")) {
					handler.sendEmptyMessage(ADD_WILINKSON_SUCCESS);
				}
				else if (ack.getCmd().equals("rfSendAck")) {
					if (SonDevType != 14) {
						handler.sendEmptyMessage(ADD_SW_S_SUCCESS);
					}
					else {
						addSonResult = true;
					}
				}
			}
		}
	};
	
	/**
	 * Created while the activity is constructed on the main thread, so messages posted from
	 * startConfig's worker thread are handled on the main thread, where dialogs can be touched.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case ADD_WILINKSON_SUCCESS:
				configSon();
				break;
			case ADD_SON_FAIL:
				cancelAddSon();
				OneBtnSmallDialog.show(mContext.getString(R.string.no_config_son));
				break;
			case ADD_SW_S_SUCCESS:
				dismissAddSonDialog();
				SWTestDialog.show(mApplication.getLocalStore().getSonTestInfo(
						SelectedSonPosition, SonDevType));
				break;
			case SON_NUM_UPPER_LIMIT:
				cancelAddSon();
				OneBtnSmallDialog.show(mContext.getString(R.string.no_add_son));
				break;
			}
		}
	};
	
	
	
	
	
	
	private void GoToHomeActivity() {
		Intent intent = new Intent(AddSonActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Begins an add attempt: re-registers the acknowledgement callback, resets the step and result
	 * flag, and records the type and row before showAddSonDialog reads them.
	 */
	final void addSonActivity(int position, int sonType) {
		addSonResult = false;
		
		mApplication.setSonAckHolder(addSonCallBack);
		addSWSStep = 0;
		
		SonDevType = sonType;
		SelectedSonPosition = position;
		showAddSonDialog();
	}
	
	/**
	 * cancelTimer runs the timer's onFinish before the dialogs are dismissed, so a pending type 14
	 * success can still be posted.
	 */
	final void cancelAddSon() {
		cancelTimer();
		dismissAddSonDialog();		
	}
	
	/**
	 * Opens AreaSelectedActivity with the Operation extra set to 11 and finishes this activity, so
	 * back does not return to the type list.
	 */
	final void configSon() {
		Intent intent;
		
		if (mApplication.getPackageName().equals("com.torvovel.activity")) {
			intent = new Intent(AddSonActivity.this, AreaSelectedActivity.class);
		}
		else {
			intent = new Intent(AddSonActivity.this, AreaSelectedActivity.class);
		}
		
		intent.putExtra("Operation", 11);
		startActivity(intent);
		
		finish();
	}
	
	/**
	 * Closes the countdown, loading and guide dialogs; the dialog helpers check for null and
	 * showing state, so this can be called when none is open.
	 */
	final void dismissAddSonDialog() {
		dismissObveRioSonDialog();
		loadingDialog.dismiss();
		dismissAddSonSGuildDialog();
	}
	
	private void dismissAddSonSGuildDialog() {
		dismissSWSDialog();
		dismissSonPlugDialog1();
		dismissSonPlugDialog2();
		dismissSonTextGuild();
	}
	
	/**
	 * Only a showing dialog is dropped; a hidden one is kept and reused by showSWSDialog with its
	 * existing listener.
	 */
	final void dismissSWSDialog() {
		if (addSWSDialog != null && addSWSDialog.isShowing()) {
			addSWSDialog.dismiss();
			addSWSDialog = null;
		}
	}
	
	/**
	 * Unlike the second plug dialog, this one is kept after dismissal and reused by the next
	 * showSonPlugDialog1.
	 */
	final void dismissSonPlugDialog1() {
		if (addSonPlugSDialog1 != null && addSonPlugSDialog1.isShowing()) {
			addSonPlugSDialog1.dismiss();
		}
	}
	
	/**
	 * Always drops the dialog and releases the GIF, so showSonPlugDialog2 rebuilds both each time.
	 */
	final void dismissSonPlugDialog2() {
		if (addSonPlugSDialog2 != null && addSonPlugSDialog2.isShowing()) {
			addSonPlugSDialog2.dismiss();
		}
		
		if (plugBlinkGif != null) {
			plugBlinkGif.stopAnimation();
			plugBlinkGif.free();
			plugBlinkGif = null;
		}
		
		addSonPlugSDialog2 = null;
	}
	
	final void dismissSonTextGuild() {
		if (addSonTextGuildDialog != null && addSonTextGuildDialog.isShowing()) {
			addSonTextGuildDialog.dismiss();
			addSonTextGuildDialog = null;
		}
	}
	
	/**
	 * When a home activity already exists, finishing returns to it; otherwise one is started
	 * first.
	 */
	final void enterHomeActivity() {
		if (mApplication != null && mApplication.hasHomeActivity()) {
			finish();
		}
		else {
			GoToHomeActivity();
		}
	}
	
	/**
	 * Finds the slot learned by this attempt. Only the first device state whose type matches
	 * SonDevType is checked, and the first slot now marked learned but not learned in the
	 * currentRFInstall snapshot is returned. Example: snapshot [false, true, false] and
	 * acknowledgement [false, true, true] give 2. Returns -1 when nothing new is found.
	 */
	final int getInstallIndex(L1Data ack) {
		List<DeviceState> deviceStates = ack.getDeviceStatuses();				
		for (DeviceState devState : deviceStates) {
			if (devState.getSonType() != SonDevType) {
				continue;
			}
			
			List<Boolean> rfLearn = devState.getRfLearnList();
			
			int index = -1;
			
			// currentRFInstall is written by startConfig's worker thread; while it is still null
			// the result is -1.
			if (rfLearn != null && currentRFInstall != null) {				
				for (int n = 0; n < rfLearn.size(); n ++) {
					// index 0 is never used for son type 1
					if (n == 0 && SonDevType == 1) {
						continue;
					}
					
					// A slot beyond the snapshot's length counts as previously empty.
					if (rfLearn.get(n)  
						    && (currentRFInstall.size() <= n || !((Boolean)currentRFInstall.get(n)))) {
						index = n;
						break;
					}
				}			
			}
			
			if (index >= 0) {
				return index;
			} 
			
			// Later states of the same type are not examined.
			break;
		}
		
		return -1;
	}
	
	
	/**
	 * Must run before initView, which reads curMomInfo to fill the list.
	 */
	private void init(Context context) {
		mApplication = ObveRioApplication.getInstance();
		curMomInfo = mApplication.getDataAbstract().getCurWifiDevInfo();
		mApplication.setSonAckHolder(addSonCallBack);
	}
	
	
	/**
	 * Loads the guide titles and button labels; each array is indexed by addSWSStep, so every
	 * array needs entries for steps 0 and 1.
	 */
	private void initAddSonGuild(Context context) {
		sonsw_title = new String[] {
				mContext.getString(R.string.add_sw_s_t_1),
				mContext.getString(R.string.add_sw_s_t_2),
		};
		
		sonsw_btn_text = new String[] {
				mContext.getString(R.string.add_sw_s_btn_1),
				mContext.getString(R.string.add_sw_s_btn_2),
		};
		
		sonlight_1s_443_1527_sc_title = new String[]{
				mContext.getString(R.string.add_son_1s_sc_t_1),
				mContext.getString(R.string.add_son_1s_sc_t_2),
		};
		
		sonlight_1s_443_1527_sc_btn_text = new String[]{
				mContext.getString(R.string.add_sw_s_btn_1),
				mContext.getString(R.string.add_sw_s_btn_3),
		};
		
		sonled_1s_title = new String[]{
				mContext.getString(R.string.add_led_t_1),
				mContext.getString(R.string.add_led_t_2),
		};
		
		sonled_1s_btn_text = new String[]{
				mContext.getString(R.string.add_led_btn_1),
				mContext.getString(R.string.add_led_btn_2),
		};
		
	}
	
	private void initView(Context context) {
		closeButton = (TextView)findViewById(R.id.addSon_backButton);
		closeButton.setOnClickListener(this);
		
		closeLayout = (LinearLayout)findViewById(R.id.addSon_close_layout);
		closeLayout.setOnClickListener(this);

		mListView = (ListView)findViewById(R.id.son_type_list);
		DevTypeNamer devTypeNamer = new DevTypeNamer(mApplication);
		// Types, names and icons all come from the current device's production id, so positions in
		// the three lists correspond.
		adapter = new SonTypeListAdapter(context, callBack, 
				devTypeNamer.getSonTypes(curMomInfo.getDeviceInfo().getProductionId()),
				devTypeNamer.getSonNames(curMomInfo.getDeviceInfo().getProductionId()),
				devTypeNamer.getSonIcons(curMomInfo.getDeviceInfo().getProductionId()));
		mListView.setAdapter(adapter);
		
		OneBtnSmallDialog = new OneButtonDialog(context);
		// Confirming any error dialog ends the attempt and leaves for the home screen.
		OneBtnSmallDialog.setCallback(new DialogCallback() {
			
			@Override
			public void Confirm() {
				cancelAddSon();
				enterHomeActivity();
			}
			
			@Override
			public void Cancel() {
				
			}
		});
		
		loadingDialog = new LoadingDialog(context);
		
		SWTestDialog = new TwoStatusDialog(context);
		SWTestDialog.setListener(new TwoStatusDialogListener() {
			
			@Override
			public void swOn() {
				AppLogger.recordButtonClick(AddSonActivity.this, TAG, "onButton", 
						"swTestSDialog");
				
				// Builds one flag per jack from 1 up to the new device's last jack: false before
				// StartJackID, true from it. With StartJackID 7 and 3 jacks per device this gives
				// six false and then three true entries.
				List<Boolean> jackStatus = new ArrayList<Boolean>();				
				for (int n = 1; n < StartJackID + DeviceTypes.getJacksPerDevice(SonDevType); n ++) {
					if (n >= StartJackID) {	
						jackStatus.add(true);
					}
					else {
						jackStatus.add(false);
					}
				}
				
				// The same list is passed for both status arguments here; swOff passes null for
				// the first.
				mApplication.getTaskCallback().setJackStatus(curMomInfo.getDeviceInfo().getName(), 
						SonDevType, jackStatus, jackStatus);
			}
			
			@Override
			public void swOff() {
				AppLogger.recordButtonClick(AddSonActivity.this, TAG, "offButton", 
						"swTestSDialog");
				
				List<Boolean> jackStatus = new ArrayList<Boolean>();				
				for (int n = 1; n < StartJackID + DeviceTypes.getJacksPerDevice(SonDevType); n ++) {
					if (n >= StartJackID) {	
						jackStatus.add(true);
					}
					else {
						jackStatus.add(false);
					}
				}
				
				mApplication.getTaskCallback().setJackStatus(curMomInfo.getDeviceInfo().getName(), 
						SonDevType, null, jackStatus);
			}
			
			@Override
			public void reConfig() {
				AppLogger.recordButtonClick(AddSonActivity.this, TAG, "reConfigButton", 
						"swTestSDialog");
				
				// Undoes the add: the device is asked to delete slot RfIndex, and member DevID
				// created from the acknowledgement is removed locally.
				List<Integer> installIndex = new ArrayList<Integer>();
				installIndex.add(RfIndex);					
				
				mApplication.getTaskCallback().deleteRfDevice(
					curMomInfo.getDeviceInfo().getName(),
					SonDevType, installIndex);
				

				mApplication.getDataAbstract().deleteMember(curMomInfo.getDeviceInfo().getName(), DevID);
			}
			
			@Override
			public void confirm() {
				configSon();
			}
		});
	}
	
	/**
	 * Chooses the first screen for SonDevType. LED types go through the two-step guide, except 10
	 * and 11, which start configuring at once, 13, which opens the plug dialogs, and unlisted LED
	 * types, which show nothing; other types start configuring and show the countdown dialog.
	 */
	private void showAddSonDialog() {

		if (DeviceTypes.hasLedType(SonDevType)) {			
			

			int popupImageBG = 0;
			
			switch (SonDevType) {
			case 5:
				popupImageBG = sonsw_1s_resid[addSWSStep];
				break;
			case 10:
			case 11:
				startConfig();
				loadingDialog.show(mContext.getString(R.string.add_son_waitting));
				return;
			case 7:
				popupImageBG = sonsw_2s_resid[addSWSStep];
				break;
			case 9:
				popupImageBG = sonsw_3s_resid[addSWSStep];
				break;
			case 12:
				popupImageBG = sonlight_1s_443_1527_sc_resid[addSWSStep];
				break;		
			case 14:
				// Type 14 has no image; 0 makes showSWSDialog hide the background.
				break;
			case 3:
				popupImageBG = son86_1s_resid[addSWSStep];
				break;
			case 13:
				showSonPlugDialog1();
				return;
			default:
				return;
			}
			
			String popupTitleText;
			String popupBtnText;
			
			if (SonDevType == 12) {
				// For type 12 on the row stored as textGuildPosition, the text guide replaces the
				// image guide, and its confirm button starts configuring.
				if (mApplication.getLocalStore().textGuildPosition == SelectedSonPosition) {
					showSonTextGuild(R.string.son_1s_443_1527_sc_g_resurrect_title, 
							R.string.hold_on_the_button_smartcontrol);
				}
				else {
					popupTitleText = sonlight_1s_443_1527_sc_title[addSWSStep];			
					popupBtnText = sonlight_1s_443_1527_sc_btn_text[addSWSStep];
					showSWSDialog(popupTitleText, popupImageBG, popupBtnText);
				}
			}
			else if (SonDevType == 14) {
				

				popupTitleText = sonled_1s_title[addSWSStep];			
				popupBtnText = sonled_1s_btn_text[addSWSStep];
				showSWSDialog(popupTitleText, popupImageBG, popupBtnText);
				
			}
			else {
				popupTitleText = sonsw_title[addSWSStep];			
				popupBtnText = sonsw_btn_text[addSWSStep];
				showSWSDialog(popupTitleText, popupImageBG, popupBtnText);
			}
			
		}
		else {
			startConfig();
			// Countdown ticks write into popupTimer, which showObveRioSonDialog assigns when it
			// builds the dialog.
			showObveRioSonDialog(SonDevType);
		}		
	}
	
	private void showAddSonTimer(int sonDevType) {
		if (DeviceTypes.hasLedType(sonDevType)) {
			if (sonDevType == 14) {
				showTimer(addSonLEDWaittingTimer);
			}
			else {
				showTimer(addSonSWaittingTimer);
			}
		}
		else {
			showTimer(addSonDWaittingTimer);
		}
	}
	
	
	/**
	 * Builds the guide dialog once and afterwards only changes its text, image and tip row, so
	 * calling it again with new values redraws the open dialog.
	 */
	final void showSWSDialog(String popupTitleText, int popupImageBG, String popupBtnText) {
		if (addSWSDialog == null) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.sws_dialog_popup, null);
			
			view.setFocusable(true);
			
			popupTitle = (TextView)view.findViewById(R.id.popup_title);
			popupBG = (RelativeLayout)view.findViewById(R.id.popup_bg);
			confirmButton = (TextView)view.findViewById(R.id.popup_confirm_btn);
			guildTipsLayout = (RelativeLayout)view.findViewById(R.id.guild_tips_layout);
			confirmButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Step 0 moves to page two, except for type 12 on the text-guide row, which
					// starts configuring directly; step 1 starts configuring behind a loading
					// dialog; any later tap just closes the dialog.
					switch (addSWSStep) {
					case 0:
						String newTitle;
						String newBtnText;
						int newResid;
						
						AppLogger.recordButtonClick(AddSonActivity.this, TAG, "ConfirmDialog", "addSWSDialog step 1");
						
						addSWSStep = 1;
						
						if (SonDevType == 12) {
							if (mApplication.getLocalStore().textGuildPosition == SelectedSonPosition) {
								startConfig();
								loadingDialog.show(mContext.getString(R.string.add_son_waitting));
								break;
							}
							
							newTitle = sonlight_1s_443_1527_sc_title[addSWSStep];
							newBtnText = sonlight_1s_443_1527_sc_btn_text[addSWSStep];
						}
						else if (SonDevType == 14){
							newTitle = sonled_1s_title[addSWSStep];
							newBtnText = sonled_1s_btn_text[addSWSStep];
						}
						else {
							newTitle = sonsw_title[addSWSStep];
							newBtnText = sonsw_btn_text[addSWSStep];
						}
						
						switch(SonDevType) {						
						case 12:
							newResid = sonlight_1s_443_1527_sc_resid[addSWSStep];
							break;
						case 3:
							newResid = son86_1s_resid[addSWSStep];
							break;
						case 5:
							newResid = sonsw_1s_resid[addSWSStep];
							break;
						case 7:
							newResid = sonsw_2s_resid[addSWSStep];
							break;
						case 9:
							newResid = sonsw_3s_resid[addSWSStep];
							break;
						default:
							// 0 hides the image, as for type 14.
							newResid = 0;			
						}
						
						showSWSDialog(newTitle, newResid, newBtnText);
						break;
					case 1:
						AppLogger.recordButtonClick(AddSonActivity.this, TAG, "ConfirmDialog", "addSWSDialog step 2");
						addSWSStep = 2;
						

						startConfig();
						if (SonDevType == 14) {
							// The seconds shown here are only a starting value; timerOnTick
							// rewrites the message with the remaining time on each tick.
							loadingDialog.show(mContext.getString(R.string.led_add_son_waitting) + addSonSWaittingTimer + mContext.getString(R.string.led_add_son_waitting_1));
						}
						else {
							loadingDialog.show(mContext.getString(R.string.add_son_waitting));
						}
						
						break;
					default:
						AppLogger.recordButtonClick(AddSonActivity.this, TAG, "ConfirmDialog ", "addSWSDialog unknow step");
						dismissSWSDialog();
					}					
				}
			});
			
			if (getObveRioApplication().getPackageName().equals("com.torvovel.activity")) {
				confirmButton.setBackgroundResource(R.drawable.buttom_confirm);
			}
			else {
				confirmButton.setBackgroundResource(R.drawable.confirm_btn);
			}
			
			addSWSDialog = new Dialog(mContext, R.style.dialog_self_define);
			addSWSDialog.setContentView(view);
		}
		
		popupTitle.setText(popupTitleText);
		confirmButton.setText(popupBtnText);
		if (popupImageBG != 0) {
			popupBG.setVisibility(View.VISIBLE);
			popupBG.setBackgroundResource(popupImageBG);
		}
		else {
			popupBG.setVisibility(View.GONE);
		}
		
		// At step 2 the tip row keeps whatever visibility it last had.
		if (addSWSStep == 0) {
			guildTipsLayout.setVisibility(View.GONE);
		}	
		else if (addSWSStep == 1) {
			if (SonDevType == 5 || SonDevType == 7 ||
					SonDevType == 9) {
				guildTipsLayout.setVisibility(View.VISIBLE);
			}
			else {
				guildTipsLayout.setVisibility(View.GONE);
			}
		}
		
		
		
		if (!addSWSDialog.isShowing()) {
			addSWSDialog.show();
		}
		
	}
	
	/**
	 * Built once and kept; its confirm button moves on to the second plug dialog.
	 */
	private void showSonPlugDialog1() {
		if (addSonPlugSDialog1 == null) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.s_son_plug_popup_1, null);
			
			view.setFocusable(true);
			
			TextView confirm = (TextView)view.findViewById(R.id.popup_confirm_btn);
			confirm.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissSonPlugDialog1();
					showSonPlugDialog2();
				}
			});
			
			if (getObveRioApplication().getPackageName().equals("com.torvovel.activity")) {
				confirm.setBackgroundResource(R.drawable.buttom_confirm);
			}
			else {
				confirm.setBackgroundResource(R.drawable.confirm_btn);
			}
			
			addSonPlugSDialog1 = new Dialog(mContext, R.style.dialog_self_define);
			addSonPlugSDialog1.setContentView(view);
		}
		
		if (addSonPlugSDialog1 != null && !addSonPlugSDialog1.isShowing()) {
			addSonPlugSDialog1.show();
		}
	}
	
	final void showSonPlugDialog2() {
		// Dismissing first sets the dialog to null, so the view and GIF are rebuilt on every call.
		dismissSonPlugDialog2();
		
		if (addSonPlugSDialog2 == null) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.s_son_plug_popup_2, null);
			
			view.setFocusable(true);
			
			plugBlinkGif = (GifView) view.findViewById(R.id.gif1);
			plugBlinkGif.setGifImageType(GifImageType.COVER);
			plugBlinkGif.setGifImage(R.drawable.plug);
			
			// The loading dialog appears when this dialog is built, before configuration starts.
			loadingDialog.show(mContext.getString(R.string.add_son_waitting));
			
			
			TextView confirm = (TextView)view.findViewById(R.id.popup_confirm_btn);
			confirm.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissSonPlugDialog2();
					
					startConfig();
					if (SonDevType == 14) {
						loadingDialog.show(mContext.getString(R.string.led_add_son_waitting) + addSonSWaittingTimer + mContext.getString(R.string.led_add_son_waitting_1));
					}
					else {
						loadingDialog.show(mContext.getString(R.string.add_son_waitting));
					}
				}
			});
			
			if (getObveRioApplication().getPackageName().equals("com.torvovel.activity")) {
				confirm.setBackgroundResource(R.drawable.buttom_confirm);
			}
			else {
				confirm.setBackgroundResource(R.drawable.confirm_btn);
			}
			
			addSonPlugSDialog2 = new Dialog(mContext, R.style.dialog_self_define);
			addSonPlugSDialog2.setContentView(view);
		}
		
		if (addSonPlugSDialog2 != null && !addSonPlugSDialog2.isShowing()) {
			addSonPlugSDialog2.show();
		}
	}
	
	/**
	 * Shares the popupTitle field with showSWSDialog and reassigns it when building. A title id of
	 * 0 or less leaves the title unchanged, and a guide text id of 0 or less hides the guide text.
	 */
	private void showSonTextGuild(int popupTitleResid, int guildTextResid) {
		if (addSonTextGuildDialog == null) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.son_text_popup, null);
			
			view.setFocusable(true);
			
			TextView confirm = (TextView)view.findViewById(R.id.popup_confirm_btn);
			addSonGuildText = (TextView)view.findViewById(R.id.add_son_guild_text);
			popupTitle = (TextView)view.findViewById(R.id.popup_title);
			
			confirm.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissSonTextGuild();

					startConfig();
					if (SonDevType == 14) {
						loadingDialog.show(mContext.getString(R.string.led_add_son_waitting) + addSonSWaittingTimer + mContext.getString(R.string.led_add_son_waitting_1));
					}
					else {
						loadingDialog.show(mContext.getString(R.string.add_son_waitting));
					}
				}
			});
			
			if (getObveRioApplication().getPackageName().equals("com.torvovel.activity")) {
				confirm.setBackgroundResource(R.drawable.buttom_confirm);
			}
			else {
				confirm.setBackgroundResource(R.drawable.confirm_btn);
			}
			
			
			addSonTextGuildDialog = new Dialog(mContext, R.style.dialog_self_define);
			addSonTextGuildDialog.setContentView(view);
		}
		
		if (popupTitleResid > 0) {
			popupTitle.setText(popupTitleResid);
		}
		
		if (guildTextResid > 0) {
			addSonGuildText.setVisibility(View.VISIBLE);
			addSonGuildText.setText(guildTextResid);
		}
		else {
			addSonGuildText.setVisibility(View.GONE);
		}
		
		
		if (!addSonTextGuildDialog.isShowing()) {
			addSonTextGuildDialog.show();
		}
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
	
	/**
	 * onFinish is invoked by hand before cancel, so cancelling runs the same path as a timeout:
	 * the success message if addSonResult is set, otherwise dismissal of the add dialogs.
	 */
	protected void cancelTimer () {
		if (addSonTimer != null) {
			addSonTimer.onFinish();
			addSonTimer.cancel();
			addSonTimer = null;		
		}
	}
	
	protected void dismissObveRioSonDialog() {
		if (addObveRioSonDialog != null && addObveRioSonDialog.isShowing()) {
			addObveRioSonDialog.dismiss();
			addObveRioSonDialog = null;
		}
	}
	
	/**
	 * Fetches the application instance on first use, for callers that may run before init.
	 */
	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.addSon_backButton:
		case R.id.addSon_close_layout:
			AppLogger.recordButtonClick(this, TAG, "closeButton", null);
			enterHomeActivity();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, after which window features can no longer be requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_son_type_select);
		
		AppLogger.logDebug(TAG, "onCreate");
		
		mContext = this;
		
		init(mContext);
		
		initView(mContext);
		
		initAddSonGuild(mContext);
		
		PushAgent.getInstance(this).onAppStart(); 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		AppLogger.logDebug(TAG, "onDestroy");
		
		// Clears the acknowledgement callback so later acknowledgements no longer reach this
		// destroyed activity.
		mApplication.setSonAckHolder(null);
		
		SWTestDialog.dismiss();
		dismissObveRioSonDialog();
		loadingDialog.dismiss();
		dismissAddSonSGuildDialog();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    AppLogger.logDebug(TAG, "onPause");
	    

	    com.umeng.analytics.MobclickAgent.onPause(this);
	}

	 
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Leaves for the home screen whenever no home activity exists, including on the first
		// resume after onCreate.
		if (!mApplication.hasHomeActivity()) {
			enterHomeActivity();
		}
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
		
		 getObveRioApplication().setCurrentActivity(null);
	}
	
	@Override
	public void updateUI() {
		
	}
	
	
	
	/**
	 * Any running countdown is cancelled, which runs its onFinish, before a new one of timer
	 * seconds ticking once a second starts.
	 */
	protected void showTimer(int timer) {
		cancelTimer();
		
		addSonTimer = new AddSonTimer(this, timer * 1000, 1000);
		addSonTimer.start();		
	}
	
	/**
	 * The layout is picked by type only when the dialog is built. dismissObveRioSonDialog drops it,
	 * so the next add rebuilds it for the new type.
	 */
	@SuppressLint("InflateParams")
	protected void showObveRioSonDialog(int sonType) {		
		if (addObveRioSonDialog == null) {
			LayoutInflater layoutInflater = LayoutInflater
					.from(mContext);
			
			View view = null;		
	
			switch (sonType) {
			case 1:
				view = layoutInflater.inflate(R.layout.add_wilinkson_dialog2,  
					null);
				break;
			case 15:
			case 16:
			case 17:
				view = layoutInflater.inflate(R.layout.add_wilinkson_dialog_curtain,  
						null);
				break;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				view = layoutInflater.inflate(R.layout.wilinkson_dialog_guild,
						null);
				TextView guildTitle = (TextView)view.findViewById(R.id.addwilinkson_title);
				popupGuild = (TextView)view.findViewById(R.id.popup_guild);
				switch(sonType) {
				case 18:
					guildTitle.setText(R.string.add_button_dialog_t_1);
					popupGuild.setBackgroundResource(R.drawable.add_button_single);
					break;
				case 19:
					guildTitle.setText(R.string.add_button_dialog_t_1);
					popupGuild.setBackgroundResource(R.drawable.add_button_double);
					break;
				case 20:
					guildTitle.setText(R.string.add_button_dialog_t_1);
					popupGuild.setBackgroundResource(R.drawable.add_button_triple);
					break;
				case 21:
					guildTitle.setText(R.string.add_button_dialog_t_2);
					popupGuild.setBackgroundResource(R.drawable.add_button_quattro);
					break;
				case 22:
					guildTitle.setText(R.string.add_button_dialog_t_2);
					popupGuild.setBackgroundResource(R.drawable.add_button_five);
					break;
				case 23:
					guildTitle.setText(R.string.add_button_dialog_t_2);
					popupGuild.setBackgroundResource(R.drawable.add_button_six);
					break;
				}
				break;
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				view = layoutInflater.inflate(R.layout.add_wilinkson_dialog_curtain,  
						null);
				((TextView)view.findViewById(R.id.addwilinkson_title)).setText(R.string.add_wilinkson_guild_text);
				break;
			default:
				view = layoutInflater.inflate(R.layout.add_wilinkson_dialog,  
						null);
			}
			
			if (view != null) {							
				view.setFocusable(true);
				
				popupTimer = (TextView)view.findViewById(R.id.addwilinkson_timer);
				addObveRioSonConfirmButton = (TextView)view.findViewById(R.id.addwilinkson_confirm);
				
				// Stops RF learning on the current device and ends the attempt.
				addObveRioSonConfirmButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AppLogger.recordButtonClick(AddSonActivity.this, TAG, "addObveRioSonDialog Confirm", null);
						
						String momAes = mApplication.getDataAbstract().getCurWifiDevInfo().getDeviceInfo().getName();
						mApplication.getTaskCallback().stopRfLearn(momAes);
						cancelAddSon();
					}
				});
				
				addObveRioSonDialog = new Dialog(mContext, R.style.dialog_self_define);
				addObveRioSonDialog.setContentView(view);
				// Not cancelable, so the back key cannot close it; it closes through its button,
				// the timer or a handler message.
				addObveRioSonDialog.setCancelable(false);
				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
					addObveRioSonConfirmButton.setBackgroundResource(R.drawable.button_confirm);
				}
				else {
					addObveRioSonConfirmButton.setBackgroundResource(R.drawable.addwilinkson_confirm_btn);
				}
				
			}
		}	
		
		if (addObveRioSonDialog != null) {
			addObveRioSonDialog.show();			
		}
	}
	
	/**
	 * Snapshot of installed RF slots taken by startConfig; getInstallIndex compares the
	 * acknowledgement against it.
	 */
	List currentRFInstall;
	protected void startConfig() {
		// The countdown starts on the calling thread; the snapshot and the device request run on a
		// worker thread so they do not block the UI.
		showAddSonTimer(SonDevType);
		
		new Thread(new Runnable() {					
			@Override
			public void run() {
				// Taken before learning or sending starts, so slots already in use are not
				// mistaken for the new device.
				currentRFInstall = curMomInfo.getRfInstallList(SonDevType);
				
				if (!DeviceTypes.hasLedType(SonDevType)) {
					boolean rlt = mApplication.getTaskCallback()
							.startRfLearn(mApplication.getDataAbstract().getCurWifiDevInfo().getDeviceInfo().getName());
					
					// A failed start posts ADD_SON_FAIL, whose handler branch cancels the timer
					// and dialogs.
					if (!rlt) {
						handler.sendEmptyMessage(ADD_SON_FAIL);
						return;
					}
				} else {
					boolean rlt = mApplication.getTaskCallback()
							.startRfSend(mApplication.getDataAbstract().getCurWifiDevInfo().getDeviceInfo().getName(), SonDevType);
					if (!rlt) {
						handler.sendEmptyMessage(ADD_SON_FAIL);
						return;
					}
					
				}			
			} 
		}).start();	
	}
	
	/**
	 * Called by AddSonTimer on each tick. Types without an LED type update the countdown dialog's
	 * label, type 14 rewrites the loading message and other LED types show no countdown. Example:
	 * 14500 ms remaining shows 14.
	 */
	public void timerOnTick(long millisUntilFinished) {
		if (!DeviceTypes.hasLedType(SonDevType)) {
			if (popupTimer != null) {
				popupTimer.setText(millisUntilFinished/1000 + " " + mContext.getString(R.string.seconds));
			}
		}
		else if (SonDevType == 14) {			
			if (loadingDialog != null) {
				loadingDialog.setMessage(mContext.getString(R.string.led_add_son_waitting) + millisUntilFinished/1000 +
						mContext.getString(R.string.led_add_son_waitting_1));
			}
		}
	}
}
