/*
 * A screen for putting a Wi-Fi device on a network. The user picks an SSID, types a password and
 * chooses smartlink or AP mode, and WiFiConfig then runs the pairing and reports back through
 * callBack. Success callbacks store the device's SN, FactoryID and ProductionID in fields and
 * reach createMom, which adds the device record and opens area selection. Failure callbacks post
 * to handler, which shows an error dialog. init must run before initView, because initView calls
 * into wifiConfig.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.smartlinklib.ModuleInfo;
import com.umeng.message.PushAgent;
import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.ListDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.dialog.SequenceDialog;
import com.obverio.dialog.SequenceTipDialog;
import com.obverio.listener.MomTypeListener;
import com.obverio.listener.WiFiConfigListener;
import com.obverio.log.AppLogger;
import com.obverio.log.ConvertUtils;
import com.obverio.network.IP_MAC_SN;
import com.obverio.network.TCPClient;
import com.obverio.network.ObveRioUDPDiscoverThread;
import com.obverio.protocol.L1Data;
import com.obverio.protocol.PacketParser;
import com.obverio.protocol.ProtocolParser;
import com.obverio.protocol.command.MomCommandBuilder;
import com.obverio.statusbtn.seeSmallButton;
import com.obverio.ui.Range;
import com.obverio.wifi.WiFiConfig;

import java.util.List;

import org.json.JSONException;

/**
 * One onClick serves every button and layout in the screen; each pair of view ids (for example a
 * label and its surrounding layout) behaves the same.
 */
public class WifiDevConfigActivity extends BaseActivity implements android.view.View.OnClickListener
{
	String TAG = "WifiDevConfigActivity";
	/**
	 * Kept so anonymous inner classes can reach the activity without qualifying this.
	 */
	WifiDevConfigActivity mContext = WifiDevConfigActivity.this;

	private TextView closeButton;
	private RelativeLayout closeLayout;
	private TextView confirmButton;

	Spinner ssidSpinner;
	private TextView wifiArrow;
	private LinearLayout wifiArrowLayout;

	EditText pwdEditText;
	private seeSmallButton seeButton;

	private TextView smartlinkMode;
	private RelativeLayout smartlinkModeLayout;
	private TextView apMode;
	private RelativeLayout apModeLayout;

	private SequenceDialog WifiDevAPGuildDialog;
	private SequenceTipDialog WifiDevSmartlinkGuildDialog;
	OneButtonDialog OneBtnSmallDialog;
	ListDialog WifiDevTypeDialog;
	ArrayAdapter ssidAdapter;

	WiFiConfig wifiConfig;

	private ColorStateList cslTranslucentWhite;
	private ColorStateList cslWhiteTranslucent;
	private Resources resource;

	/**
	 * Read only by getAreaInformation; while it is true, the move to area selection is skipped.
	 */
	private boolean loadingActivity = false;

	/**
	 * Message codes for handler; each one picks which failure text the dialog shows.
	 */
	private final int SMARTLINK_FAIL = 1;
	private final int AP_FAIL = 2;

	/**
	 * Defaults. initView overwrites them from the firmware id, the package name and the device
	 * entry list; the type dialog, the AP callbacks and getWifiDevInfo may overwrite them again
	 * before addDefaultWifiDevWithSN uses them.
	 */
	int FactoryID = 0;
	int ProductionID = 101;
	boolean isSmartlinkMode = true;

