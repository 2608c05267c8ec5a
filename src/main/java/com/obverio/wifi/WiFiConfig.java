/*
 * Drives provisioning of a Wi-Fi module from the phone: scanning for networks, connecting to a
 * chosen access point, and passing router credentials to the module either through the SmartLink
 * library or through APSetting in AP mode. Status changes are sent as message codes to
 * ConfigHandler, which shows toasts and dialogs and calls back into this object, and SmartLink
 * events reach it the same way through WiFiConnectCallback. Results and failures go to the
 * WiFiConfigListener given at construction. The scan receiver is registered on the first scan and
 * stays registered until onDestroy unregisters it.
 */
package com.obverio.wifi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.example.smartlinklib.ModuleInfo;
import com.example.smartlinklib.SmartLinkManipulator;
import com.obverio.R;
import com.obverio.application.AppConfig;
import com.obverio.dialog.LoadingDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.listener.WiFiConfigListener;
import com.obverio.log.AppLogger;
import com.obverio.network.IP_MAC_SN;
import com.obverio.network.ObveRioUDPDiscoverThread;

import java.util.ArrayList;
import java.util.List;

public class WiFiConfig {
	String TAG = "WiFiConfig";
	/**
	 * Message codes read by ConfigHandler's switch; 1 and 2 have no case there.
	 */
	private final int HANDLER_START_SCAN = 0;
	private final int HANDLER_STOP_SMARTLINK = 1;
	private final int HANDLER_START_SMARTLINK = 2;
	private final int HANDLER_AP_SUCCESS = 4;
	private final int HANDLER_AP_FAIL = 5;
	private final int HANDLER_CONNECT_WIFI_FAIL = 6;
	private final int HANDLER_CONFIG_SYSTEM_OBVERIO_WIFI_TIPS = 7;
	private final int HANDLER_CONFIG_SYSTEM_ROUTER_WIFI_TIPS = 8;
	private final int HANDLER_NOT_FOUND_DEV_AP = 9;
	private final int HANDLER_RETURN_SCAN = 10;
	/**
	 * Reason codes passed to WiFiConfigListener.APFail.
	 */
	public static final int AP_FAIL_NOT_FOUND_TAG_ROUT = 1;
	public static final int AP_FAIL_NOT_FOUND_AP_DEV = 2;
	public static final int AP_FAIL_INVALID_SSID_PWD = 3;
	public static final int AP_FAIL_CONNECT_AP_DEV_FAIL = 4;
	public static final int AP_FAIL_CONNECT_TAG_ROUT_FAIL = 5;
	public static final int AP_FAIL_CONFIG_AP_FAIL = 6;
	/**
	 * Filled by discovery(); isContainMAC replaces null with an empty list before searching it.
	 */
	private List discoveryIPMACList = new ArrayList();
	ScanCountDownTimer scanTimer;
	private APSetting apSetting;
	ConnectAP connectAP;
	private Dialog scanningDialog;
	private AlertDialog waitingDialog;
	OneButtonDialog connectSysAPDialog;
	private LoadingDialog loadingDialog;
	private WifiReceiver receiverWifi;
	/**
	 * When false, AP success and stopSM leave the waiting dialogs showing.
	 */
	boolean autoDismissDialog = true;
	/**
	 * Guards register and unregister so the receiver is registered at most once and only
	 * unregistered while registered.
	 */
	boolean isRegisterReceiver = false;
	/**
	 * Both set together, only by setReconfigute when it gets a value of at least 12 characters.
	 */
	boolean reconfiguteWiFiDev = false;
	String reconfiguteTagMAC = "";
	private int FactID = 0;
	
