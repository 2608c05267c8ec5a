/*
 * Drives the dimmer screen for the jack returned by getCurJackDBInfo. A central drag dial sends
 * brightness percents, a grid of eight circle buttons holds saved shortcut percents, and a dialog
 * edits the turn-on percent, minimum brightness and on-off speed. Touch callbacks record the
 * pressed slot, its percent and a ClickActionType, which the shortcut layout's click listener then
 * acts on, with 500 ms throttles against repeated commands. Device acks arrive through
 * setAckCallBack and become UI work posted to mHandler, which also shows the advanced-settings
 * timeout. circularDataList is kept in slot order, so index i is drawn at circularNoCoordinate
 * entry i.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.model.DimmerLevel;
import com.obverio.model.Jack;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.InputNameDialog;
import com.obverio.dialog.LoadingDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.draw.CircleButtonController;
import com.obverio.draw.DimmerButtonTips;
import com.obverio.draw.DimmerFourStatusButton;
import com.obverio.draw.DragBeelineProcess;
import com.obverio.draw.DragCircle;
import com.obverio.draw.Point;
import com.obverio.layout.MyRelativeLayout;
import com.obverio.listener.AckRegistrar;
import com.obverio.listener.PercentDragListener;
import com.obverio.protocol.DeviceTypes;
import com.obverio.protocol.L1Data;
import com.obverio.protocol.data.DeviceState;
import com.obverio.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class DimmerControlActivity extends BaseActivity {

	private final String TAG = "DimmerControlActivity";
	// activity全局变量
	ObveRioApplication mApplication = null;
	/**
	 * Passed to showTimer, which multiplies it by 1000, so a settings request waits 6000 ms for
	 * its ack before the timeout tip.
	 */
	private final int advanceSettingTimeout = 6; //单位：秒
	/**
	 * Slot index last reported by the dial callback; DimmerCallBack.ClickTips deletes the shortcut
	 * at this index.
	 */
	int clickButtonNo = 0;	// 点击圆环上的按钮编号
	
	/**
	 * Holds one of the four action constants below, or -1 after resetAllCircleButtonClick, a value
	 * that matches no branch in the click handlers.
	 */
	int ClickActionType;
	private final int PERCENT_ACTION = 0;
	private final int ADD_SHORTCUT_ACTION = 1;
	private final int REMARK_ACTION = 2;
	private final int DELETE_PERCENT_ACTION = 3;
	// 滑块位置百分比
	int DragBtnPercent = 0;
	// 点击事件时间间隔
	private final long longClickTimeInterval = 800;
	/**
	 * Minimum gap in ms between commands; an event inside the window is dropped, not queued.
	 */
	private final long ActionUpdateInterval = 500;
	private final long ActionDownUpdateInterval = 500;
	long lastLongClickTime;
	long lastActionUpdateTime;
	long ActionDownUpdateTime;
	
	// 动画变量
	// 环形滑块动画
	/**
	 * 环形button布局的最大数目
	 */
	private final int MAX_COUNT = 8;
	/**
	 * 环形button的动画瞬间移动效果的时间间隔
	 */
	private final long durationMillis = 200;
	/**
	 * 环形button的Y轴每层间距
	 */
	private final float YInterval = 18;
	/**
	 * 环形button距离顶端的间距
	 */
    private final float StartY = 60;
    /**
	 * 环形button的X轴间距
	 */
    private final float LeftInterval = 5;
	/**
	 * 环形按钮的半径
	 */
	float CircularRadii = 60;
	/**
	 * 正方形的长宽
	 */
	private float SquareRadii = 0;
    private int WidthPixelsL = 0;//屏幕宽度
    /**
     * 记录环形button位置的集合
     */
    List circularNoCoordinate = null;
    /**
     * 记录所有button的集合
     */
    List circularDataList = null;
    /**
     * 记录Tips View
     */
    DimmerButtonTips dimmerButtonTips = null;    

    // 当前控制的jack数据库信息
    Jack curJackDBInfo = null;
    // 复制一份参数，在DimmerControlActivity界面显示，以区分保存数据库操作
    int turnOnBrightPercent = 0;
    int minBrightPercent = 0;
    /**
     * Starts at 1, the lowest value the speed slider allows; the slider spans 1 to 15.
     */
    int onOffBrightAdjSpeed = 1; 
	// 背景区域
    TextView bgArea;
	// 滑动改变亮度的circle区域
	MyRelativeLayout dragBtnRelativeLayout;
	// shortcut环形滑块布局
    MyRelativeLayout shortcutRelativeLayout;
	// 上部title
	private LinearLayout returnLayout;
	private TextView titleName;
	TextView btnAdvance;
	private TextView btnLightStyle;
	// 底部title
	DimmerFourStatusButton dimmerFourStatusButton;
	// 中央圆形滑块
	DragCircle dragCircle;
	// 参数
	String sn;
	int devType;
	int jackIndex;
	
	// 高级设置超时定时器
	DimmerControlActivity$AdvanSettingTimer advanSettingTimer;
	/**
	 * True when the timer must not send its timeout message; showTimer clears it, while
	 * cancelTimer and the timer's onFinish set it.
	 */
	boolean isCancle;
	// 编辑shortcut名称
	InputNameDialog inputNameDialog;
	// 单按钮提示对话框
	OneButtonDialog OneBtnSmallDialog;
	// 加载中对话框
	LoadingDialog LoadingDialog;
	// 高级属性弹窗
	private Dialog advancedFeaturesDialog;
	// 滑动杆控制项
	DragBeelineProcess turnOnBrightPercentProcess;
	DragBeelineProcess minBrightPercentProcess;
	DragBeelineProcess onOffBrightAdjSpeedProcess;

	
	/**
	 * Set on press and reset to -1 on release by shortcutCallBack, so the long-click handler
	 * places the tips overlay only while a slot is held.
	 */
	int shortcutCircleClickNo = -1;	// 点击环形滑块编号
	/**
	 * Unlike shortcutCircleClickNo it survives release, so the remark dialog's Confirm and the
	 * delete tip still know which slot to act on.
	 */
	int shortcutActionNo = -1;	// 操作环形滑块编号
	
	/**
	 * Message codes for mHandler; SEND_EMAIL_FAIL has the value 1 that the timeout timer sends, so
	 * a timeout and a failed send show the same tip.
	 */
	private final int SEND_EMAIL_FAIL = 1;
	private final int SEND_EMAIL_SUCCESS = 2;
	private final int SHORTCUT_BRIGHTPERCENT_TOO_LOW = 3;
	private final int REFLASH_UI = 4;
	
	
	/**
	 * Registered with the application in onStart and cleared in onDestroy; it never touches views
	 * directly and only posts messages to mHandler.
	 */
	private AckRegistrar setAckCallBack =new AckRegistrar() {
		@Override
		public void setAckCallBack(L1Data l1) {
			// Acks for other serial numbers are ignored entirely.
			if(l1.getSn().equals(sn)) {
				List<DeviceState> list = l1.getDeviceStatuses();
				for (DeviceState state : list) {
					if(DeviceTypes.isDimmerType(state.getMode())) {
						List<Integer> channelTemps = state.getChannelTemps();
						// advanSettingTimer is non-null only between showTimer and cancelTimer, so
						// success is reported only while an advanced-settings request is pending.
						if(channelTemps != null && advanSettingTimer != null) {
							for(int i =0; i < channelTemps.size(); i++) {
								if(channelTemps.get(i) == jackIndex) {

									// The timer is cancelled before the success message is posted,
									// so its timeout message cannot follow the success tip.
									cancelTimer();
									mHandler.sendEmptyMessage(SEND_EMAIL_SUCCESS);

								}
							}
						}					
						// A refresh is posted for every dimmer-type state in the ack, whether or
						// not its channels matched jackIndex.
						mHandler.sendEmptyMessage(REFLASH_UI);
					}
				}
			}
		}
	};

    /**
     * Shared by every circle button and the tips overlay; it records which slot was pressed but
     * sends no brightness command itself.
     */
    PercentDragListener shortcutCallBack = new PercentDragListener() {

		@Override
		public void ClickTips(boolean isAddBtn) {
			// Taps on the tips overlay closer together than 500 ms are ignored.
			if(System.currentTimeMillis() - ActionDownUpdateTime > ActionDownUpdateInterval) {
			ActionDownUpdateTime = System.currentTimeMillis();
			AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "ClickTips isRemark: "+isAddBtn, null);
			if(isAddBtn) {
				ClickActionType = REMARK_ACTION;
				AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "REMARK_ACTION", null);
				// shortcut备注
				inputNameDialog.show(getString(R.string.appliance_shotcut_remark), null);
			} else {
				// 删除快捷监测点
				ClickActionType = DELETE_PERCENT_ACTION;
				AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "DELETE_PERCENT_ACTION", null);
				// The stored percent is read before deleteShortcut runs, because deleteShortcut
				// resets that button's percent to 0.
				getObveRioApplication().getDataAbstract().deleteDimmerShortCut(sn, devType, jackIndex, new DimmerLevel(((CircleButtonController)circularDataList.get(shortcutActionNo)).getAlphaPercent(), ""));
				deleteShortcut(shortcutActionNo);
			}
			// Whichever tip was chosen, the overlay is hidden and every button's pressed look is
			// cleared, which also sets ClickActionType to -1.
			dimmerButtonTips.setVisibility(View.INVISIBLE);
			resetAllCircleButtonClick();
		}
		}

		@Override
		public void percentChange(int percent) {

		}
		@Override
		public void ActionUpTextBtnPercent(int percent) {
		}
		@Override
		public void ActionUpPercent(int no, int percent) {
		}
		@Override
		public void ActionDownPercent(int no, int percent, boolean isAddBtn) {
			// Both indexes are set here; ActionUp later clears only shortcutCircleClickNo.
			shortcutCircleClickNo = no; // 记录按下位置编号
			shortcutActionNo = no;
			if(isAddBtn) {
				ClickActionType = ADD_SHORTCUT_ACTION;
			} else {
				ClickActionType = PERCENT_ACTION;
				// 记录点击按钮的百分比
				if(percent > 0)
					DragBtnPercent = percent;
			}
		}
		@Override
		public void ActionUpPercent(int no, int percent, boolean isAddBtn) {
			AppLogger.logError("DimmerControlActivity", "shortcut No: "+ no + ", ActionUpPercent to " + percent);
			// 防止每次更新百分比，执行指令
		    if((System.currentTimeMillis() - lastActionUpdateTime) > ActionUpdateInterval){
		    	lastActionUpdateTime = System.currentTimeMillis();
		    }
		}
		@Override
		public void ActionDown() {
		}
		@Override
		public void ActionUp() {
			// Clearing the held slot makes a later long click hide the tips instead of placing
			// them.
			shortcutCircleClickNo = -1; // 松开后清除按下位置编号
		}
	};
	
    /**
     * Attached to the central drag dial; its callbacks send brightness commands and add or delete
     * shortcuts.
     */
    PercentDragListener DimmerCallBack = new PercentDragListener() {
		@Override
		public void ClickTips(boolean isRemark) {
			if((System.currentTimeMillis() - ActionDownUpdateTime) > ActionDownUpdateInterval) {
			ActionDownUpdateTime = System.currentTimeMillis();
			AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "ClickTips isRemark: "+isRemark, null);
			if(isRemark) {
				ClickActionType = REMARK_ACTION;
				AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "REMARK_ACTION", null);
				// shortcut备注
				inputNameDialog.show(getString(R.string.appliance_shotcut_remark), null);
				
			} else {
				// 删除快捷监测点
				ClickActionType = DELETE_PERCENT_ACTION;
				AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "DELETE_PERCENT_ACTION", null);
				// As in shortcutCallBack, the percent is read before deleteShortcut zeroes the
				// button at clickButtonNo.
				getObveRioApplication().getDataAbstract().deleteDimmerShortCut(sn, devType, jackIndex, new DimmerLevel(((CircleButtonController)circularDataList.get(clickButtonNo)).getAlphaPercent(), ""));
				deleteShortcut(clickButtonNo);
			}
			dimmerButtonTips.setVisibility(View.INVISIBLE);
			resetAllCircleButtonClick();
		 }
		}
		@Override
		public void percentChange(int percent) {
			AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "percentChange to " + percent, null);
			DragBtnPercent = percent;
		}
		@Override
		public void ActionUpTextBtnPercent(int percent) {
		}
		@Override
		public void ActionUpPercent(int no, int percent) {
			AppLogger.logError("DimmerControlActivity", "No: "+ no + ", ActionUpPercent to " + percent);
			// 防止每次更新百分比，执行指令
		    if((System.currentTimeMillis() - lastActionUpdateTime) > ActionUpdateInterval){
		        // A negative number means the idle circle was dragged, so clickButtonNo keeps its
		        // previous slot.
		        if (no>=0)
		        	clickButtonNo = no;
				DragBtnPercent = percent;
				lastActionUpdateTime = System.currentTimeMillis();
		        if (no>=0){
		        	getObveRioApplication().getTaskCallback().setDimmerPercent(sn, devType, percent, jackIndex, true, true);
		        }
		        else{ //拖动空闲圆
		    		// The idle-circle path passes null where the shortcut path passes true; the
		    		// remaining arguments are the same.
		    		getObveRioApplication().getTaskCallback().setDimmerPercent(sn, devType, percent, jackIndex, null, true);
		        }
		    }
		}
		@Override
		public void ActionUpPercent(int no, int percent, boolean isAddBtn) {
			AppLogger.logError("DimmerControlActivity", "No: "+ no + ", ActionUpPercent to " + percent + ", isAddBtn:" + isAddBtn);
			// 防止每次更新百分比，执行指令
		    if((System.currentTimeMillis() - lastActionUpdateTime) > ActionUpdateInterval){
		    	lastActionUpdateTime = System.currentTimeMillis();
		    	clickButtonNo = no;
		    	// The add checks use DragBtnPercent, last set by percentChange or a press, not the
		    	// percent passed to this call.
		    	if(isAddBtn) {
		    		ClickActionType = ADD_SHORTCUT_ACTION;
		    		// 判断是否最小亮度
		    		if(DragBtnPercent < curJackDBInfo.getLevel3()) {
		    			OneBtnSmallDialog.show(getString(R.string.position_is_smaller_minlightpercent));
		    		} else if(DragBtnPercent <= 0) {
		    			OneBtnSmallDialog.show(getString(R.string.line_too_short));
		    		} else if(isContainPercent(DragBtnPercent)) { // 判断是否已包括改percent
		    			OneBtnSmallDialog.show(getString(R.string.percent_already_added));
		    		} else {
		    			AppLogger.logDebug(TAG, "shortcutLayout addCircular to " + DragBtnPercent);
		    			addShortcut(DragBtnPercent, "");
		    			// The button grid is updated first, then the same percent with an empty
		    			// remark is stored through the data layer.
		    			getObveRioApplication().getDataAbstract().addDimmerShortCut(sn, devType, jackIndex, new DimmerLevel(DragBtnPercent, ""));
		    		}
		    	} else {
		    		ClickActionType = PERCENT_ACTION;
		    		DragBtnPercent = percent;
		    		getObveRioApplication().getTaskCallback().setDimmerPercent(sn, devType, percent, jackIndex, true, true);
		    		dragCircle.setPercent(DragBtnPercent);
		    	}
		    }
		}
		@Override
		public void ActionDownPercent(int No, int Percent, boolean IsAddBtn) {
            // This debounce uses >= while the other press checks use >, so a press exactly 500 ms
            // later is accepted here.
            if(System.currentTimeMillis() - ActionDownUpdateTime >= ActionDownUpdateInterval) {
		        ActionDownUpdateTime = System.currentTimeMillis();
		        AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "No: "+ No + ", ActionDownPercent to " + Percent+", IsAddBtn:"+IsAddBtn, null);
		        clickButtonNo = No;
		        if(IsAddBtn) {
		            ClickActionType = ADD_SHORTCUT_ACTION;
		        } else {
		        	ClickActionType = PERCENT_ACTION;
		        	// 记录点击按钮的百分比
		        	DragBtnPercent = Percent;
		        }
	        }
            
            // These two steps run on every press, even one dropped by the debounce, and
            // resetAllCircleButtonClick sets ClickActionType to -1 after the assignments above.
            dimmerButtonTips.setVisibility(View.INVISIBLE);
    		resetAllCircleButtonClick();
		}
		@Override
		public void ActionUp() {
			// Tells the dial layout whether a drag is in progress; ActionDown sets it and ActionUp
			// clears it.
			dragBtnRelativeLayout.setDimmerDragDown(false);
		}
		@Override
		public void ActionDown() {
			dragBtnRelativeLayout.setDimmerDragDown(true);
		}
    };
    
	/**
	 * Serves the back, advanced-settings, light-style and four-state buttons that init wires to
	 * it.
	 */
	View.OnClickListener activityClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 亮灭按钮
			case R.id.btnLight:
				AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "btnLight", null);
				// Shares lastActionUpdateTime with the drag callbacks, so a tap within 500 ms of a
				// drag command is dropped.
				if((System.currentTimeMillis() - lastActionUpdateTime) > ActionUpdateInterval){
		        	lastActionUpdateTime = System.currentTimeMillis();
		        	
					// Mode 0 sends on-off true and mode 1 sends false; the dial elsewhere shows 0
					// in mode 0. Modes 2 and 3 toggle through toggleSwitch. Any other mode
					// sends nothing but still reaches setChanged(false).
					switch(curJackDBInfo.getMode()) {
					case 0:
						// The background change is skipped when the app's package name equals this
						// value; the command is still sent.
						if(!ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
							bgArea.setBackgroundResource(R.drawable.click_bg);
						}
						getObveRioApplication().getTaskCallback().setSwitch(sn, devType, jackIndex, true);
						break;
					case 1:
						if(!ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
	   						bgArea.setBackgroundResource(R.drawable.dimmer_active_bg);
						}
						getObveRioApplication().getTaskCallback().setSwitch(sn, devType, jackIndex, false);
						break;
					case 2:
						mApplication.getTaskCallback().toggleSwitch(sn, devType, jackIndex);
						break;
					case 3:
						if(!ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
							bgArea.setBackgroundResource(R.drawable.click_bg);
						}
						mApplication.getTaskCallback().toggleSwitch(sn, devType, jackIndex);
						break;
					}
					// Runs for every mode, including modes that send no command.
					curJackDBInfo.setChanged(false);
		        }
				break;
			case R.id.returnLayout:
				AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "returnLayout", null);
				finish();
				break;
			case R.id.btnAdvance:
				AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "btnAdvance", null);
				showAdvancedFeaturesDialog();
				break;
			case R.id.btnLightStyle:
				AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "btnLightStyle", null);
				enterAppliancesTypeActivity();
				break;
		    // init attaches a separate click listener to the shortcut layout, so this case runs
		    // only where this listener is set on a view with that id.
		    case R.id.shortcutRelativeLayout:
		    	AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "shortcutLayout ClickActionType:" + ClickActionType + ", BtnPercent:" + DragBtnPercent, null);
		    	// 防止长按后松开，会发出点击事件
		    	if((System.currentTimeMillis() - lastLongClickTime) > longClickTimeInterval) {
		    		AppLogger.logDebug(TAG, "lastLongClickTime: " + lastLongClickTime + ", currentTime: " + System.currentTimeMillis());
		    		dimmerButtonTips.setVisibility(View.INVISIBLE);
		    	}
				// Acts only when a type above 0 is set or a positive percent is recorded; with
				// ClickActionType at -1 and DragBtnPercent at 0 nothing happens.
				if((System.currentTimeMillis() - lastActionUpdateTime) > ActionUpdateInterval 
						&& (ClickActionType > 0 || DragBtnPercent > 0)) {
		        	lastActionUpdateTime = System.currentTimeMillis();
				switch(ClickActionType){
				case PERCENT_ACTION:
					AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "PERCENT_ACTION", "BtnPercent:" + DragBtnPercent);
					getObveRioApplication().getTaskCallback().setDimmerPercent(sn, devType, DragBtnPercent, jackIndex, true, true);
					dragCircle.setPercent(DragBtnPercent);
					break;
				case ADD_SHORTCUT_ACTION:
					AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "ADD_SHORTCUT_ACTION", null);
					// 判断是否最小亮度
					if(DragBtnPercent < curJackDBInfo.getLevel3()) {
						OneBtnSmallDialog.show(getString(R.string.position_is_smaller_minlightpercent));
					} else if(DragBtnPercent <= 0) {
						OneBtnSmallDialog.show(getString(R.string.line_too_short));
					} else if(isContainPercent(DragBtnPercent)) { // 判断是否已包括改percent
						OneBtnSmallDialog.show(getString(R.string.percent_already_added));
					} else {
						AppLogger.logDebug(TAG, "shortcutLayout addCircular to " + DragBtnPercent);
						addShortcut(DragBtnPercent, "");
						getObveRioApplication().getDataAbstract().addDimmerShortCut(sn, devType, jackIndex, new DimmerLevel(DragBtnPercent, ""));
					}
					break;
				}
				// Clears the pressed look and sets ClickActionType to -1, so the same click cannot
				// repeat the action.
				resetAllCircleButtonClick();
				}
				break;
			}
		}
	};
	
	/**
	 * Created as a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity; background callbacks reach the views only through it.
	 */
	@SuppressLint("HandlerLeak")
	Handler  mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// Reached on a timeout, since the timer sends 1, and when setDimmerAdvancedParams
			// returns false; both paths close the loading dialog.
			case SEND_EMAIL_FAIL:
				LoadingDialog.dismiss();
				OneBtnSmallDialog.show(getString(R.string.N4_set_dialog_timeout));
				break;
			case SEND_EMAIL_SUCCESS:
				LoadingDialog.dismiss();
				OneBtnSmallDialog.show(getString(R.string.N4_set_dialog_msg));
				break;

			case SHORTCUT_BRIGHTPERCENT_TOO_LOW:
				OneBtnSmallDialog.show(getString(R.string.brightness_information));
				break;
			// onResume can store null from getCurJackDBInfo, so a refresh arriving then changes
			// nothing.
			case REFLASH_UI:
				if(curJackDBInfo != null) {

				// The controls are re-enabled on every refresh, whatever the mode.
				btnAdvance.setEnabled(true);
				dimmerFourStatusButton.setEnabled(true);
				shortcutRelativeLayout.setEnabled(true);
				dragCircle.setEnabled(true);

				dimmerFourStatusButton.setButtonStatus(curJackDBInfo.getMode());
				    // 当前百分比
				   minBrightPercent = curJackDBInfo.getLevel3();
				   DragBtnPercent = curJackDBInfo.getStatus();
				   // Mode 0 shows 0 on the dial. Mode 1 shows the stored status raised to the
				   // minimum: with level3 at 20 and status at 10 the dial shows 20. Other modes
				   // leave the dial untouched.
				   if(curJackDBInfo.getMode() == 0) {
					   dragCircle.setMinPercent(minBrightPercent);
					   dragCircle.setPercent(0);
				   } else if(curJackDBInfo.getMode() == 1) {
					   dragCircle.setMinPercent(minBrightPercent);
					   if(minBrightPercent > DragBtnPercent)
						   DragBtnPercent = minBrightPercent;
					   dragCircle.setPercent(DragBtnPercent);
				   }
				}
				
				break;
			}
		}

	};
		
	/**
	 * Lays out eight slots in two rows of four. Each slot is a square cell of (width - 10) / 8 px,
	 * and the circle's top-left is set so it sits inside its cell.
	 */
	private void calcuteParameter(Context context) {
		  WidthPixelsL = getResources().getDisplayMetrics().widthPixels;
		  SquareRadii = (WidthPixelsL -10)/8.0f;
		  // 半径不能超过正方形边长的一半
		  if(CircularRadii >= SquareRadii) {
			  CircularRadii = SquareRadii - 20f;
		  }
		  circularNoCoordinate = new ArrayList();
		  circularDataList = new ArrayList();
		  for(int i = 0; i < MAX_COUNT; i++) {
			 // With a 1080 px screen, SquareRadii is 133.75 and the radius stays 60. Slot 0 lands
			 // at (78.75, 133.75), slot 1 at x 346.25, and slot 4 starts row two at y 419.25.
			 Point point=new Point();
			 // 每行4个
			 point.setX((i%(MAX_COUNT/2)*2)*SquareRadii +SquareRadii- CircularRadii+LeftInterval);
			 // 0-3为第一行, 4-7为第二行
			 point.setY((i/(MAX_COUNT/2))*(2*SquareRadii+YInterval)+SquareRadii-CircularRadii+StartY);
			 circularNoCoordinate.add(point);
			 CircleButtonController button = new CircleButtonController(context);
			 button.setDimmerCallBack(shortcutCallBack);
			 circularDataList.add(button);
			 // Every button is added to the shortcut layout here, before the tips overlay, which
			 // init adds later.
			 shortcutRelativeLayout.addView(button.getCircleButton());
		  }
		  // 未设置百分比的按钮和加号按钮放到第一个位置，只显示第一个加号
		  boolean isShowAdd = false;
		  // Buttons without a saved percent, or in add mode, are stacked on slot 0. The first
		  // add-mode button fades in and only one add button is shown.
		  for(int i = 0; i < MAX_COUNT; i++) {
			  if(((CircleButtonController)circularDataList.get(i)).getAlphaPercent() > 0 && ((CircleButtonController)circularDataList.get(i)).isAddBtnMode() == false) {
			  } else {
				  ((CircleButtonController)circularDataList.get(i)).setPoints((Point)circularNoCoordinate.get(0), (Point)circularNoCoordinate.get(0));
				  ((CircleButtonController)circularDataList.get(i)).setCoordinate((Point)circularNoCoordinate.get(0));
			  }
			  
			      if(isShowAdd == false && ((CircleButtonController)circularDataList.get(i)).isAddBtnMode() == true) {
					  ((CircleButtonController)circularDataList.get(i)).setAddBtnMode(true);
					  ((CircleButtonController)circularDataList.get(i)).playFadeIn(200);
					  isShowAdd = true;
				  }
		  }
		  // If no button reported add mode, button 0 becomes the add button.
		  if(isShowAdd == false) {
			  ((CircleButtonController)circularDataList.get(0)).setAddBtnMode(true);
			  ((CircleButtonController)circularDataList.get(0)).playFadeIn(200);
		  }
		  // With the 1080 px example, this is (285.5 + 133.75) * 2 + 60 + 18, about 916 px, which
		  // covers both rows.
		  int heightPix = (int)((2*SquareRadii+YInterval+SquareRadii-CircularRadii+StartY)*2 + CircularRadii + YInterval);
		  RelativeLayout.LayoutParams vp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPix);
		  vp.addRule(RelativeLayout.BELOW, R.id.bottomButtonLayout);
		  shortcutRelativeLayout.setLayoutParams(vp);
	  }

	/**
	 * Must run after setContentView, since it looks up views by id. It builds the slot grid before
	 * loading saved shortcuts, because addShortcut works on circularDataList.
	 */
	private void init(Context context) {
		// 背景区域
		bgArea = (TextView) findViewById(R.id.bg_area);
		// 滑动改变亮度的circle区域
		dragBtnRelativeLayout = (MyRelativeLayout) findViewById(R.id.dragBtnRelativeLayout);
		// shortcut环形滑块区域
	    shortcutRelativeLayout = (MyRelativeLayout) findViewById(R.id.shortcutRelativeLayout);	
		// 上部title
		returnLayout = (LinearLayout) findViewById(R.id.returnLayout);
		titleName = (TextView) findViewById(R.id.titleName);
		btnAdvance = (TextView) findViewById(R.id.btnAdvance);
		btnLightStyle = (TextView) findViewById(R.id.btnLightStyle);
		// 底部title控制
		dimmerFourStatusButton = (DimmerFourStatusButton) findViewById(R.id.btnLight);
		// 中央圆形滑块
		dragCircle = (DragCircle) findViewById(R.id.dragCircle);
		// 设置点击事件
		returnLayout.setOnClickListener(activityClickListener);
		btnAdvance.setOnClickListener(activityClickListener);
		btnLightStyle.setOnClickListener(activityClickListener);
		dimmerFourStatusButton.setOnClickListener(activityClickListener);
	    // A long press shows the tips overlay beside the held slot, offset one radius to the right
	    // and 5 px up. A long press with no slot held hides it and resets the buttons.
	    shortcutRelativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Log.d(TAG, "shortcutRelativeLayout onLongClick button no " + shortcutCircleClickNo);
				ClickActionType = REMARK_ACTION;
				if(shortcutCircleClickNo >= 0) {
					Point point = new Point((Point)circularNoCoordinate.get(shortcutCircleClickNo));
					point.setX(point.getX() + CircularRadii);
					point.setY(point.getY() -5);
					dimmerButtonTips.setCoordinate(point);
					dimmerButtonTips.setVisibility(View.VISIBLE);
				} else {
					dimmerButtonTips.setVisibility(View.INVISIBLE);
					resetAllCircleButtonClick();
				}
				// Returning false leaves the long click unconsumed, so the layout's click listener
				// can still run on release.
				return false;
			}
		});
	    // Acts on the ClickActionType that the circle callbacks recorded on press, then resets it.
	    shortcutRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d(TAG, "shortcutRelativeLayout onClick button no " + shortcutActionNo + ", ClickActionType:" + ClickActionType);
				 // Applying a shortcut below the jack's minimum brightness goes through the
				 // handler to show a tip instead of sending a command.
				 if(ClickActionType == PERCENT_ACTION) {
					 if(DragBtnPercent < curJackDBInfo.getLevel3()) {
						  mHandler.sendEmptyMessage(SHORTCUT_BRIGHTPERCENT_TOO_LOW);
					 } else {
						 getObveRioApplication().getTaskCallback().setDimmerPercent(sn, devType, DragBtnPercent, jackIndex, true, true);
					 }
					dimmerButtonTips.setVisibility(View.INVISIBLE);
				 } else if(ClickActionType == ADD_SHORTCUT_ACTION) {
						// 判断是否最小亮度
					if(dragCircle.getPercent() < curJackDBInfo.getLevel3()) {
						OneBtnSmallDialog.show(getString(R.string.position_is_smaller_minlightpercent));
					} else if(dragCircle.getPercent() <= 0) {
						OneBtnSmallDialog.show(getString(R.string.line_too_short));
					} else if(isContainPercent(dragCircle.getPercent())) { // 判断是否已包括改percent
						OneBtnSmallDialog.show(getString(R.string.percent_already_added));
					} else {
						AppLogger.logDebug(TAG, "shortcutLayout addCircular to " + dragCircle.getPercent());
						addShortcut(dragCircle.getPercent(), "");
						getObveRioApplication().getDataAbstract().addDimmerShortCut(sn, devType, jackIndex, new DimmerLevel(dragCircle.getPercent(), ""));
					}
					
					dimmerButtonTips.setVisibility(View.INVISIBLE);
					  
				  } else if (ClickActionType == REMARK_ACTION) {
					  // 备注操作时保留提示浮层
				  } else {  // 在长按弹出框位置之外点击页面，不触发删除功能
					  dimmerButtonTips.setVisibility(View.INVISIBLE);
				  }
				  // Runs after every branch, so ClickActionType is -1 before the next press.
				  resetAllCircleButtonClick();		
			}
		});
		
		// 中央拖动百分比改变的响应
		dragCircle.setDimmerCallBack(DimmerCallBack);
		
		// The grid must exist before the tips overlay is added and before saved shortcuts are
		// loaded below.
		calcuteParameter(context);
		// 提示浮层
		dimmerButtonTips = new DimmerButtonTips(context);
		// Added after the eight buttons, so the overlay is drawn above them.
		shortcutRelativeLayout.addView(dimmerButtonTips);
		dimmerButtonTips.setDimmerCallBack(shortcutCallBack);
		dimmerButtonTips.setVisibility(View.INVISIBLE);
		
		// 控制项初始化
		// 当前控制的jack数据库信息
		curJackDBInfo = getObveRioApplication().getDataAbstract().getCurJackDBInfo();
		sn = curJackDBInfo.getSn();
		devType = curJackDBInfo.getDevType();
		jackIndex = curJackDBInfo.getJackIndex();
		// 当前电器的名称
		titleName.setText(curJackDBInfo.getApplianceName());

		// Each saved level is inserted through addShortcut, which places it among the filled slots
		// by comparing percents.
		dimmerFourStatusButton.setButtonStatus(curJackDBInfo.getMode());
		
		// 从数据库导入监测点
		for(DimmerLevel fadeMsg : (List<DimmerLevel>) curJackDBInfo.getDimmerList())
			addShortcut(fadeMsg.getPercent(), fadeMsg.getRemark());

		// 当前百分比
		DragBtnPercent = curJackDBInfo.getStatus();
		// 当前最小百分比
		minBrightPercent = curJackDBInfo.getLevel3();
		// 初始化滑动圆控件的百分比
		   if(curJackDBInfo.getMode() == 1) {
			   // Mirrors the mode 0 and mode 1 handling of REFLASH_UI, so the first frame matches
			   // later refreshes.
			   dragCircle.setMinPercent(minBrightPercent);
				if(minBrightPercent > DragBtnPercent)
					   DragBtnPercent = minBrightPercent;
				dragCircle.setPercent(DragBtnPercent);
			} else if(curJackDBInfo.getMode() == 0) {
				dragCircle.setMinPercent(minBrightPercent);
				dragCircle.setPercent(0);
			}

		// shortcut名称
		inputNameDialog = new InputNameDialog(this);
		inputNameDialog.setCallback(new DialogCallback() {

			@Override
			public void Confirm() {
				// Guards against the -1 that shortcutActionNo holds before any slot is pressed.
				if(shortcutActionNo >= 0 && shortcutActionNo < MAX_COUNT) {
					((CircleButtonController)circularDataList.get(shortcutActionNo)).setRemark(inputNameDialog.getInputName());
					getObveRioApplication().getDataAbstract().updateDimmerShortCutRemart(sn, devType, jackIndex, 
							new DimmerLevel(((CircleButtonController)circularDataList.get(shortcutActionNo)).getAlphaPercent(), inputNameDialog.getInputName()));
				}
			}

			@Override
			public void Cancel() {		
			}});
		// 单按钮提示框
		OneBtnSmallDialog = new OneButtonDialog(context);
		// 加载中弹窗
		LoadingDialog = new LoadingDialog(context);
		
		// The background depends on the app's package name, matching the choices made in the
		// on-off button handler.
		if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
			bgArea.setBackgroundResource(R.drawable.emwave_active_bg);
		}
		else{
			bgArea.setBackgroundResource(R.drawable.click_bg);
		}
		
	}
	
	/**
	 * 所以的环形滑块显示点击效果取消
	 */
	final void resetAllCircleButtonClick() {
		// -1 matches none of PERCENT_ACTION, ADD_SHORTCUT_ACTION, REMARK_ACTION or
		// DELETE_PERCENT_ACTION, so the click handlers fall through until the next press sets a
		// type.
		ClickActionType = -1;
		for(CircleButtonController button : (List<CircleButtonController>) circularDataList) {	     
			button.getCircleButton().resetClick(); // 重置所有按钮为未点击
		}
	}
    
    @SuppressLint("InflateParams")
	final void showAdvancedFeaturesDialog() {
		// Reloads the three settings from the jack record on every call, so values dragged and
		// then cancelled are not kept.
		turnOnBrightPercent = curJackDBInfo.getLevel1();
		// A stored minimum of 0 or below is shown as 1, the lowest value the minimum slider
		// accepts.
		minBrightPercent = curJackDBInfo.getLevel3();
		if (minBrightPercent <= 0)
			minBrightPercent = 1;
		onOffBrightAdjSpeed = curJackDBInfo.getLevel5();
		// The dialog and its listeners are built on the first call only; later calls only refresh
		// the slider values below.
		if (advancedFeaturesDialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.popup_dimmer_bright_percent_control, null);
			view.setFocusable(true); 
			turnOnBrightPercentProcess = (DragBeelineProcess) view.findViewById(R.id.progress1);
			minBrightPercentProcess = (DragBeelineProcess) view.findViewById(R.id.progress2);
			onOffBrightAdjSpeedProcess = (DragBeelineProcess) view.findViewById(R.id.progress3);
			PercentDragListener turnOnBrightPercentCallBack = new PercentDragListener() {
				
				@Override
				public void percentChange(int percent) {
				}
				
				@Override
				public void ActionUpTextBtnPercent(int percent) {
					AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "ActionUpTextBtnPercent", "turnOnBrightPercentCallBack");
					// The turn-on slider's text button sends its percent straight to the device as
					// a brightness command, outside the confirm flow.
					mApplication.getTaskCallback().setDimmerPercent(sn, devType, percent, jackIndex, true, true);
				}
				
				@Override
				public void ActionUpPercent(int no, int percent) {
				}
				
				@Override
				public void ActionDownPercent(int no, int percent, boolean isAddBtn) {
				}
				
				@Override
				public void ActionUpPercent(int no, int percent, boolean isAddBtn) {
				}
				@Override
				public void ActionUp() {

				}
				@Override
				public void ActionDown() {
				}
				@Override
				public void ClickTips(boolean isRemark) {
					
				}

			};
			PercentDragListener minBrightPercentCallBack = new PercentDragListener() {
				
				@Override
				public void percentChange(int percent) {
					// Moving the minimum slider raises the turn-on slider's floor, so turn-on
					// cannot be set below the minimum.
					turnOnBrightPercentProcess.setMinPercent(percent);
				}
				
				@Override
				public void ActionUpTextBtnPercent(int percent) {
					AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "ActionUpTextBtnPercent", "minBrightPercentCallBack");
					// The minimum slider's text button moves it to its maximum and carries that
					// floor over to the turn-on slider.
					int min = minBrightPercentProcess.getMaxPercent();
					minBrightPercentProcess.setPercent(min);
					turnOnBrightPercentProcess.setMinPercent(min);
				}
				
				@Override
				public void ActionUpPercent(int no, int percent) {
				}
				
				@Override
				public void ActionDownPercent(int no, int percent, boolean isAddBtn) {
				}
				
				@Override
				public void ActionUpPercent(int no, int percent, boolean isAddBtn) {
				}
				@Override
				public void ActionUp() {

				}
				@Override
				public void ActionDown() {
				}
				@Override
				public void ClickTips(boolean isRemark) {
					
				}
				
			};
			
			View.OnClickListener confirmOnclickLinstener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch(v.getId()) {
					case R.id.cancelButton2RelativeLayout:
					case R.id.cancelButton2Btn:
						AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "cancelButton2Btn", "popup_dimmer_bright_percent_control");
						dismissAdvancedFeaturesDialog();
						break;
					case R.id.confirmButton2RelativeLayout:
					case R.id.confirmButton2Btn:
						AppLogger.recordButtonClick(DimmerControlActivity.this, TAG, "confirmButton2Btn", "popup_dimmer_bright_percent_control");
						// The three values are read from the sliders before the dialog is
						// dismissed.
						turnOnBrightPercent = turnOnBrightPercentProcess.getPercent();
						minBrightPercent = minBrightPercentProcess.getPercent();
						onOffBrightAdjSpeed = onOffBrightAdjSpeedProcess.getPercent();
						LoadingDialog.show(getString(R.string.information_send));
						dismissAdvancedFeaturesDialog();
						// The timer is started before the send because the ack callback checks
						// advanSettingTimer. An ack arriving right after the send therefore still
						// counts as success.
						showTimer(advanceSettingTimeout);
						// A false return means the request was not sent; the fail message and
						// cancelTimer end the wait at once, without waiting out the timeout.
						if(!mApplication.getTaskCallback().setDimmerAdvancedParams(sn, devType, jackIndex, turnOnBrightPercent, minBrightPercent, onOffBrightAdjSpeed)) {
							mHandler.sendEmptyMessage(SEND_EMAIL_FAIL);
							cancelTimer();
							dismissAdvancedFeaturesDialog();
						}
						break;
					}
				}

			};
			turnOnBrightPercentProcess.setTitle(getString(R.string.auto_advanced_adjustment_bright_turn_on_percent));
			turnOnBrightPercentProcess.setLeftTextMode();
			turnOnBrightPercentProcess.setDimmerCallBack(turnOnBrightPercentCallBack);
			turnOnBrightPercentProcess.setTextBtn(mApplication.getResources().getString(R.string.auto_advanced_adjustment_bright_turn_on_one_button));
			
			minBrightPercentProcess.setTitle(getString(R.string.auto_advanced_adjustment_bright_min_percent));
			minBrightPercentProcess.setLeftTextMode();
			minBrightPercentProcess.setTopLinePaintColor(getResources().getColor(R.color.shortcutRed));
			if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
				minBrightPercentProcess.setBGLinePaintColor(getResources().getColor(R.color.color_bar));
			}
			else{
				minBrightPercentProcess.setBGLinePaintColor(getResources().getColor(R.color.color_dimmer_seek_bg));
			}
			minBrightPercentProcess.setDimmerCallBack(minBrightPercentCallBack);
			// The minimum slider cannot go below 1; the speed slider below spans 1 to 15.
			minBrightPercentProcess.setMinPercent(1.0f);
			minBrightPercentProcess.setTextBtn(mApplication.getResources().getString(R.string.auto_advanced_adjustment_bright_min_percent_one_button));
			
			onOffBrightAdjSpeedProcess.setTitle(getString(R.string.auto_advanced_adjustment_on_off_bright_adj_speed));
			onOffBrightAdjSpeedProcess.setRightTextMode();
			onOffBrightAdjSpeedProcess.setMaxPercent(15.0f);
			onOffBrightAdjSpeedProcess.setMinPercent(1.0f);

			view.findViewById(R.id.cancelButton2Btn).setOnClickListener(confirmOnclickLinstener);
			RelativeLayout cancelButton2RelativeLayout = (RelativeLayout) view.findViewById(R.id.cancelButton2RelativeLayout);
			cancelButton2RelativeLayout.setOnClickListener(confirmOnclickLinstener);
			view.findViewById(R.id.confirmButton2RelativeLayout).setOnClickListener(confirmOnclickLinstener);
			RelativeLayout confirmButton2RelativeLayout = (RelativeLayout) view.findViewById(R.id.confirmButton2RelativeLayout);
			confirmButton2RelativeLayout.setOnClickListener(confirmOnclickLinstener);
			// Not cancelable, so only the cancel and confirm buttons close it.
			advancedFeaturesDialog = new Dialog(this,R.style.MyDialog);
			advancedFeaturesDialog.setContentView(view);
			advancedFeaturesDialog.setCancelable(false);

			if(mApplication.getPackageName().equals("com.torvovel.activity")){
				cancelButton2RelativeLayout.setBackgroundResource(R.drawable.costom_cance_button_emwave_bg);
				confirmButton2RelativeLayout.setBackgroundResource(R.drawable.costom_confirm_button_emwave_bg);
			}else{
				cancelButton2RelativeLayout.setBackgroundResource(R.drawable.costom_cance_button_bg);
				confirmButton2RelativeLayout.setBackgroundResource(R.drawable.costom_confirm_button_bg);
			}
		}
		// 初始化各滑动杆的数值
		turnOnBrightPercentProcess.setMinPercent(minBrightPercent);
		// The turn-on slider is updated only when the stored value is above the minimum. With a
		// minimum of 20 and a turn-on of 15 it keeps its previous position.
		if(turnOnBrightPercent > minBrightPercent)
		turnOnBrightPercentProcess.setPercent(turnOnBrightPercent);

		minBrightPercentProcess.setPercent(minBrightPercent);
		onOffBrightAdjSpeedProcess.setPercent(onOffBrightAdjSpeed);
		
		advancedFeaturesDialog.show();

	}
    
    /**
	 * 将对话框隐藏
	 */
	final void dismissAdvancedFeaturesDialog() {
		// Safe to call before the dialog was ever built; the timer's onFinish calls it on every
		// expiry or cancel.
		if (advancedFeaturesDialog != null) {
			advancedFeaturesDialog.dismiss();
		}
	}

    /**
	 * 进入配置类型界面
	 */
	final void enterAppliancesTypeActivity() {
		// The type and name come from the current jack record; the two numeric extras are fixed at
		// 1.
		Intent intent = new Intent(this, AppliancesTypeActivity.class);
		intent.putExtra("AppliancesTypeIdx", 1);
		intent.putExtra("AppliancesType", curJackDBInfo.getApplianceType());
		intent.putExtra("AppliancesName", curJackDBInfo.getApplianceName());
		intent.putExtra("AppliancesClass", 1);
		startActivity(intent);
	}    
    


    /**
	 * 根据准备添加的shortcut百分比，添加到合适的环形位置
	 */
	public void addShortcut(int percent, String remark) {
		// Turns the add-mode button into a new shortcut for percent and moves it so percents stay
		// in ascending order. The new order is built in a fresh list and the buttons are animated
		// to their new slots. If no button is in add mode, addPostion stays -1 and no button shows
		// percent.
		boolean isShowAdd = false;
		int addPostion = -1;
		Log.d(TAG, "addCircular percent: " + percent);
		for(int i = 0; i< MAX_COUNT; i++) {
			// 找到按下“加”按钮的那一个圆
			if(((CircleButtonController)circularDataList.get(i)).isAddBtnMode()) {
				List tempList = new ArrayList();
				boolean isAdded = false;
				// Walks the old list once, copying buttons into tempList in their new order, with
				// at most 8 entries.
				for(int j = 0; j< MAX_COUNT && tempList.size() < 8; j++) {
					if(j == i) {
						if(j == 0) {
							// With the add button in slot 0, it stays there as the new shortcut
							// when the next slot is empty or holds a larger percent.
							if(((CircleButtonController)circularDataList.get(j+1)).getAlphaPercent() > percent ||
							   ((CircleButtonController)circularDataList.get(j+1)).getAlphaPercent() <= 0) {
								addPostion = 0;
								tempList.add(((CircleButtonController)circularDataList.get(0)));
								isAdded = true;
							} 
						} else if (j == 7) {
							// With the add button in the last slot, it stays there as the new
							// shortcut and the walk stops.
							addPostion = tempList.size();
							tempList.add(((CircleButtonController)circularDataList.get(j)));
							break;
						} 
					} else {
						// The add button is inserted just before the first other button holding a
						// larger percent or none. For example, [30, 60, add, empty…] with percent
						// 45 keeps 30 in slot 0, puts the add button in slot 1 and shifts 60 to
						// slot 2, so addPostion is 1.
						if(isAdded == false && (((CircleButtonController)circularDataList.get(j)).getAlphaPercent() > percent || ((CircleButtonController)circularDataList.get(j)).getAlphaPercent() <= 0)) {
							addPostion = tempList.size();
							((CircleButtonController)circularDataList.get(i)).setPoints((Point)circularNoCoordinate.get(i), (Point)circularNoCoordinate.get(tempList.size()));
							tempList.add(((CircleButtonController)circularDataList.get(i)));	
							((CircleButtonController)circularDataList.get(j)).setPoints((Point)circularNoCoordinate.get(j), (Point)circularNoCoordinate.get(tempList.size()));
							tempList.add(((CircleButtonController)circularDataList.get(j)));				
						    isAdded = true;
						} else {
							// Buttons after the insertion point animate from their old slot to the
							// next index; earlier ones keep their slot.
							if(isAdded)
							((CircleButtonController)circularDataList.get(j)).setPoints((Point)circularNoCoordinate.get(j), (Point)circularNoCoordinate.get(tempList.size()));
							else 
							((CircleButtonController)circularDataList.get(j)).setPoints((Point)circularNoCoordinate.get(tempList.size()), (Point)circularNoCoordinate.get(tempList.size()));
							tempList.add(((CircleButtonController)circularDataList.get(j)));
						}

					}
				}
				// 清空，并重新入组circularDataList
				circularDataList.clear();
				// The reordered copy replaces the list, so index again equals slot.
				circularDataList = new ArrayList(tempList);
				break;
			}
		}
		
		// Buttons before the new shortcut keep their place and the new one fades in with its
		// percent. After it, the first empty button becomes the next add button and the rest
		// animate to their slots.
		for(int i = 0; i< MAX_COUNT; i++) {
			if(i < addPostion) {
				((CircleButtonController)circularDataList.get(i)).animateToEnd(200);
			} else if(addPostion == i) {
				((CircleButtonController)circularDataList.get(i)).setRemark(remark);
				((CircleButtonController)circularDataList.get(i)).showWithFade(200, percent);
			} else {
				if(isShowAdd == false && ((CircleButtonController)circularDataList.get(i)).getAlphaPercent() <= 0 &&
						((CircleButtonController)circularDataList.get(i)).isAddBtnMode() == false) {					
					((CircleButtonController)circularDataList.get(i)).playFadeIn(200);
					((CircleButtonController)circularDataList.get(i)).setAddBtnMode(true);
					isShowAdd = true;
				} else {
					((CircleButtonController)circularDataList.get(i)).animateToEnd(200);
				}
			}
			((CircleButtonController)circularDataList.get(i)).setNumber(i);
		}

		// A final pass renumbers every button and keeps add mode only on the earliest add-mode
		// button.
		boolean isFirst = false;
		// 重新设置加号的位置，并将所有的number更新，只有第一个为加号
		for(int i = 0; i < circularDataList.size(); i++) {
			((CircleButtonController)circularDataList.get(i)).setNumber(i);
			if(isFirst == false) {
				if(((CircleButtonController)circularDataList.get(i)).isAddBtnMode()) {
					isFirst = true;
				}
			} else {
				if(((CircleButtonController)circularDataList.get(i)).isAddBtnMode())
					((CircleButtonController)circularDataList.get(i)).setAddBtnMode(false);
			}	
		}

	}
	/**
	 * 将所有的环形滑块左移一次，将被点击删除的滑块最后一个位置按钮还原
	 */
	public void deleteShortcut(int deleteNo) {
		// Indexes outside 0 to 7, including -1, are only logged.
		if(deleteNo >= 0 && deleteNo < MAX_COUNT) {
			CircleButtonController button = ((CircleButtonController)circularDataList.get(deleteNo));
			// The removed button is kept and reused as an empty slot at the end of the list.
			circularDataList.remove(deleteNo);
			boolean isFirst = false;
			// Later buttons slide one slot left, from i+1 to i, until the add button has moved.
			// For example, deleting slot 1 of [30, 45, 60, add, …] moves 60 to slot 1 and the add
			// button to slot 2.
			for(int i = deleteNo; i< circularDataList.size(); i++) {
				((CircleButtonController)circularDataList.get(i)).setNumber(i);
				((CircleButtonController)circularDataList.get(i)).setPoints((Point)circularNoCoordinate.get(i+1), (Point)circularNoCoordinate.get(i));
				((CircleButtonController)circularDataList.get(i)).animateToEnd(200);
				if(((CircleButtonController)circularDataList.get(i)).isAddBtnMode()) {
					isFirst = true;
					break;
				}
			}
			// 最后复位一个，重新加入集合
			button.setNumber(circularDataList.size());
			// The recycled button loses its percent and remark and is parked on slot 0's
			// coordinate.
			button.setAlphaPercent(0);
			button.setRemark((String) null);
			button.setPoints((Point)circularNoCoordinate.get(0), (Point)circularNoCoordinate.get(0));
			// If no add button was moved, every other button held a shortcut, so the recycled
			// button becomes the add button in the last slot.
			if(isFirst == false) {
				button.setPoints((Point)circularNoCoordinate.get(circularDataList.size()), (Point)circularNoCoordinate.get(circularDataList.size()));
				button.playFadeIn(200);
				button.setAddBtnMode(true);
			}
			circularDataList.add(button);
			
			// The list has 8 entries again here; this pass renumbers them and keeps only the
			// earliest add button.
			boolean isFind = false;
			// 重新设置加号的位置，并将所有的number更新，只有第一个为加号
			for(int i = 0; i < circularDataList.size(); i++) {
				((CircleButtonController)circularDataList.get(i)).setNumber(i);
				if(isFind == false) {
					if(((CircleButtonController)circularDataList.get(i)).isAddBtnMode()) {
						isFind = true;
					}
				} else {
					if(((CircleButtonController)circularDataList.get(i)).isAddBtnMode())
						((CircleButtonController)circularDataList.get(i)).setAddBtnMode(false);
				}
				
			}
		} else {
			AppLogger.logError(TAG, "delete no " + deleteNo + " fail!");
		}
	}
	
	/**
	 * 将shortcut移动到目标位置newNo
	 * @param no  原位置序号
	 * @param newNo 目标位置序号
	 */
	public void moveCircularCoordinate(int no, int newNo) {
		// Finds the button by its stored number, not its list index, and moves only the first
		// match.
		for(CircleButtonController button : (List<CircleButtonController>) circularDataList) {
			if(button.getNo() == no) {
				button.setPoints((Point)circularNoCoordinate.get(no), (Point)circularNoCoordinate.get(newNo));
				button.setNumber(newNo);
				button.animateToEnd(200);
				break;
			}
		}
	}
	
	/**
	 * 判断准备添加的百分比是否已经存在
	 * @param percent
	 */
	public boolean isContainPercent(int percent) {
		// Empty buttons report 0, so a query for 0 would match; every caller rejects percents of 0
		// or below before calling this.
		boolean isContain = false;
		for(CircleButtonController button : (List<CircleButtonController>) circularDataList) {
			if(button.getAlphaPercent() == percent) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zmw_dimmer_control);
		// init needs the inflated layout, so it follows setContentView.
		init(this);
		PushAgent.getInstance(this).onAppStart();
	}	

	
	// 进入后台，本机pause
	@Override
	protected void applicationDidEnterBackground() {
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		// Delegates background handling to the application object.
		getObveRioApplication().onActivityPause();
	}
	
	// 回到前台，本机resume
		@Override
		protected void applicationDidEnterForeground() {
			AppLogger.logInfo(TAG, "applicationDidEnterForeground");
			getObveRioApplication().onActivityResume();

		}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
		// Clears the ack callback registered in onStart so acks no longer reach this activity once
		// it is destroyed.
		getObveRioApplication().setAckCallBack((AckRegistrar) null);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		com.umeng.analytics.MobclickAgent.onPause(this);

	}

    /**
	 * 重写updateUI(), 刷新界面
	 */
	@Override
	public void updateUI() {
		// Posts the refresh rather than updating views here, so a caller on another thread does
		// not touch the views.
		mHandler.sendEmptyMessage(REFLASH_UI);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		AppLogger.logDebug(TAG, "onResume");
		// The jack record is fetched again on each resume, for example after a rename on the type
		// screen, and only the title is updated from it.
		curJackDBInfo = getObveRioApplication().getDataAbstract().getCurJackDBInfo();
		if (curJackDBInfo != null) {
			titleName.setText(curJackDBInfo.getApplianceName());
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		getObveRioApplication().setCurrentActivity(this);
		// The ack callback is registered on every start; onStop clears only the current activity,
		// so acks keep arriving until onDestroy.
		getObveRioApplication().setAckCallBack(setAckCallBack);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
        getObveRioApplication().setCurrentActivity((BaseActivity)null);
	}
	
	protected void showTimer(int AdvanSettingTimer){
		// Cancelling first closes any earlier countdown without a timeout message, because
		// cancelTimer sets isCancle before onFinish runs.
		cancelTimer();
		isCancle = false;
		// The timeout is given in seconds; 6 becomes a 6000 ms countdown with 1000 ms ticks.
		advanSettingTimer = new DimmerControlActivity$AdvanSettingTimer(this, AdvanSettingTimer*1000, 1000);  
		advanSettingTimer.start();
	}

	
	protected void cancelTimer(){
		// isCancle is set before onFinish is called, so onFinish only dismisses the dialog and
		// skips the timeout message. cancel() then stops the real countdown from firing later.
		isCancle = true;
		if (advanSettingTimer !=null){
			advanSettingTimer.onFinish();
			advanSettingTimer.cancel();
			advanSettingTimer = null;
		}
	}
	public ObveRioApplication getObveRioApplication() {
		// The instance is fetched once; the first call also registers this activity as the
		// application's current one.
		if(mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
			mApplication.setCurrentActivity(this);
		}
		return mApplication;
	}
}