	List scanResultList = null;
	int curSSIDIndex = 0;
	String ssid = "";
	ObveRioApplication mApplication = null;
	/**
	 * createMom treats this as a usable SN only when it is non-null and longer than 6 characters;
	 * otherwise it asks the device for one.
	 */
	String SN = ObveRioApplication.snLabel;
	/**
	 * Records whether the last failure came from AP mode, so that confirming the failure dialog
	 * rescans only in that case.
	 */
	boolean isAPFail = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SMARTLINK_FAIL:
					OneBtnSmallDialog.show(mContext.getString(R.string.WifiDevConfig_hit_smartlinkFail));
					break;
				case AP_FAIL:
					OneBtnSmallDialog.show(mContext.getString(R.string.WifiDevConfig_hit_apFail));
					break;
			}
			wifiConfig.dismissGifWaitingPopup();
		}
	};

	/**
	 * Given to WiFiConfig in init. Success paths store device identity into the shared fields
	 * before creating the device, and failure paths go through handler.
	 */
	WiFiConfigListener callBack = new WiFiConfigListener()
	{
		@Override
		public void APConnectRouterFail(String MomIP, String sn, int type, int productionID)
		{
			// Handled the same way as APSuccess: the identity is stored, then APCreateMom tries to
			// register the device.
			SN = sn;
			FactoryID = type;
			ProductionID = productionID;
			APCreateMom(MomIP);
		}

		@Override
		public void APSuccess(String MomIP, String sn, int type, int productionID)
		{
			SN = sn;
			FactoryID = type;
			ProductionID = productionID;
			APCreateMom(MomIP);
		}

		@Override
		public void APFail(int state)
		{
			AppLogger.logError(TAG, "smartlink AP fail!");
			// The progress dialog is closed here; the waiting popup is closed later by handler.
			wifiConfig.dismissDialog();
			isAPFail = true;
			handler.sendEmptyMessage(AP_FAIL);
		}

		@Override
		public void smartlinkFail()
		{
			AppLogger.logError(TAG, "smartlink fail!");
			wifiConfig.dismissDialog();
			isAPFail = false;
			handler.sendEmptyMessage(SMARTLINK_FAIL);
		}

		@Override
		public void smartlinkAPResult(List addresses)
		{
			// A null or empty result is only logged; no failure message is posted.
			if (addresses == null || addresses.size() == 0)
			{
				AppLogger.logError(TAG, "smartlink fail!");
				return;
			}

			String newMac = "";
			for (ModuleInfo module : (List<ModuleInfo>) addresses)
			{
				if (!mApplication.getDataAbstract().ifMACExistDB(module.getMac()))
				{
					newMac = module.getMac();
					String IP = module.getModuleIP();
					if (IP.startsWith("/"))
						IP = IP.substring(1);
					smartlinkCreateMom(IP, newMac);
					return;
				}
			}// for
			// Reached only when every module's MAC already exists, since the loop returns
			// otherwise; the first module is then created again.
			if (newMac.length() == 0)
			{
				AppLogger.logWarn(TAG, "smartlink Device has exist in APP");
				String IP = ((ModuleInfo) addresses.get(0)).getModuleIP();
				if (IP.startsWith("/"))
					IP = IP.substring(1);
				smartlinkCreateMom(IP, ((ModuleInfo) addresses.get(0)).getMac());

			}
		}

		@Override
		public void smartlinkAllResult(List addresses)
		{
			AppLogger.logError(TAG, "smartlink end!");
			wifiConfig.dismissDialog();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void updateWiFiAPList(List list)
		{
			// On a null or empty list only a warning is logged, and the spinner and scanResultList
			// keep their earlier contents.
			if (list != null && list.size() > 0)
			{
				scanResultList = list;
				// 显示在控制面板上
				ssidAdapter.clear();
				String curSSID = wifiConfig.getConnectionSSID();
				// Reset to 0 so the first entry is selected when the current network is absent.
				// Example: scan [A, B, C] while connected to B gives index 1 and hasCurSSID true.
				curSSIDIndex = 0;

				boolean hasCurSSID = false;
				for (int i = 0; i < list.size(); i++)
				{
					ssidAdapter.add(((ScanResult) list.get(i)).SSID);
					if (curSSID.length() > 0 && ((ScanResult) list.get(i)).SSID.equals(curSSID))// 记住上次选择的项
					{
						curSSIDIndex = i;
						hasCurSSID = true;
					}
				}
				ssidSpinner.setSelection(curSSIDIndex);
				// For an ArrayAdapter the item id equals its position, so this reads the
				// ScanResult at the selected index.
				ssid = ((ScanResult) scanResultList.get((int) ssidSpinner.getSelectedItemId())).SSID;
				fillPWDForTest();
				// In smartlink mode the spinner is locked to the phone's current network whenever
				// that network appears in the scan; AP mode always allows a choice.
				if (isSmartlinkMode)
					ssidSpinner.setEnabled(hasCurSSID ? false : true);
				else
					ssidSpinner.setEnabled(true);
				AppLogger.logInfo(TAG, "WIFI AP ScanResult return. Current SSID: " + ssid);
			}
			else
				AppLogger.logWarn(TAG, "Can not found any WIFI AP!");

		}

	};// WifiConfigListener

	// /////////// APCreateMom /////////////////////
	final void APCreateMom(String momIP)
	{
		// A UDP discovery helper is started from the phone's local IP on port 48899 and asked for
		// the IP/MAC/SN entry matching momIP, then cleared and cancelled before the result is
		// used.
		ObveRioUDPDiscoverThread udpThread = new ObveRioUDPDiscoverThread(null, null);
		udpThread.execute(ConvertUtils.getLocalIpAddress(mApplication), "48899");
		IP_MAC_SN in_mac_sn = udpThread.getMomIPMAC(momIP);
		udpThread.clear();
		udpThread.cancel(true);
		// With no discovery reply, nothing is created and AP_FAIL is posted.
		if (in_mac_sn != null)
		{
			// A discovered device that still fails createMom reports AP_FAIL in the same way as a
			// device that was not found.
			if (!createMom(in_mac_sn.IP, momIP))
				handler.sendEmptyMessage(AP_FAIL);
		}
		else
			handler.sendEmptyMessage(AP_FAIL);
	}// APCreateMom

	/**
	 * Starts a fresh HomeActivity and closes this screen.
	 */
	private void GoToHomeActivity()
	{
		Intent tmpintent = new Intent(WifiDevConfigActivity.this, HomeActivity.class);
		startActivity(tmpintent);
		finish();
	}

	/**
	 * Blocks the calling thread for 2 s. If the SN is missing or 6 characters or fewer, it asks
	 * the device over TCP port 8080 and registers a LAN thread. It returns true only when an SN
	 * longer than 6 characters is then available. Example: SN "ABC" with a reply carrying
	 * "ABCDEFGH" adds the device and returns true; with no reply it returns false and the caller
	 * posts a failure.
	 */
	private boolean createMom(String IP, String MAC)
	{
		boolean addMomSuccess = false;

		try
		{
			Thread.sleep(2000);
		}
		catch (InterruptedException e1)
		{
			// An interrupt only prints the trace; the device is still contacted.
			e1.printStackTrace();
		}
		if (SN == null || SN.length() <= 6)
		{
			// no valid SN yet: ask the device for it
			getWifiDevInfo(IP, 8080);
			// Registered even when getWifiDevInfo could not obtain an SN.
			mApplication.getDataAbstract().getObveRioProtocol().AddLanThread(IP, null);
		}
		if (SN != null && SN.length() > 6)
		{
			// The record stores the selected ssid and the password as currently typed, together
			// with the current factory and production ids.
			mApplication.getDataAbstract().addDefaultWifiDevWithSN(SN, MAC, ssid, pwdEditText.getText().toString(),
					FactoryID, ProductionID);
			addMomSuccess = true;
			getAreaInformation();
		}

		return addMomSuccess;
	}

	/**
	 * If a HomeActivity already exists, finishing returns to it; otherwise one is started first.
	 */
	private void enterHomeActivity()
	{
		// HomeActivity already exists: just close this one, otherwise start it
		if (mApplication != null && mApplication.hasHomeActivity())
		{
			finish();
		}
		else
		{
			GoToHomeActivity();
		}
	}

	/**
	 * Maps a false result from createMom to the smartlink failure message.
	 */
	final void smartlinkCreateMom(String MomIP, String MAC)
	{
		boolean result = createMom(MomIP, MAC);
		if (!result)
		{
			handler.sendEmptyMessage(SMARTLINK_FAIL);
		}
	}// smartlinkCreateMom

	// fills in the password of known test networks
	final void fillPWDForTest()
	{
		if (ssid.equals("TESTLAB"))
		{
			pwdEditText.setText("<password-1>");
		}
		else if (ssid.equals("TESTLAB_2"))
		{
			pwdEditText.setText("<password-1>");
		}
		else if (ssid.equals("DEMO_NET"))
		{
			pwdEditText.setText("<password-2>");
		}
		else if (ssid.equals("TP-LINK_000000"))
		{
			pwdEditText.setText("<password-3>");
		}
	}

	/**
	 * Opens AreaSelectedActivity with Operation 11, finishes this screen and then closes
	 * WiFiConfig's dialog, which auto-dismiss leaves open.
	 */
	private void getAreaInformation()
	{
		if (loadingActivity == true)
			return;

		Intent intent;
		if (mApplication.getPackageName().equals("com.torvovel.activity"))
			intent = new Intent(WifiDevConfigActivity.this, AreaSelectedActivity.class);
		else
			intent = new Intent(WifiDevConfigActivity.this, AreaSelectedActivity.class);

		intent.putExtra("Operation", 11);
		startActivity(intent);
		finish();
		wifiConfig.dismissDialog();
	}

	/**
	 * Sends a GET request wrapped with encoding 2 and, if nothing comes back, retries once with
	 * encoding 1. The first parsed packet whose L1 part has an SN supplies the SN; factory and
	 * production ids change only when they are positive, so 0 keeps the earlier values.
	 */
	private void getWifiDevInfo(String IP, int DefaultServerPort)
	{
		String strRev;
		try
		{
			MomCommandBuilder packetBuilder = new MomCommandBuilder(null, AppConfig.getFirmwareId(mApplication), 0);
			packetBuilder.requestGet();

			TCPClient tcpClient = new TCPClient(mApplication, IP, DefaultServerPort);
			tcpClient.start();
			strRev = tcpClient.sendMsgWithResp(packetBuilder.wrapEncoded(2));
			if (strRev == null)
			{
				strRev = tcpClient.sendMsgWithResp(packetBuilder.wrapEncoded(1));
			}
			// Stopped before parsing, so the connection is closed even when the reply is unusable.
			tcpClient.stopThread();

			AppLogger.logDebug(TAG, "Receive msg: " + strRev);
			if (strRev != null)
			{
				List<ProtocolParser> packets = new PacketParser(strRev).getPackets();
				for (ProtocolParser packet : packets)
				{
					L1Data l1 = packet.getL1Packet();
					if (l1 != null && l1.getSn() != null)
					{
						if (l1.getFactoryId() > 0)
						{
							FactoryID = l1.getFactoryId();
						}
						if (l1.getProductionId() > 0)
						{
							ProductionID = l1.getProductionId();
						}
						SN = l1.getSn();
						break;
					}
				}
			}
		}
		catch (JSONException e)
		{
			// On a parse error SN keeps its old value, which makes createMom return false when
			// that value was too short.
			e.printStackTrace();
		}

	}

	/**
	 * Auto-dismiss is turned off, so the callbacks and getAreaInformation close WiFiConfig's
	 * dialog explicitly.
	 */
	private void init()
	{
		mApplication = ObveRioApplication.getInstance();

		if (!isFinishing())
		{
			wifiConfig = new WiFiConfig(this, AppConfig.getFirmwareId(mApplication), callBack);
			wifiConfig.setAutoDismissDialog(false);
		}

		resource = mContext.getBaseContext().getResources();
		// The two color lists are swapped between the mode labels to mark the selected mode.
		cslWhiteTranslucent = resource.getColorStateList(R.color.WHITE_TRANSLUCENT);
		cslTranslucentWhite = resource.getColorStateList(R.color.TRANSLUCENT_WHITE);
	}

	private void initView(Context context)
	{
		closeButton = (TextView) findViewById(R.id.WifiDevConfigActivity_closeButton);
		closeButton.setOnClickListener(this);
		closeLayout = (RelativeLayout) findViewById(R.id.WifiDevConfigActivity_closeLayout);
		closeLayout.setOnClickListener(this);

		ssidSpinner = (Spinner) findViewById(R.id.WifiDevConfigActivity_ssidSpinner);
		wifiArrow = (TextView) findViewById(R.id.WifiDevConfigActivity_wifiArrow);
		wifiArrowLayout = (LinearLayout) findViewById(R.id.WifiDevConfigActivity_wifiArrowArea);
		confirmButton = (TextView) findViewById(R.id.WifiDevConfigActivity_confirmButton);

		pwdEditText = (EditText) findViewById(R.id.WifiDevConfigActivity_pwdEdit);
		seeButton = (seeSmallButton) findViewById(R.id.WifiDevConfigActivity_seeButton);
		// Starts with the password hidden. Each click switches the input type between a visible
		// and a masked password, and the class-text flag is kept in both cases.
		seeButton.setCheckedNotOnclick(false);
		seeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (((seeSmallButton) arg0).getChecked())
				{
					pwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
					AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "seeButton", "isCheck");
				}
				else
				{
					pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "seeButton", "not Check");
				}
			}
		});
		wifiArrow.setOnClickListener(this);
		wifiArrowLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// Filled either with the single current SSID or with the full scan list in
		// updateWiFiAPList.
		ssidAdapter = new ArrayAdapter<String>(WifiDevConfigActivity.this, R.layout.spinner_item);
		ssidSpinner.setAdapter(ssidAdapter);
		ssidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// Keeps ssid in step with the chosen scan entry and refills a known password for
				// it.
				if (scanResultList != null && scanResultList.size() >= arg2)
				{
					ssid = ((ScanResult) scanResultList.get(arg2)).SSID;
					fillPWDForTest();
				}
				AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "ssidSpinner", "item " + arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		// When the phone is connected, only its current SSID is listed. Otherwise a scan is
		// started and the spinner stays disabled until updateWiFiAPList enables it.
		if (wifiConfig.isWifiConnect())
		{
			// 当手机连接上WIFI AP，它的SSID会被写入Spinner里面
			ssid = wifiConfig.getConnectionSSID();
			ssidAdapter.add(ssid);
			fillPWDForTest();
		}
		else
		{
			// 当手机没有连接上WIFI AP，scan最新的AP名称
			wifiConfig.scanWifi();
			// 当扫描完成时，ssid Spinner 才可以选择
			ssidSpinner.setEnabled(false);
		}

		smartlinkMode = (TextView) findViewById(R.id.WifiDevConfigActivity_smartlinkMode);
		smartlinkMode.setOnClickListener(this);
		smartlinkModeLayout = (RelativeLayout) findViewById(R.id.WifiDevConfigActivity_smartlinkModeLayout);
		smartlinkModeLayout.setOnClickListener(this);
		apMode = (TextView) findViewById(R.id.WifiDevConfigActivity_ap_Mode);
		apMode.setOnClickListener(this);
		apModeLayout = (RelativeLayout) findViewById(R.id.WifiDevConfigActivity_ap_ModeLayout);
		apModeLayout.setOnClickListener(this);

		// The failure dialog that handler shows; after an AP failure, Confirm starts a new scan.
		OneBtnSmallDialog = new OneButtonDialog(context);
		OneBtnSmallDialog.setCallback(new DialogCallback()
		{

			@Override
			public void Cancel()
			{
				AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "Cancel", "OneBtnSmallDialog");
			}

			@Override
			public void Confirm()
			{
				AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "Confirm", "OneBtnSmallDialog");
				if (isAPFail)
					wifiConfig.scanWifi();
			}
		});

		// Confirming the AP guide starts AP-mode pairing with the selected ssid and the typed
		// password.
		WifiDevAPGuildDialog = new SequenceDialog(context);
		WifiDevAPGuildDialog.setCallback(new DialogCallback()
		{

			@Override
			public void Cancel()
			{
				AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "Cancel", "WifiDevAPGuildDialog");
			}

			@Override
			public void Confirm()
			{
				AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "Confirm", "WifiDevAPGuildDialog");
				wifiConfig.smartlinkObveRioAP(ssid, pwdEditText.getText().toString());
			}
		});

		// Confirming the smartlink guide starts smartlink pairing with the same inputs.
		WifiDevSmartlinkGuildDialog = new SequenceTipDialog(context);
		WifiDevSmartlinkGuildDialog.setCallback(new DialogCallback()
		{

			@Override
			public void Cancel()
			{
				AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "Cancel", "WifiDevSmartlinkGuildDialog");
			}

			@Override
			public void Confirm()
			{
				AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "Confirm", "WifiDevSmartlinkGuildDialog");
				wifiConfig.smartlinkObveRio(ssid, pwdEditText.getText().toString());
			}
		});

		WifiDevTypeDialog = new ListDialog(context);
		// The chosen type replaces ProductionID for the device created later.
		WifiDevTypeDialog.setItemListener(new MomTypeListener()
		{

			@Override
			public void choseMomType(int momType)
			{
				AppLogger.recordButtonClick(WifiDevConfigActivity.this, TAG, "productionID:" + momType, null);
				ProductionID = momType;
				WifiDevTypeDialog.dismiss();
			}
		});

		FactoryID = AppConfig.getFirmwareId(mApplication);

		// The package name selects the default ProductionID and the styling. For example,
		// "com.torvovel.activity" gives 104, an orange confirm button and the white mode labels.
		String ac = mApplication.getPackageName();
		if (ac.equals("com.wlinternal.activity") || ac.equals("com.ttk.activity")
				|| ac.equals("com.winnal.activity")|| ac.equals("com.simart.activity") || ac.equals("com.vrunique.activity"))
		{
			ProductionID = 101;
			confirmButton.setBackgroundResource(R.drawable.button_confirm);
			smartlinkMode.setText(R.string.SmartlinkMode);
			apMode.setText(R.string.APMode);

		}
		else if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
		{
			ProductionID = 104;
			confirmButton.setBackgroundResource(R.drawable.button_confirm_orangecolor);
			smartlinkMode.setText(R.string.SmartlinkMode_white);
			apMode.setText(R.string.APMode_white);
		} 
		else if (ObveRioApplication.getInstance().getPackageName().equals("com.dornevan.activity"))
		{
			ProductionID = 106;
			confirmButton.setBackgroundResource(R.drawable.button_confirm);
			smartlinkMode.setText(R.string.SmartlinkMode);
			apMode.setText(R.string.APMode);
		}else
		{
			ProductionID = 101;
			confirmButton.setBackgroundResource(R.drawable.button_confirm);
			smartlinkMode.setText(R.string.SmartlinkMode);
			apMode.setText(R.string.APMode);
		}

		// Device entries override the package default: exactly one entry sets its type directly,
		// several entries let the user pick, and none keeps the default.
		List list = AppConfig.buildDeviceEntries(mApplication);
		if (list.size() == 1)
			ProductionID = ((Range) list.get(0)).type;
		else if (list.size() > 1)
			WifiDevTypeDialog.showList(list);
	}

	/**
	 * Passes the current ProductionID to whichever guide dialog matches the selected mode.
	 */
	private void showWifiConfigGuild(boolean isSmartlink)
	{
		if (isSmartlink)
			WifiDevSmartlinkGuildDialog.showDialog(ProductionID);
		else
			WifiDevAPGuildDialog.showDialog(ProductionID);
	}

	// /////////////////////////// Life Cycle ///////////////////////////////////////////////
	@Override
	protected void applicationDidEnterBackground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		// Forwards the background and foreground switches to the application object.
		getObveRioApplication().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		getObveRioApplication().onActivityResume();
	}

	/**
	 * Fetches the application singleton lazily, so these lifecycle hooks work even before init has
	 * run.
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
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.WifiDevConfigActivity_closeButton:
			case R.id.WifiDevConfigActivity_closeLayout:
				AppLogger.recordButtonClick(this, TAG, "closeButton", null);
				enterHomeActivity();
				break;

			case R.id.WifiDevConfigActivity_ap_Mode:
			case R.id.WifiDevConfigActivity_ap_ModeLayout:
				AppLogger.recordButtonClick(this, TAG, "apMode", null);
				// Acts only on a real change of mode. AP mode unlocks the spinner, rescans, and
				// swaps the label colors and background highlight.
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
					apModeLayout.setBackgroundResource(R.drawable.status_button_normal);
					smartlinkModeLayout.setBackgroundDrawable(null);
				}
				break;
			case R.id.WifiDevConfigActivity_smartlinkMode:
			case R.id.WifiDevConfigActivity_smartlinkModeLayout:
				AppLogger.recordButtonClick(this, TAG, "smartlinkMode", null);
				// Switching back to smartlink always locks the spinner, without the
				// current-network check that updateWiFiAPList makes.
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
					smartlinkModeLayout.setBackgroundResource(R.drawable.status_button_normal);
					apModeLayout.setBackgroundDrawable(null);
				}

				break;
			case R.id.WifiDevConfigActivity_confirmButton:
				AppLogger.recordButtonClick(this, TAG, "confirmButton", "isSmartlinkMode: " + isSmartlinkMode);
				// Nothing is sent yet; pairing starts only when the guide dialog is confirmed.
				showWifiConfigGuild(isSmartlinkMode);
				break;
			case R.id.WifiDevConfigActivity_wifiArrow:
			case R.id.WifiDevConfigActivity_wifiArrowArea:
				AppLogger.recordButtonClick(this, TAG, "wifiArrow", null);
				// Rescans. If the spinner is enabled, it opens the dropdown and reselects the
				// index remembered from the last scan.
				wifiConfig.scanWifi();
				if (ssidSpinner.isEnabled())
				{
					ssidSpinner.performClick();
					// set origin item be selected
					ssidSpinner.setSelection(curSSIDIndex);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires this call before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wifidev_config);
		AppLogger.logDebug(TAG, "onCreate");
		// init must come first, because initView uses wifiConfig and mApplication.
		init();
		initView(this);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isEaten;
		// Back is consumed and behaves like the close button.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			enterHomeActivity();
			isEaten = true;
		}
		else
		{
			isEaten = super.onKeyDown(keyCode, event);
		}
		return isEaten;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		// Pairs with the analytics resume call in onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		AppLogger.logDebug(TAG, "onRestart");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		AppLogger.logDebug(TAG, "onResume");
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// Registered as the application's current activity while visible and cleared again in
		// onStop.
		getObveRioApplication().setCurrentActivity(WifiDevConfigActivity.this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity((BaseActivity) null);
	}

	/**
	 * Left empty; this screen's views are updated by the listener callbacks and click handling
	 * instead.
	 */
	@Override
	public void updateUI()
	{
	}

}// WifiDevConfigActivity