	/**
	 * ModuleInfo entries appended by addModuleInfo; isContainModuleInfo searches it by MAC.
	 */
	List moduleList = new ArrayList();
	Context mContext;
	WifiManager mainWifi;
	/**
	 * Router scan result chosen by smartlinkObveRioAP and kept on this shared object, which the
	 * ApConnectThread it starts receives.
	 */
	ScanResult curScanResult = null;
	WiFiConfigListener mCallback;
	/**
	 * Scan results read by the SSID lookups, smartlinkObveRio and ConfigHandler; null until
	 * assigned, which smartlinkObveRioAP checks for.
	 */
	List wifiList;

	/**
	 * 参与一键配置模组的接口，调用smartLinkManipulator的方法来实现一键配置过程，调用回掉函数onConnect（），和onConnectOk（）
	 */
	SmartLinkManipulator smartLinkManipulator;
    /**
     * Forwards SmartLink events by posting tasks to the handler below.
     */
    SmartLinkManipulator.ConnectCallBack callback = new WiFiConnectCallback(this);
    
    /* Declare handler type */
	@SuppressLint("HandlerLeak")
	Handler handler = new ConfigHandler(this);
    
	public WiFiConfig(Context context, int factID, WiFiConfigListener callback) {
		super();
		mContext = context;
		mCallback = callback;
		FactID = factID;
		// init turns Wi-Fi on and builds the dialogs, receiver, AP connector and SmartLink entry
		// that the other methods use.
		init(context);
	}

	/**
	 * 配置模组过程
	 * @param apResult ap
	 * @param routerPWD tagpassword
	 * @return 输入为空或未连接到目标路由器时为false
	 */
	final boolean APConfig(ScanResult apResult, String routerPWD)
	{
	    // Null input is reported as an invalid SSID or password and returns false before any AP
	    // work.
	    if(apResult == null || routerPWD == null) {
	        AppLogger.logError(TAG, "APConfig fail! input null!");
            dismissDialog();
            mCallback.APFail(AP_FAIL_INVALID_SSID_PWD);
            return false;
        }

		// A fresh APSetting per call; the buffers go to startAP2 and their contents afterwards are
		// what the listener receives.
		apSetting = new APSetting(mContext, FactID);
		StringBuffer apName = new StringBuffer();
		StringBuffer rName = new StringBuffer();
		StringBuffer rPWD = new StringBuffer();

		// Passed to startAP2 and then to the listener; Integer is immutable, so the listener gets
		// these same values whatever startAP2 does.
		Integer rOwnerIDIndex = 135808;
		Integer rModuleGroupID = 101;
		boolean apConfig = apSetting.startAP2(apResult, routerPWD, apName, rName, rPWD, rOwnerIDIndex, rModuleGroupID);
		if(apConfig)
		{
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// A failed connect is only logged; the SSID check below decides the outcome.
			if(connectAP.connectAP(apResult, routerPWD)) {
                AppLogger.logDebug(TAG, "Connect AP " + apResult.SSID + " OK.");
            }
            else {
                AppLogger.logError(TAG, "Can not connect AP: " + apResult.SSID + ", capabilities" + apResult.capabilities);
            }

			// getConnectionSSID returns an empty string when not connected, so that case also
			// fails the comparison.
			String curSSID = getConnectionSSID();
			if(!curSSID.equals(apResult.SSID)) {
			    // Order: dismiss the dialogs, tell the listener, then show the router prompt
			    // dialog.
			    handler.sendEmptyMessage(HANDLER_CONNECT_WIFI_FAIL);
			    mCallback.APConnectRouterFail(rName.toString(), rPWD.toString(), rOwnerIDIndex, rModuleGroupID);
			    handler.sendEmptyMessage(HANDLER_CONFIG_SYSTEM_ROUTER_WIFI_TIPS);
				return false;	
			}
			else {
				handler.sendEmptyMessage(HANDLER_AP_SUCCESS);
				mCallback.APSuccess(rName.toString(), rPWD.toString(), rOwnerIDIndex, rModuleGroupID);
			}
		}
		else {
			// This path still ends by returning true; false comes only from null input or the SSID
			// mismatch.
			handler.sendEmptyMessage(HANDLER_AP_FAIL);
			mCallback.APFail(AP_FAIL_CONFIG_AP_FAIL);
		}
		return true;
	}

