/*
 * Manages one stored Wi-Fi device, chosen by the "KeySN" intent extra: renaming it, deleting it,
 * checking for and installing firmware, and re-sending router credentials to it in smartlink or AP
 * mode. onCreate runs init, which loads the device record and builds WiFiConfig and MomUpgrader
 * around the two listener fields, and then initView, which binds views and builds dialogs whose
 * confirm callbacks drive those two objects. Their results come back through the listeners, which
 * update shared fields such as ssid, scanResultList, resultStr and isAPFail and post a code to
 * mHandler. mHandler then shows a dialog or finishes the screen. The listener fields are set up
 * during construction, so they exist before init passes them on.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.smartlinklib.ModuleInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.listener.WiFiConfigListener;
import com.obverio.model.DeviceInfo;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.InputNameDialog;
import com.obverio.dialog.ListDialog2;
import com.obverio.dialog.LoadingDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.dialog.SequenceDialog;
import com.obverio.dialog.SequenceTipDialog;
import com.obverio.dialog.TipDialog;
import com.obverio.firmware.FirmwareInfo;
import com.obverio.firmware.MomUpgrader;
import com.obverio.firmware.UpgradeListener;
import com.obverio.log.AppLogger;
import com.obverio.statusbtn.seeSmallButton;
import com.obverio.ui.Mode;
import com.obverio.wifi.WiFiConfig;

import java.util.Iterator;
import java.util.List;

public class WifiDevManageActivity extends BaseActivity implements OnClickListener
{
	/**
	 * Used as the log tag and as the screen name passed to every recordButtonClick call.
	 */
	String TAG = "WifiDevManageActivity";
	Context mContext;
	WiFiConfig wifiConfig;
	/**
	 * Replaced in init by the device's production id and passed to both setup guide dialogs.
	 */
	private int productionID = 101;
	/**
	 * Message codes posted to mHandler; each one maps to a single case in handleMessage.
	 */
	private final int HANDLER_UPGRADE_RESULT = 1;
	private final int HANDLER_AP_FAIL = 2;
	private final int HANDLER_SMARTLINK_FAIL = 3;
	private final int HANDLER_FINISH_ACTIVITY = 4;
	ObveRioApplication mApplication = null;
	String SN = "";
	DeviceInfo curWifiDevDBInfo;
	/**
	 * Set by updateWiFiAPList to the scan index whose SSID matches the phone's current connection,
	 * or 0, and reapplied when the arrow is clicked.
	 */
	int curSSIDIndex = 0;																					// 当前选中WIFI热点
	/**
	 * Starts as the device's stored SSID and then follows the spinner or the latest scan; it is
	 * the SSID sent on reconfiguration and saved on exit or success.
	 */
	String ssid = "";
	private TextView titleName;
	private LinearLayout returnLayout;
	private TextView returnButton;
	private LinearLayout delMomLayout;
	private TextView delMomButton;
	private RelativeLayout nameLayout;																		// 改变主控名称
	TextView momNameTextView;
	Spinner ssidSpinner;
	ArrayAdapter ssidAdapter;
	/**
	 * Raw list of ScanResult from the last non-empty scan; null until the first scan arrives,
	 * which the spinner listener checks.
	 */
	List scanResultList = null;
	private LinearLayout wifiArrowLayout;
	private TextView wifiArrow;
	EditText pwdEditText;
	private seeSmallButton seeButton;
	private RelativeLayout smartlinkModeLayout;																// SMARTLINK模式选择
	private TextView smartlinkMode;
	private ColorStateList cslWhiteTranslucent;
	private ColorStateList cslTranslucentWhite;
	private RelativeLayout apModeLayout;																	// AP模式选择
	private TextView apMode;
	private TextView fwUpgradeButton;
	private TextView reConfMomButton;
	private Resources resource;
	/**
	 * Chooses which guide dialog the reconfigure button opens, and whether the SSID spinner may be
	 * locked.
	 */
	boolean isSmartlinkMode = true;
	InputNameDialog inputNameDialog;
	ListDialog2 UpgradeContentDialog;
	OneButtonDialog upgradeResultDialog;
	OneButtonDialog tipsDialog;
	private TipDialog TwoBtnSmallDialog;
	LoadingDialog LoadingDialog;
	MomUpgrader upgradeMom;																					// 固件升级对象
	/**
	 * Written before HANDLER_UPGRADE_RESULT is posted and read by mHandler when it shows
	 * upgradeResultDialog.
	 */
	String resultStr;
	private SequenceDialog WifiDevAPGuildDialog;
	private SequenceTipDialog WifiDevSmartlinkGuildDialog;
	/**
	 * True after an AP-mode failure and false after a smartlink failure; tipsDialog's confirm
	 * starts a rescan only when it is true.
	 */
	boolean isAPFail = false;
	/**
	 * Current display name, saved together with the SSID and password when reconfiguration
	 * succeeds.
	 */
	String momNameStr = "";

	/**
	 * finish() only schedules the close and does not return, so the lookups below still run; the
	 * isFinishing check then skips building WiFiConfig and MomUpgrader.
	 */
	private void init(Context context)																		// 初始化
	{
		Bundle bundle = this.getIntent().getExtras();
		if (!bundle.containsKey("KeySN"))
		{
			this.finish();
		}
		SN = bundle.getString("KeySN");
		mApplication = ObveRioApplication.getInstance();
		// Looks the device up by SN in the application's Wi-Fi device list; the serial, name,
		// SSID, firmware version and factory/production ids read later all come from this record.
		curWifiDevDBInfo = mApplication.getDataAbstract().getWifiDevInfoList().findMomInfo(SN).getDeviceInfo();
		ssid = curWifiDevDBInfo.getSsid();
		if (!this.isFinishing())
		{
			// Hands in the listener fields, so results from these objects come back to
			// wifiConfigCallBack and upgradeMomCallBack.
			wifiConfig = new WiFiConfig(this, AppConfig.getFirmwareId(mApplication), wifiConfigCallBack);
			upgradeMom = new MomUpgrader(context, upgradeMomCallBack);
		}
		productionID = curWifiDevDBInfo.getProductionId();
	}

	private void initView(Context context)																	// 初始化控件
	{
		titleName = (TextView) this.findViewById(R.id.tv_title);
		returnButton = (TextView) this.findViewById(R.id.btn_back);
		returnLayout = (LinearLayout) this.findViewById(R.id.btn_back_layout);
		delMomButton = (TextView) this.findViewById(R.id.btn_delmom);
		delMomLayout = (LinearLayout) this.findViewById(R.id.btn_delmom_layout);
		fwUpgradeButton = (TextView) this.findViewById(R.id.tv_upgrade);
		reConfMomButton = (TextView) this.findViewById(R.id.tv_reconfig);
		returnButton.setOnClickListener(this);
		returnLayout.setOnClickListener(this);
		delMomButton.setOnClickListener(this);
		delMomLayout.setOnClickListener(this);
		fwUpgradeButton.setOnClickListener(this);
		reConfMomButton.setOnClickListener(this);

		nameLayout = (RelativeLayout) this.findViewById(R.id.layout_reset_name);
		nameLayout.setOnClickListener(this);
		momNameTextView = (TextView) this.findViewById(R.id.tv_past_name);

		ssidSpinner = (Spinner) this.findViewById(R.id.spn_device_wifi);
		wifiArrow = (TextView) this.findViewById(R.id.tv_detected_extend);
		wifiArrowLayout = (LinearLayout) this.findViewById(R.id.detected_extend);
		wifiArrow.setOnClickListener(this);
		wifiArrowLayout.setOnClickListener(this);

		pwdEditText = (EditText) this.findViewById(R.id.et_config_password);

		seeButton = (seeSmallButton) this.findViewById(R.id.img_see_password);
		// The password eye button toggles between visible and masked password input; both modes
		// keep TYPE_CLASS_TEXT.
		seeButton.setCheckedNotOnclick(false);
		seeButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				seeSmallButton btn = (seeSmallButton) v;
				if (btn.getChecked())
				{
					pwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
					AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "seeButton", "isCheck");
				}
				else
				{
					pwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "seeButton", "not Check");
				}
			}
		});

		ssidAdapter = new ArrayAdapter(WifiDevManageActivity.this, R.layout.spin_item);
		ssidSpinner.setAdapter(ssidAdapter);
		ssidSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id)
			{
				// The selection changes ssid only once a scan list exists; before the first scan
				// the spinner holds just the stored SSID, and ssid keeps that value.
				if ((scanResultList != null) && (scanResultList.size() >= position))
				{
					ssid = ((ScanResult) scanResultList.get(position)).SSID;
				}
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "ssidSpinner", "item " + position);
			}

			@Override
			public void onNothingSelected(AdapterView parent)
			{
			}
		});

		momNameStr = curWifiDevDBInfo.getMomName();
		momNameTextView.setText(momNameStr);
		// The spinner starts with a single entry, the stored SSID, until a scan replaces the
		// adapter's contents.
		ssidAdapter.add(ssid);
		// The password field is prefilled from the record's getMacAddr value, and whatever it
		// holds is what gets sent and saved.
		pwdEditText.setText(curWifiDevDBInfo.getMacAddr());

		// White marks the selected connection mode and beyond_white the other one; the mode click
		// cases swap them.
		resource = (Resources) getBaseContext().getResources();
		cslWhiteTranslucent = (ColorStateList) resource.getColorStateList(R.color.white);
		cslTranslucentWhite = (ColorStateList) resource.getColorStateList(R.color.beyond_white);

		smartlinkMode = (TextView) this.findViewById(R.id.tv_smmode_smartlink);
		smartlinkMode.setOnClickListener(this);
		smartlinkModeLayout = (RelativeLayout) this.findViewById(R.id.layout_smmode_smartlink);
		smartlinkModeLayout.setOnClickListener(this);
		apMode = (TextView) this.findViewById(R.id.tv_smmode_ap);
		apMode.setOnClickListener(this);
		apModeLayout = (RelativeLayout) this.findViewById(R.id.layout_smmode_ap);
		apModeLayout.setOnClickListener(this);

		inputNameDialog = new InputNameDialog(this);
		inputNameDialog.setCallback(new DialogCallback()
		{
			@Override
			public void Confirm()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Confirm", "inputNameDialog");
				// An empty name is ignored. A non-empty one updates the label and is stored with
				// null SSID and password arguments.
				if (inputNameDialog.getInputName().length() > 0)
				{
					momNameStr = inputNameDialog.getInputName();
					momNameTextView.setText(momNameStr);
					mApplication.getDataAbstract().updateWifiDev(SN, momNameStr, null, null);
				}
			}

			@Override
			public void Cancel()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Cancel", "inputNameDialog");
			}
		});
		upgradeResultDialog = new OneButtonDialog(context);
		tipsDialog = new OneButtonDialog(context);
		tipsDialog.setCallback(new DialogCallback()
		{
			@Override
			public void Confirm()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Confirm", "tipsDialog");
				// Rescans only after an AP failure, so the user can pick the network again.
				if (isAPFail)
				{
					wifiConfig.scanWifi();
				}
			}

			@Override
			public void Cancel()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Cancel", "tipsDialog");
			}
		});
		TwoBtnSmallDialog = new TipDialog(context);
		TwoBtnSmallDialog.setListener(new DialogCallback()
		{
			@Override
			public void Confirm()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Confirm", "delMomDialog");
				// Removes the device record and closes the screen, since there is nothing left to
				// manage.
				mApplication.getDataAbstract().deleteWifiDev(SN);
				finish();

			}

			@Override
			public void Cancel()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Cancel", "delMomDialog");
			}
		});

		WifiDevAPGuildDialog = new SequenceDialog(context);
		WifiDevAPGuildDialog.setCallback(new DialogCallback()
		{
			@Override
			public void Confirm()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Confirm", "WifiDevAPGuildDialog");
				// Marks the run as a reconfiguration of this device's serial before starting
				// AP-mode setup with the chosen SSID and the current password; the outcome arrives
				// in wifiConfigCallBack.
				wifiConfig.setReconfigute(curWifiDevDBInfo.getSerial());
				wifiConfig.smartlinkObveRioAP(ssid, pwdEditText.getText().toString());
			}

			@Override
			public void Cancel()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Cancel", "WifiDevAPGuildDialog");
			}
		});

		WifiDevSmartlinkGuildDialog = new SequenceTipDialog(context);
		WifiDevSmartlinkGuildDialog.setCallback(new DialogCallback()
		{
			@Override
			public void Confirm()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Confirm", "WifiDevSmartlinkGuildDialog");
				// Same as the AP guide, but starts smartlink setup instead.
				wifiConfig.setReconfigute(curWifiDevDBInfo.getSerial());
				wifiConfig.smartlinkObveRio(ssid, pwdEditText.getText().toString());
			}

			@Override
			public void Cancel()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Cancel", "WifiDevSmartlinkGuildDialog");
			}
		});

		LoadingDialog = new LoadingDialog(context);

		UpgradeContentDialog = new ListDialog2(context);
		UpgradeContentDialog.setListener(new DialogCallback()
		{
			@Override
			public void Confirm()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Confirm", "upgradeMomDialog");
				// The loading dialog stays up during the upgrade and is dismissed in
				// downloadCompleted or downloadCanceled.
				LoadingDialog.show(mApplication.getString(R.string.resetmom_fwUpgrade));
				upgradeMom.startUpgrade();
			}

			@Override
			public void Cancel()
			{
				AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "Cancel", "upgradeMomDialog");
			}
		});

		// The "com.torvovel.activity" package gets its own button style and texts. Every other package
		// gets the default set.
		if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
		{
			fwUpgradeButton.setBackgroundResource(R.drawable.bg_sel_know);
			fwUpgradeButton.setText(R.string.update);
			smartlinkMode.setText(R.string.smartlink_mode_free);
			apMode.setText(R.string.smartlink_mode_ap_free);
			titleName.setText(R.string.dev_manage_setting);
		}
		else
		{
			fwUpgradeButton.setBackgroundResource(R.drawable.nobackgroundbutton);
			fwUpgradeButton.setText(R.string.modify_button);
			smartlinkMode.setText(R.string.smartlink_mode);
			apMode.setText(R.string.smartlink_mode_ap);
			titleName.setText(R.string.modify_dev_info);
		}
	}

	/**
	 * Opens the smartlink or AP guide depending on the mode; credentials are sent only when that
	 * guide is confirmed.
	 */
	private void showWifiConfigGuild(boolean isSmartlinkMode)
	{
		if (isSmartlinkMode)
		{
			WifiDevSmartlinkGuildDialog.showDialog(productionID);
		}
		else
		{
			WifiDevAPGuildDialog.showDialog(productionID);
		}
	}

	/**
	 * Callbacks that MomUpgrader uses to fetch versions, run the upgrade and report results.
	 */
	UpgradeListener upgradeMomCallBack = new UpgradeListener()
	{
		@Override
		public boolean fwUpgrade(String address)
		{
			// Builds the firmware path from the device's server type, factory id and production id
			// plus the given address, adds that server type's host and port, and returns the task
			// callback's result for this SN.
			return mApplication.getTaskCallback().upgradeFirmware(SN, AppConfig.getFirmwarePath(curWifiDevDBInfo.getAddress().serverType, curWifiDevDBInfo.getFactoryId(), curWifiDevDBInfo.getProductionId(), address), AppConfig.getWebHost(curWifiDevDBInfo.getAddress().serverType), AppConfig.getHttpPort(curWifiDevDBInfo.getAddress().serverType));
		}

		@Override
		public String getFwVersion(boolean isWiFi)
		{
			// When isWiFi is false and a non-empty version is cached in the record, that version
			// is returned; otherwise the version is queried through the task callback.
			if (!isWiFi && (curWifiDevDBInfo.getFwVersion() != null) && (curWifiDevDBInfo.getFwVersion().length() != 0))
			{
				return curWifiDevDBInfo.getFwVersion();
			}
			return mApplication.getTaskCallback().getFwVersion(SN);
		}

		@Override
		public void downloadCompleted(int result, FirmwareInfo versionInfo)
		{
			LoadingDialog.dismiss();
			// Maps the result code to a label and, when Mode.isMode accepts the code, appends ":"
			// and the new version. The dialog is shown from mHandler, not here.
			resultStr = mContext.getString(Mode.getLabelRes(result));
			if (Mode.isMode(result))
			{
				resultStr += ":" + versionInfo.getVersion().toString();
			}
			WifiDevManageActivity.this.mHandler.sendEmptyMessage(HANDLER_UPGRADE_RESULT);
		}

		public void downloadCanceled()
		{
			LoadingDialog.dismiss();
		}

        @Override
        public void checkUpdateCompleted(Boolean isSuccess, String curVersion, FirmwareInfo fwInfo)
        {
            LoadingDialog.dismiss();
            // The offer dialog appears only when the check succeeded and returned firmware info;
            // confirming it runs UpgradeContentDialog's callback, which starts the upgrade.
            if ((isSuccess == true) && (fwInfo != null))
            {
                AppLogger.logWarn(TAG, "Start upgrade! Cur fw ver: " + curVersion + ", new fw Version is " + fwInfo.getVersion().toString());
                // Chinese uses getDescription and other languages getDescriptionEn; within each
                // branch, only the title string depends on the package.
                switch (mApplication.getLanguage())
                {
                    case CHINESE:
                        // The dialog text depends on the package: one text for these two packages,
                        // one for "com.torvovel.activity", another for the rest.
                        if (mApplication.getPackageName().equals("com.obverio.activity") || mApplication.getPackageName().equals("com.wlinternal.activity"))
                        {
                            UpgradeContentDialog.show(mApplication.getString(R.string.resetmom_fwUpgrade_content), curVersion, fwInfo.getVersion().toString(), fwInfo.getDescription());
                        }
                        else if (mApplication.getPackageName().equals("com.torvovel.activity"))
                        {
                            UpgradeContentDialog.show(mApplication.getString(R.string.keey_fwUpgrade_content), curVersion, fwInfo.getVersion().toString(), fwInfo.getDescription());
                        }
                        else
                        {
                            UpgradeContentDialog.show(mApplication.getString(R.string.resetmom_fwUpgrade_content_free), curVersion, fwInfo.getVersion().toString(), fwInfo.getDescription());
                        }
                        break;
                    default:
                        if (mApplication.getPackageName().equals("com.obverio.activity") || mApplication.getPackageName().equals("com.wlinternal.activity"))
                        {
                            UpgradeContentDialog.show(mApplication.getString(R.string.resetmom_fwUpgrade_content), curVersion, fwInfo.getVersion().toString(), fwInfo.getDescriptionEn());
                        }
                        else if (mApplication.getPackageName().equals("com.torvovel.activity"))
                        {
                            UpgradeContentDialog.show(mApplication.getString(R.string.keey_fwUpgrade_content), curVersion, fwInfo.getVersion().toString(), fwInfo.getDescriptionEn());
                        }
                        else
                        {
                            UpgradeContentDialog.show(mApplication.getString(R.string.resetmom_fwUpgrade_content_free), curVersion, fwInfo.getVersion().toString(), fwInfo.getDescriptionEn());
                        }
                        break;
                }
            }
            else
            {
                AppLogger.logError(TAG, "Get fw version fail!");
            }
        }
	};

	/**
	 * Receives results of scanning and of smartlink/AP configuration from WiFiConfig.
	 */
	WiFiConfigListener wifiConfigCallBack = new WiFiConfigListener()
	{
		@Override
		public void APFail(int step)
		{
			AppLogger.logError(TAG, "smartlink AP fail!");
			// Set before posting, so the tip dialog shown by the handler knows that a confirm
			// should rescan.
			isAPFail = true;
			WifiDevManageActivity.this.mHandler.sendEmptyMessage(HANDLER_AP_FAIL);
			// Re-enables LAN device discovery once this attempt has ended.
			mApplication.getDataAbstract().getObveRioProtocol().enableDiscoverLANMom(true);
		}

		@Override
		public void APConnectRouterFail(String mac, final String ssid, int step, int errCode)
		{
			// Handled the same way as APSuccess: if the reported MAC is this device's serial, the
			// name, SSID and password are saved and the screen closes. The ssid parameter shadows
			// the field, so the saved SSID is the one chosen on this screen.
			if (curWifiDevDBInfo.getSerial().equals(mac))
			{
				AppLogger.logDebug(TAG, "smartlink AP success! MAC: " + mac);
				mApplication.getDataAbstract().updateWifiDev(SN, momNameStr, WifiDevManageActivity.this.ssid, pwdEditText.getText().toString());
				WifiDevManageActivity.this.mHandler.sendEmptyMessage(HANDLER_FINISH_ACTIVITY);
			}
			else
			{
				AppLogger.logWarn(TAG, "smartlink AP end! But MAC is not the same! Current Mom MAC: " + curWifiDevDBInfo.getSerial() + ", Return MAC: " + mac);
			}
			// Discovery is re-enabled whether or not the MAC matched.
			mApplication.getDataAbstract().getObveRioProtocol().enableDiscoverLANMom(true);
		}

		@Override
		public void APSuccess(String mac, final String ssid, int rssi, int channel)
		{
			// The reported MAC must match this device's serial; a reply from another module is
			// only logged.
			if (curWifiDevDBInfo.getSerial().equals(mac))
			{
				AppLogger.logDebug(TAG, "smartlink AP success! MAC: " + mac);
				mApplication.getDataAbstract().updateWifiDev(SN, momNameStr, WifiDevManageActivity.this.ssid, pwdEditText.getText().toString());
				WifiDevManageActivity.this.mHandler.sendEmptyMessage(HANDLER_FINISH_ACTIVITY);
			}
			else
			{
				AppLogger.logWarn(TAG, "smartlink AP end! But MAC is not the same! Current Mom MAC: " + curWifiDevDBInfo.getSerial() + ", Return MAC: " + mac);
			}
			mApplication.getDataAbstract().getObveRioProtocol().enableDiscoverLANMom(true);
		}

		@Override
		public void smartlinkAPResult(List message)
		{
			// The first module whose MAC equals the device serial triggers the save and close, and
			// break stops the search. With no match nothing happens, and discovery is not
			// re-enabled here.
			Iterator<ModuleInfo> moduleList = ((List<ModuleInfo>) message).iterator();
			while (moduleList.hasNext())
			{
				ModuleInfo module = moduleList.next();
				if (module.getMac().equals(curWifiDevDBInfo.getSerial()))
				{
					mApplication.getDataAbstract().updateWifiDev(SN, momNameStr, WifiDevManageActivity.this.ssid, pwdEditText.getText().toString());
					AppLogger.logDebug(TAG, "smartlink success. MAC: " + curWifiDevDBInfo.getSerial() + ", SN: " + SN);
					WifiDevManageActivity.this.mHandler.sendEmptyMessage(HANDLER_FINISH_ACTIVITY);
					break;
				}
			}
		}

		@Override
		public void smartlinkAllResult(List message)
		{
			// Only logs and re-enables discovery; no dialog is shown and the screen stays open.
			AppLogger.logError(TAG, "smartlink end!");
			mApplication.getDataAbstract().getObveRioProtocol().enableDiscoverLANMom(true);
		}

		@Override
		public void smartlinkFail()
		{
			AppLogger.logError(TAG, "smartlink fail!");
			// Cleared so that confirming the smartlink failure tip does not start a rescan.
			isAPFail = false;
			WifiDevManageActivity.this.mHandler.sendEmptyMessage(HANDLER_SMARTLINK_FAIL);
			mApplication.getDataAbstract().getObveRioProtocol().enableDiscoverLANMom(true);
		}

		@Override
		public void updateWiFiAPList(final List result)
		{
			// An empty or null scan leaves the previous list and spinner contents unchanged.
			if ((result != null) && (result.size() > 0))
			{
				scanResultList = result;
				ssidAdapter.clear();
				String connectSSID = wifiConfig.getConnectionSSID();
				boolean isDevAPExist = false;
				// curSSIDIndex ends at the last entry matching the phone's connected SSID, or
				// stays 0. Example: scan [A, B, C] while connected to B gives index 1, ssid B and
				// isDevAPExist true; with no match it is index 0 and ssid A.
				curSSIDIndex = 0;
				for (int i = 0; i < result.size(); i++)
				{
					ssidAdapter.add(((ScanResult) result.get(i)).SSID);
					if ((connectSSID.length() > 0) && (((ScanResult) result.get(i)).SSID.equals(connectSSID)))
					{
						curSSIDIndex = i;
						isDevAPExist = true;
					}
				}
				ssidSpinner.setSelection(curSSIDIndex);
				// For an ArrayAdapter the selected item id equals the position, so this reads the
				// same entry as curSSIDIndex.
				ssid = ((ScanResult) scanResultList.get((int) ssidSpinner.getSelectedItemId())).SSID;
				if (isSmartlinkMode)
				{
					// In smartlink mode the spinner is locked when the connected network is in the
					// list; AP mode leaves it enabled.
					ssidSpinner.setEnabled(isDevAPExist ? false : true);
				}
				else
				{
					ssidSpinner.setEnabled(true);
				}
				AppLogger.logInfo(TAG, "WIFI AP ScanResult return. Current SSID: " + ssid);
			}
			else
			{
				AppLogger.logWarn(TAG, "Can not found any WIFI AP!");
			}
		}
	};

	/**
	 * Created during construction, so it runs on the main thread, and the listeners do their UI
	 * work through it.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case HANDLER_UPGRADE_RESULT:
				upgradeResultDialog.show(resultStr);
				break;
			case HANDLER_AP_FAIL:
				// "com.torvovel.activity" gets its own failure texts; every other package gets the
				// default ones.
				if (mApplication.getPackageName().equals("com.torvovel.activity"))
				{
					tipsDialog.show(mContext.getString(R.string.reconfig_mom_fail_second1_Keey));
				}
				else
				{
					tipsDialog.show(mContext.getString(R.string.reconfig_mom_fail_second1));
				}
				break;
			case HANDLER_SMARTLINK_FAIL:
				if (mApplication.getPackageName().equals("com.torvovel.activity"))
				{
					tipsDialog.show(mContext.getString(R.string.reconfig_mom_fail_first1_Keey));
				}
				else
				{
					tipsDialog.show(mContext.getString(R.string.reconfig_mom_fail_first1));
				}
				break;
			case HANDLER_FINISH_ACTIVITY:
				// Posted by the success paths after the new settings have been saved.
				WifiDevManageActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * setContentView must come before initView's findViewById calls, and mContext before init,
	 * because the callbacks read mContext; requestWindowFeature has to precede setContentView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wifimoduleinfo);
		AppLogger.logDebug(TAG, "onCreate");
		mContext = this;
		init(mContext);
		initView(mContext);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AppLogger.logDebug(TAG, "onResume");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// Registers this screen as the application's current activity while visible; onStop clears
		// it.
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity((BaseActivity) null);
	}

	@Override
	protected void applicationDidEnterForeground()
	{
		// Forwards app foreground and background changes to the application object.
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		getObveRioApplication().onActivityResume();
	}

	@Override
	protected void applicationDidEnterBackground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		getObveRioApplication().onActivityPause();
	}

	/**
	 * Lazily fetches the application singleton if init has not set it yet.
	 */
	public ObveRioApplication getObveRioApplication()
	{
		if (mApplication == null)
		{
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}

	@Override
	public void updateUI()
	{
	}

	/**
	 * Each text view and its surrounding layout map to the same case, so tapping either one does
	 * the same thing.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back_layout:
		case R.id.btn_back:
			AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "returnButton", null);
			// Going back saves the current SSID and password (the name argument is null) even if
			// no reconfiguration was sent.
			mApplication.getDataAbstract().updateWifiDev(SN, null, ssid, pwdEditText.getText().toString());
			WifiDevManageActivity.this.finish();
			break;
		case R.id.btn_delmom_layout:
		case R.id.btn_delmom:
			AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "delMomButton", null);
			if (mApplication.getPackageName().equals("com.torvovel.activity"))
			{
				TwoBtnSmallDialog.show(mContext.getString(R.string.delete_dev_message_keey));
			}
			else
			{
				TwoBtnSmallDialog.show(mContext.getString(R.string.delete_dev_message));
			}
			break;
		case R.id.layout_reset_name:
			AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "nameLayout", null);
			inputNameDialog.show(null, momNameStr);
			break;
		case R.id.tv_detected_extend:
		case R.id.detected_extend:
			AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "wifiArrow", null);
			// Starts a scan, whose results arrive later in updateWiFiAPList; if the spinner is
			// enabled it opens at once with the last known index.
			wifiConfig.scanWifi();
			if (ssidSpinner.isEnabled())
			{
				ssidSpinner.performClick();
				ssidSpinner.setSelection(curSSIDIndex);
			}
			break;
		case R.id.layout_smmode_smartlink:
		case R.id.tv_smmode_smartlink:
			AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "smartlinkMode", null);
			// Acts only on an actual mode change: it locks the spinner, then swaps text colors,
			// focus and backgrounds to highlight smartlink.
			if (!isSmartlinkMode)
			{
				isSmartlinkMode = true;
				ssidSpinner.setEnabled(isSmartlinkMode ? false : true);
				smartlinkMode.setTextColor(cslWhiteTranslucent);
				smartlinkMode.setFocusable(true);
				smartlinkMode.setFocusableInTouchMode(true);
				smartlinkMode.requestFocus();
				smartlinkMode.requestFocusFromTouch();
				apMode.setTextColor(cslTranslucentWhite);
				smartlinkModeLayout.setBackgroundResource(R.drawable.select_normal);
				apModeLayout.setBackgroundDrawable(null);
			}
			break;
		case R.id.layout_smmode_ap:
		case R.id.tv_smmode_ap:
			AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "apMode", null);
			// Switching to AP mode unlocks the spinner and rescans, so a network can be chosen
			// before the AP guide runs.
			if (isSmartlinkMode)
			{
				isSmartlinkMode = false;
				ssidSpinner.setEnabled(isSmartlinkMode ? false : true);
				wifiConfig.scanWifi();
				apMode.setTextColor(cslWhiteTranslucent);
				apMode.setFocusable(true);
				apMode.setFocusableInTouchMode(true);
				apMode.requestFocus();
				apMode.requestFocusFromTouch();
				smartlinkMode.setTextColor(cslTranslucentWhite);
				apModeLayout.setBackgroundResource(R.drawable.select_normal);
				smartlinkModeLayout.setBackgroundDrawable(null);
			}
			break;
		case R.id.tv_upgrade:																				// 固件升级
			AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "fwUpgradeButton", null);
			if ((curWifiDevDBInfo.getFactoryId() != 0) && (curWifiDevDBInfo.getProductionId() == 0))
			{
				// 该设备不能升级固件
				resultStr = mContext.getString(Mode.getLabelRes(Mode.MODE_NOT_SUPPORTED));
				WifiDevManageActivity.this.mHandler.sendEmptyMessage(HANDLER_UPGRADE_RESULT);
			}
			else
			{
				// The version check answers in checkUpdateCompleted, which dismisses this loading
				// dialog.
				LoadingDialog.show(mApplication.getString(R.string.resetmom_checkdev));
				upgradeMom.checkVersion(AppConfig.getFirmwareUrl(curWifiDevDBInfo.getFactoryId(), curWifiDevDBInfo.getProductionId()));
			}
			break;
		case R.id.tv_reconfig:
			AppLogger.recordButtonClick(WifiDevManageActivity.this, TAG, "reConfMomButton", null);
			// Only opens the guide; the credentials are sent from that dialog's confirm callback.
			showWifiConfigGuild(isSmartlinkMode);
			break;
		}
	}
}