	final void addModuleInfo(ModuleInfo mi) {
		moduleList.add(mi);		
		AppLogger.logDebug(TAG, "New ModuleInfo: MAC" + mi.getMac() + ", ip:" + mi.getModuleIP());
	}
	
	private ScanResult checkSSIDList(String strSSID) {
		for(Object o: wifiList) {
			ScanResult sr = (ScanResult) o;
			// Exact, case-sensitive match on the raw SSID; the first hit wins.
			if(sr.SSID.equals(strSSID)) 
				return sr;
		}
		return null;
	}
	
	final boolean checkWIFIModuleAP() {
		for(Object o: wifiList) {
			ScanResult sr = (ScanResult) o;
			// Any scan result whose SSID starts with AppConfig's folder name counts as a module
			// AP.
			if(sr.SSID.startsWith(AppConfig.getFolderName(mContext)))
				return true;
		}
		return false;
	}

	final void discovery() {
		// Queries from the address given by getWifiIPAddr on port 48899, then keeps the thread's
		// list reference in discoveryIPMACList.
		ObveRioUDPDiscoverThread ud = new ObveRioUDPDiscoverThread(null, null);
		ud.execute(getWifiIPAddr(), "48899");
		discoveryIPMACList = ud.getMomIPMACList();
		ud.clear();
		ud.cancel(true);
	}

	final void dismissScanningDialog() {
		if(scanningDialog != null && scanningDialog.isShowing()) {
			scanningDialog.dismiss();
		}
	}
	
	private void init(Context context) {
		loadingDialog = new LoadingDialog(context);
		mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		receiverWifi = new WifiReceiver(this);
		connectAP = new ConnectAP(context);

		/*
		 * 调用 SmartLink 库的入口
		 */
		smartLinkManipulator = SmartLinkManipulator.getInstence(mContext);

		connectSysAPDialog = new OneButtonDialog(context);
		connectSysAPDialog.setCallback(new ConnectSysApDialogListener(this));
		OpenWifi();
	}

	/**
	 * 将整形的值转换成ip地址
	 */
	private String intToIp(int paramInt) {
		return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "."
				+ (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
	}
	
	final boolean isContainMAC(String strMAC) {
		if(discoveryIPMACList == null)
			discoveryIPMACList = new ArrayList();

		for(Object o1: discoveryIPMACList) {
			IP_MAC_SN im = (IP_MAC_SN) o1;
			if(im.equals(strMAC))
				return true;
		}
		return false;
	}
	
	final boolean isContainModuleInfo(ModuleInfo mi) {
		for(Object o1: moduleList) {
			ModuleInfo imi = (ModuleInfo) o1;
			// Matches on MAC only; other ModuleInfo fields are not compared.
			if(imi.getMac().equals(mi.getMac()))
				return true;
		}
		return false;
	}
	
	private void showScanningDialog() {
		// Built once and reused; not cancelable, so a back press does not close it.
		if(scanningDialog == null)
		{
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			View yg = mInflater.inflate(R.layout.dialog_scaning_loading, null);
			yg.setFocusable(true);
			scanningDialog = new Dialog(mContext, R.style.customProgressDialog);
			scanningDialog.setContentView(yg);
			scanningDialog.setCancelable(false);
		}
		if(!scanningDialog.isShowing())
			scanningDialog.show();
	}

	final void startSystemSetting() {
		if (android.os.Build.VERSION.SDK_INT > 10) {   
            //android3.0 以上  
            mContext.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));   
        } else {
            mContext.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));   
        }   
	}

	final void stopSM(boolean isStartActivity) {
        smartLinkManipulator.StopConnection();
		if(autoDismissDialog)
			dismissDialog();
	}
	
	/**
	 * 关闭WIFI
	 */
	public void CloseWifi() {
		if (mainWifi.isWifiEnabled())
			mainWifi.setWifiEnabled(false);
	}

	/**
	 * 打开WIFI
	 */
	public void OpenWifi() {
		if (!mainWifi.isWifiEnabled())
			mainWifi.setWifiEnabled(true);
	}
	
	public void dismissDialog() {
		dismissWaitingDialog();
		dismissGifWaitingPopup();
	}
	
	public void dismissGifWaitingPopup() {
		loadingDialog.dismiss();
	}
	
	public void dismissWaitingDialog() {
		if(waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}
	
	public String getConnectionSSID() {
		String strSSID = "";
		WifiInfo wifiInfo = mainWifi.getConnectionInfo();
		if(isWifiConnect() && wifiInfo != null) {			
			// Android wraps SSIDs in quotes, so "Home" with quotes becomes Home; each quote is
			// stripped on its own, and a value of two characters or fewer is left as is.
			strSSID = wifiInfo.getSSID().trim();
			if(strSSID.length() > 2) {
				if(strSSID.charAt(0) == '"')
					strSSID = strSSID.substring(1);
				if(strSSID.charAt(strSSID.length() - 1) == '"')
					strSSID = strSSID.substring(0, strSSID.length() - 1);
			}
		}
		return strSSID;
	}
	
	public String getWifiIPAddr() {
		// With Wi-Fi off it returns the broadcast address string instead of reading WifiInfo.
		if(!mainWifi.isWifiEnabled())
			return "255.255.255.255";
		WifiInfo wifiInfo = mainWifi.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return intToIp(ipAddress);
	}
	/**
	 * 判断WIFI是否连接
	 */
	public boolean isWifiConnect() 
	{
		
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetworkInfo.isConnected();
	}

	/**
	 * 判断WIFI是否已经打开
	 */
	public boolean isWifiOpen() {
		// Turns Wi-Fi on if needed before reporting, so this query has a side effect.
		if (!mainWifi.isWifiEnabled())
			mainWifi.setWifiEnabled(true);
		return mainWifi.isWifiEnabled();
	}
	
	public void onDestroy() {
		unRegisterReceiverWIFI();
	}

	protected void registerReceiverWIFI() {
		if(!isRegisterReceiver) {
			mContext.registerReceiver(receiverWifi, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			isRegisterReceiver = true;
		}
	}

	public void scanWifi() {
		// Registers the receiver before starting the scan so the results broadcast is caught.
		registerReceiverWIFI();
		OpenWifi();
		mainWifi.startScan();
		showScanningDialog();
		// The timer is created once with 10000 and 1000 and restarted on each scan.
		if(scanTimer == null) 
			scanTimer = new ScanCountDownTimer(this, 10000, 1000);
		scanTimer.start();
	}
	
	/**
	 * Same as scanWifi minus the scanning dialog; ConfigHandler's code 0 calls this.
	 */
	public void scanWifiWithoutDialog() {
		registerReceiverWIFI();
		OpenWifi();
		mainWifi.startScan();
		if(scanTimer == null) 
			scanTimer = new ScanCountDownTimer(this, 10000, 1000);
		scanTimer.start();
	}

	public void setAutoDismissDialog(boolean a) {
		autoDismissDialog = a;
	}
	
	public void setReconfigute(String strMAC) {
		// Null or values under 12 characters are ignored and keep any earlier setting:
		// "AABBCCDDEEFF" is accepted, "AA:BB" is not.
		if(strMAC == null)
			return;
		if(strMAC.length() < 12) 
			return;
		reconfiguteWiFiDev = true;
		reconfiguteTagMAC = strMAC;
	}
	
	public void showGifWaitingPopup() {
		loadingDialog.show(mContext.getString(R.string.text_loading));
	}
	
	public void showWaitingDialog() {
		// Built once and reused; not cancelable.
		if(waitingDialog == null) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			View yg = mInflater.inflate(R.layout.dialog_waiting, null);
			yg.setFocusable(true);
			waitingDialog = new AlertDialog.Builder(mContext)
					.setView(yg)
					.create();
			waitingDialog.setCancelable(false);
		}
		
		if(!waitingDialog.isShowing())
			waitingDialog.show();
	}

	/**
	 * 以一铵的方式连接到wifi
	 * @param ssid wifi名称
	 * @param pwd 密码
     * */
	public void smartlinkObveRio(String ssid, String pwd) {
		AppLogger.logDebug(TAG, "smartlink , ssid: " + ssid);
		String curWifiSSID = getConnectionSSID();
		// Treated as not connected when there is no Wi-Fi link or the SSID is empty.
		boolean isConnectWifi = true;
		if(!isWifiConnect() || curWifiSSID.length() <= 0) //未连接上路由器
			isConnectWifi = false;
		
		// Only when disconnected does it try to join the named network from the last scan,
		// matching on trimmed SSIDs; a failed join shows an input-error toast.
		if(!isConnectWifi && wifiList != null) {
			for(Object o: wifiList) {
				ScanResult sr = (ScanResult) o;
				if(sr.SSID.trim().equals(ssid)) {
					if(!connectAP.connectAP(sr, pwd))
						Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_obverio_connect_input_error), Toast.LENGTH_LONG).show();
					break;
				}
			}
		}
		if(!isWifiConnect()) {
			Toast.makeText(mContext, "Connected tag AP fail!.", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Read again because the join attempt above may have changed the network.
		curWifiSSID = getConnectionSSID();
		if(!curWifiSSID.equals(ssid)) {
			String szLog = mContext.getResources().getString(R.string.toast_obverio_connect_fail) + "Cur SSID: " + curWifiSSID + ", Select SSID: " + ssid;
			Toast.makeText(mContext, szLog, Toast.LENGTH_LONG).show();
		}
		else {
			// The loading popup is shown before the background thread starts, and nothing here
			// dismisses it.
			showGifWaitingPopup();
			(new Thread(new TagRouterConnectThread(this, ssid, pwd))).start();
		}
	}
	
	public boolean smartlinkObveRioAP(String ssid, String pwd) {
		AppLogger.logDebug(TAG, "smartlink AP, ssid: " + ssid);
        // A null scan list or SSID is reported as the target router not being found.
        if(wifiList == null || ssid == null) {
            AppLogger.logError(TAG, "Can not found WIFI AP");
            Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_can_not_found_wifi_ap), Toast.LENGTH_LONG).show();
            mCallback.APFail(AP_FAIL_NOT_FOUND_TAG_ROUT);
            return false;
        }

        String szTagRouter = new String(ssid);
		boolean findTagRouter = false, findModuleAP = false;

		// The loading popup is shown before the lookups run.
		showGifWaitingPopup();
		curScanResult = checkSSIDList(szTagRouter);
        if(curScanResult != null)
            findTagRouter = true;
        // The module-AP result only feeds the log; only a missing target router stops the call.
        if(checkWIFIModuleAP()) {
			findModuleAP = true;
		}
		if(!findTagRouter || !findModuleAP) {
			AppLogger.logWarn(TAG, "Can not found AP, scan AP! found TAG SSID: " + findTagRouter + ", found Dev AP: " + findModuleAP);
		}
		if(!findTagRouter) {
			mCallback.APFail(AP_FAIL_NOT_FOUND_TAG_ROUT);
            AppLogger.logDebug(TAG, "Can not found Tag Rout SSID!");
			return false;
		}
		(new Thread(new ApConnectThread(this, pwd))).start();
		return true;
	}

	protected void unRegisterReceiverWIFI() {
		if(isRegisterReceiver) {
			// Unregistering a receiver that is not registered throws, hence the flag check.
			mContext.unregisterReceiver(receiverWifi);
			isRegisterReceiver = false;
		}
	}
}
