/*
 * Process-wide application object. onCreate publishes the static instance, builds the HTTP helpers
 * and the upgrade controller, loads localized labels into static fields, updates the database and
 * starts a background version fetch. Activities register through setCurrentActivity and
 * setHomeActivity and call onActivityResume and onActivityPause. Those two switch the shared
 * protocol object between LAN discovery and background cloud mode, and resume also runs an
 * automatic login. Protocol frames are routed through single-slot listener fields, and each
 * forwarding method reports whether a listener was present. Much state is static or lazily
 * created, and it is guarded only where methods are synchronized.
 */
package com.obverio.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.obverio.activity.BaseActivity;
import com.obverio.activity.HomeActivity;
import com.obverio.dataabstract.DataAbstract;
import com.obverio.listener.AckListener;
import com.obverio.listener.AckRegistrar;
import com.obverio.listener.ItemListener;
import com.obverio.listener.ReplyListener;
import com.obverio.listener.RequestListener;
import com.obverio.listener.SecondaryListener;
import com.obverio.listener.SonAckCallBackListener;
import com.obverio.listener.StatusChangeListener;
import com.obverio.listener.TargetListener;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.mom.model.MomInfo;
import com.obverio.update.VersionInfo;
import com.obverio.model.UserInfo;
import com.obverio.network.Login;
import com.obverio.network.http.HttpCmd;
import com.obverio.protocol.ConfigData;
import com.obverio.protocol.L1Data;
import com.obverio.protocol.ProtocolParser;
import com.obverio.protocol.ServerConfig;
import com.obverio.protocol.ConfigTask;
import com.obverio.ui.DevTypeNamer;
import com.obverio.ui.ItemCatalog;
import com.obverio.ui.PackageIcons;
import com.obverio.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ObveRioApplication extends Application {
	private final String logTag = "ObveRioApplication";
	private ItemCatalog upgradeHelper = null;
	public boolean[] updateFlags = new boolean[7];
	// **服务器**
	public String serverUrl = "";
	private VersionInfo upgradeInfo = null;
	AppAutoUpgrade activityLoader = null;
	private String installedVersion = "";
	private int state = 0;
	private StatusChangeListener swStatusListener = null;
	private SonAckCallBackListener sonAckHolder = null;
	private SecondaryListener ackHolderD = null;
	private AckRegistrar ackRegistrar = null;
	private ItemListener ackCallBackD = null;
	private AckListener ackCallBackE = null;
	private TargetListener ackCallBackF = null;
	private ReplyListener ackCallBackG = null;
	private RequestListener ackCallBackH = null;
	private NetCommunication taskCallback = null;
	/**
	 * Set to GET_CONFIGING before the user-list request in onActivityResume, which then polls it
	 * and stops waiting early once something else changes it.
	 */
	ConfigState loginState = ConfigState.GET_CONFIGING; // “正在获取配置信息”
	private HttpCmd httpCmd = null;
	public int updateFlagA = 0;
	public int updateFlagB = 0;
	public static String offText;
	public static String noneText;
	/**
	 * Message codes for messageHandler; onActivityResume sends codeOne before resetting jack
	 * states.
	 */
	private final int codeOne = 1; // 普通消息1
	private final int codeTwo = 2; // 普通消息2
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new ObveRioHandler(this);

	/**
	 * Runs the current timer's onFinish before startCountdown replaces it; does nothing when no
	 * timer exists.
	 */
	private void stopCountdown() {
		if (countDownTimer != null) {
			countDownTimer.onFinish();
		}
	}

	/**
	 * Converts seconds to milliseconds with a one-second tick, e.g. 90 gives a 90000 ms timer
	 * ticking 90 times.
	 */
	void startCountdown(int seconds) {
		stopCountdown();
		countDownTimer = new ObveRioCountDownTimer(this, seconds * 1000, 1000L);
		countDownTimer.start();
	}

	// 时间格式化函数
	public static String formatRemainingTime(int endTime, int startTime) {
		// Calculate the length of duration.
		int diff = endTime - startTime;
		// Splits the difference in seconds into whole days, leftover hours and minutes, rounding
		// any spare seconds up to a full minute. The suffixes come from initResources, so it must
		// have run first. Example: 90061 s gives day 1, hour 1, minute 1, plus one for the spare
		// second, so 1 day 1 hour 2 minutes.
		int day, hour, minute;

		// diff表示秒为单位的时间差
		day = diff / (60 * 60 * 24);
		hour = diff % (60 * 60 * 24) / (60 * 60);
		minute = diff % (60 * 60) / 60;
		if (diff % 60 > 0)
			minute++;
		String valueString = "";
		// Hours are printed whenever days are, even as 0, and dropped when both are 0. Minutes are
		// always printed, so a difference of 0 yields "0" plus the minute suffix.
		if (day > 0) {
			valueString += day + daySuffix;
			valueString += hour + hourSuffix;
		} else if (hour > 0) {
			valueString += hour + hourSuffix;
		}
		valueString += minute + minuteSuffix;
		return valueString;
	}


	/**
	 * Number of protocol lookups onActivityResume tries, one second apart, before giving up.
	 */
	private final int retryLimit = 10;

	/**
	 * Walks every channel of every device group of every device in the data model and sets state 3
	 * on each channel whose jack mode is 2. The status listener is notified once, after the whole
	 * pass.
	 */
	final void refreshSwStatus() { 
		List<MomInfo> wifiDevInfoList = getDataAbstract().getWifiDevInfoList()
				.getMomInfos();
		for (MomInfo wifiDevInfo : wifiDevInfoList) {
			List<DeviceGroup> interfaceList = wifiDevInfo.getDeviceGroups();
			for (DeviceGroup interfaceInfo : interfaceList) {
				List<Channel> swList = interfaceInfo.getChannels();
				for (Channel sw : swList) {
					// switches in state 2 are moved to state 3
					if (sw.getJack().getMode() == 2) {
						sw.getJack().setState(3);
					}
				}
			}
		}
		if (swStatusListener != null) {
			swStatusListener.notifySWStatusChange();
		}
	}
	
	public ItemCatalog getUpgradeHelper() {
		if (upgradeHelper == null) {
			// Uses the static instance, so this works only after onCreate; initResources also
			// replaces the helper on every call.
			upgradeHelper = new ItemCatalog(instance);
		}
		return upgradeHelper;
	}
	
	public synchronized void setState(int state) {
		this.state = state;
	}

	public  synchronized void setUpdateFlags(int flagA, int flagB){
		updateFlagA = flagA;
		updateFlagB = flagB;
	}

	public void setCurrentActivity(BaseActivity c) {
		if (c != null) {
			// Null is ignored, so once set, currentActivity is never cleared through this method.
			currentActivity = c;
		}
	}
	private HomeActivity homeActivity = null;
	public void setHomeActivity(HomeActivity c) {
		homeActivity = c;
	}
	public void setNetCommunication(NetCommunication t) {
		// A link that connected first (ConfigTask's constructor starts it) booted the one getTaskCallback made
		if (taskCallback != null && taskCallback.running) t.onBootConnected();
		taskCallback = t;
	}

	public synchronized void setUpgradeInfo(VersionInfo v) {
		// Stores a clone taken under the lock; a null argument throws NullPointerException.
		upgradeInfo = (VersionInfo) v.clone();
	}

	public synchronized void setSonAckHolder(SonAckCallBackListener e) {
		sonAckHolder = e;
	}

	public synchronized void setAckHolderD(SecondaryListener e) {
		ackHolderD = e;
	}

	public void setAckCallBack(AckRegistrar e) {
		ackRegistrar = e;
	}

	public synchronized void setSwStatusListener(StatusChangeListener s) {
		swStatusListener = s;
	}

	public void setServerUrl(String s) {
		// Null leaves the previous URL unchanged.
		if (s != null) {
			serverUrl = new String(s);
		}
	}

	/**
	 * Forwards the frame to the registered SonAckCallBackListener. True means a listener was
	 * present and received it; false means the frame went nowhere. The other frame-forwarding
	 * methods below follow the same pattern, each with its own listener field.
	 */
	public synchronized boolean addSonAckCallBack(L1Data f) {
		boolean result = false;
		if (sonAckHolder != null) {
			sonAckHolder.addSonAckCallBack(f);
			result = true;
		}
		return result;
	}

	/**
	 * 服务器通讯
	 */
	private ServerConfig httpClient;
	public static String everyDayText;
	public static String noRepeatDaysText;
	public static String labelU;
	public static String daySuffix;
	public static String hourSuffix;
	public static String minuteSuffix;
	public static String defaultSceneName;

	public ServerConfig getHttpClient() {
		return httpClient;
	}
	public static String onText;
	public static String stateLabel;
	public static String[] weekDayNames;
	public static String[] weekDayShortNames;
	private DevTypeNamer localStore;
	public static DataAbstract dataAbstract;
	public static UiVersion uiVersion = UiVersion.UI_V10;

	public static String logDirName = "Log";
	public static boolean isFirstRun = true;
	public static boolean saveButtonLog = true;
	public static boolean saveDebugLog = true;
	public static boolean saveExtraInfoLog = true;
	public static boolean saveSendLog = true;
	public static boolean saveInfoLog = false;
	public static boolean saveRecvLog = true;
	public static boolean saveWarnLog = true;
	public static boolean saveSqlLog = true;
	public static boolean saveErrorLog = true;
	/**
	 * get application log file names.
	 * 
	 * @param days
	 *            number of array.
	 * @return log file names array.
	 */
	public List<String> getLogFileNames(int days) {
		// Takes the first days entries of the newest-first list. For example, days 3 with 2 log
		// files gives 2 names, and days 0 or negative gives none.
		List<String> fileList = listLogFiles();
		List<String> fileNames = new ArrayList<String>();
		for (int i = 0; i < days && i < fileList.size(); i++) {
			fileNames.add((String)fileList.get(i));
		}
		return fileNames;
	}

	public synchronized void setInstalledVersion(String s) {
		if (s != null) {
			installedVersion = new String(s);
		}
	}

	/**
	 * Despite its name, forwards to the SecondaryListener set through setAckHolderD, not to the
	 * listener addSonAckCallBack uses.
	 */
	public synchronized boolean delSonAckCallBack(L1Data f) {
		boolean result = false;
		if (ackHolderD != null) {
			ackHolderD.onSecondaryEvent(f);
			result = true;
		}
		return result;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * Overload of the registrar setter above; this one forwards a frame to the registered
	 * AckRegistrar.
	 */
	public synchronized boolean setAckCallBack(L1Data f) {
		boolean result = false;
		if (ackRegistrar != null) {
			ackRegistrar.setAckCallBack(f);
			result = true;
		}
		return result;
	}

	public synchronized void startWorker() {
		ActivityWaitThread activityWaitThread = new ActivityWaitThread(this);
		activityWaitThread.start();
	}

	public synchronized boolean getAckCallBack(L1Data f) {
		boolean result = false;
		if (ackCallBackD != null) {
			ackCallBackD.onItemEvent(f);
			result = true;
		}
		return result;
	}

	public synchronized VersionInfo getUpgradeInfo() {
		return upgradeInfo;
	}

	public synchronized boolean rfCancelAckCallBack(L1Data f) {
		boolean result = false;
		if (ackCallBackE != null) {
			ackCallBackE.onAck(f);
			result = true;
		}
		return result;
	}

	public synchronized String getInstalledVersion() {
		return installedVersion;
	}

	public synchronized boolean addTimerAckCallBack(L1Data f) {
		boolean result = false;
		if (ackCallBackF != null) {
			ackCallBackF.onTargetChanged(f);
			result = true;
		}
		return result;
	}

	public synchronized boolean delTimerAckCallBack(L1Data f) {
		boolean result = false;
		if (ackCallBackG != null) {
			ackCallBackG.onReply(f);
			result = true;
		}
		return result;
	}

	public DevTypeNamer getLocalStore() {
		return localStore;
	}

	public synchronized boolean modifyTimerAckCallBack(L1Data f) {
		boolean result = false;
		if (ackCallBackH != null) {
			ackCallBackH.onRequest(f);
			result = true;
		}
		return result;
	}

	public NetCommunication getTaskCallback() {
		// Created lazily from the data model's protocol and device list; setNetCommunication can
		// replace it later.
		if (taskCallback == null) {
			taskCallback = new NetCommunication(
					getDataAbstract().getObveRioProtocol(),
					getDataAbstract().getWifiDevInfoList());
		}
		return taskCallback;
	}

	public int getTaskState() {
		// Reads the field directly, so it throws if neither getTaskCallback nor
		// setNetCommunication has run.
		return taskCallback.pendingCmdCount();
	}

	ObveRioCountDownTimer countDownTimer;

	public void onActivityResume() {
		AppLogger.logWarn(logTag, "Activity Resume from background");
		// Localized strings and helpers are rebuilt on every resume.
		initResources();
		ConfigTask obveRioProtocol = null;
		int retry = 0;
		// Makes up to retryLimit lookups with a one-second sleep after each miss, so the calling
		// thread can block for about ten seconds.
		while (retry++ < retryLimit && obveRioProtocol == null) {
			obveRioProtocol = getDataAbstract().getObveRioProtocol();
			if (obveRioProtocol != null) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (obveRioProtocol != null) {
			// Posts codeOne to messageHandler, then waits a second before resetting every jack
			// state.
			messageHandler.sendEmptyMessage(codeOne);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getDataAbstract().resetAllJackState();
			
			// Leaves background cloud mode and restarts LAN discovery and WAN sync, reversing what
			// onActivityPause set.
			getDataAbstract().getObveRioProtocol()
					.setCloundConnectionUnderBackground(false);
			obveRioProtocol.enableDiscoverLANMom(true);
			obveRioProtocol.startDiscoverLANMom();
			obveRioProtocol.syncWanMom();

			// Automatic login runs only for UI_V20 and UI_V30.
			if ((uiVersion == UiVersion.UI_V20) || (uiVersion == UiVersion.UI_V30)){
				List<UserInfo> userList = this.getDataAbstract()
						.getUserDBInfoList();
				for (UserInfo userInfo : userList) {
					if (userInfo.getState() == 0) { // automatic login, first matching user only
						final ProtocolParser protocolParser = Login.login(
								userInfo.getUserName(), userInfo.getPassword(),
								userInfo.getNote());

						// On a successful login, the reply's token, password and nickname replace
						// the stored ones and the user is enabled. A failed login still ends the
						// loop through the break below.
						if (protocolParser != null) {
							userInfo.setEnabled(true);
							userInfo.setToken(protocolParser.getL2Packet()
									.getToken());
							userInfo.setPassword(protocolParser.getL2Packet()
									.getPassword());
							userInfo.setNickName(protocolParser.getL2Packet()
									.getNickname());
							loginState = ConfigState.GET_CONFIGING;
							httpCmd.setHttpCmdCallBack(new UserListCallBack(
									this));
							httpCmd.getUserList(userInfo.getUserName(),
									userInfo.getPassword());
							// Waits at most four seconds, checking once a second whether
							// loginState has left GET_CONFIGING.
							int maxWait = 4;
							for (int i = 0; i < maxWait
									&& loginState == ConfigState.GET_CONFIGING; ++i) {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}

							// The single HttpCmd callback slot now switches to ConfigCallBack. A
							// stored upload config for this user is sent; otherwise the server
							// copy is requested.
							ConfigData confDataTemp = getDataAbstract()
									.getUploadConfig(userInfo.getUserName());
							httpCmd.setHttpCmdCallBack(new ConfigCallBack(this));
							if (confDataTemp != null) { // userConfigUpload
								httpCmd.confUpload(userInfo.getUserName(),
										userInfo.getPassword(),
										confDataTemp.getData());
							} else { // userConfigDownload
								httpCmd.confDownload(userInfo.getUserName(),
										userInfo.getPassword());
							}
							// homeActivity is set only through setHomeActivity, so the check is
							// skipped when no home screen has registered.
							if (homeActivity != null) {
								homeActivity.checkLogin();
							}
						}
						break;
					}

				}

			}


			
		} else {
			AppLogger.logError(logTag, "Get fail! ObveRioProtocol is null");			
		}
	}

	public void onActivityPause() {
		// Reverses onActivityResume: stops LAN discovery, drops the LAN TCP threads and puts the
		// cloud link in background mode.
		if (getDataAbstract().getObveRioProtocol() != null) {
			getDataAbstract().getObveRioProtocol().enableDiscoverLANMom(false);
			getDataAbstract().getObveRioProtocol().removeAllLanTCPThread();
			getDataAbstract().getObveRioProtocol()
					.setCloundConnectionUnderBackground(true);

		}

		// getTaskCallback builds a NetCommunication if none exists; its pending get-command buffer
		// is then cleared.
		if (getTaskCallback() != null) {
			getTaskCallback().clearGetCmdBuf();
		}

		// Every user is disabled; the next resume re-enables only the auto-login user whose login
		// succeeds.
		List<UserInfo> userList = this.getDataAbstract().getUserDBInfoList();
		for (UserInfo userInfo : userList) {
			userInfo.setEnabled(false);
		}
	}

	/***************************************************************************
	 * 全局资源访问接口
	 **************************************************************************/
	private WifiManager wifiManager;

	public synchronized boolean isWifiEnabled() {
		// The WifiManager is looked up once and cached.
		if (wifiManager == null) {
			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.isWifiEnabled();

	}

	// if wifi connected .
	public synchronized boolean isWifiConnected() { // 获得当前网络状态
		if (!isWifiEnabled()) {
			return false;
		}

		// Reached only when Wi-Fi is enabled; it counts as connected when the Wi-Fi network info
		// reports a connection.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNet.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized DataAbstract getDataAbstract() {
		// The field is static and shared by the process; creation happens under this object's
		// lock, so only one DataAbstract is built.
		if (dataAbstract == null)
			dataAbstract = new DataAbstract(this);
		return dataAbstract;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		com.umeng.analytics.MobclickAgent.setCatchUncaughtExceptions(false);
		// instance must be set first, because AppAutoUpgrade, HttpCmd, initHttpClient and
		// initResources below all read it.
		instance = this;
		logDirName = AppConfig.getLocalDir(instance);
		AppLogger.logDebug(logTag, "onCreate");
		activityLoader = new AppAutoUpgrade(instance);

		httpCmd =  new HttpCmd(getInstance(), false);
		initHttpClient();
		initResources();
		getDataAbstract().onUpdateDB(updateFlagA, updateFlagB);
		// The version fetch runs on its own thread, so onCreate returns without waiting for it.
		startBackgroundThread();
	}

	private void initHttpClient() {
		httpClient = new ServerConfig();
		String serverAddr = "http://"+AppConfig.getServerHost(instance);
		httpClient.setHost(serverAddr);
	}

	private void initResources() {
		// Fills the static label fields used across the app, including the suffixes
		// formatRemainingTime needs. Each call also rebuilds upgradeHelper, localStore and
		// userStore.
		defaultSsid = getString(2131296324);
		upgradeHelper = new ItemCatalog(instance);
		localStore = new DevTypeNamer(instance);
		weekDayNames = new String[7];
		weekDayNames[0] = getString(2131296489);
		weekDayNames[1] = getString(2131296490);
		weekDayNames[2] = getString(2131296491);
		weekDayNames[3] = getString(2131296492);
		weekDayNames[4] = getString(2131296493);
		weekDayNames[5] = getString(2131296494);
		weekDayNames[6] = getString(2131296495);
		weekDayShortNames = new String[7];
		weekDayShortNames[0] = getString(2131296482);
		weekDayShortNames[1] = getString(2131296483);
		weekDayShortNames[2] = getString(2131296484);
		weekDayShortNames[3] = getString(2131296485);
		weekDayShortNames[4] = getString(2131296486);
		weekDayShortNames[5] = getString(2131296487);
		weekDayShortNames[6] = getString(2131296488);
		everyDayText = getString(2131296496);
		noRepeatDaysText = getString(2131296497);
		labelU = getString(2131296498);
		daySuffix = getString(2131296499);
		hourSuffix = getString(2131296500);
		minuteSuffix = getString(2131296501);
		onText = getString(2131296502);
		offText = getString(2131296503);
		stateLabel = getString(2131296504);
		noneText = getString(2131296505);
		defaultSceneName = getString(2131296759);
		userStore = new PackageIcons(instance);
	}
	
	private void startBackgroundThread() {
		Thread backThread = new Thread(new VersionFetchTask(this));
		backThread.start();
	}

	public ObveRioApplication() {
	}

	/** Returns the shared instance of the {@code ObveRioApplication}. */
	public static synchronized ObveRioApplication getInstance() {
		return instance;
	}

	/**
	 * Null until onCreate runs; getInstance returns it under the class lock.
	 */
	static ObveRioApplication instance;

	public static String defaultSsid = "";
	public static String snLabel = "SN";
	/**
	 * Computed once at class load from snLabel, giving 2; later changes to snLabel do not update
	 * it.
	 */
	public static int nameLength = snLabel.length();
	public PackageIcons userStore;
	BaseActivity currentActivity;

	public boolean hasHomeActivity() {
		if (homeActivity != null) {
			return true;
		}
		return false;
	}
	/**
	 * Polls once a second, at most 30 times, until an activity has registered. It returns at once
	 * if one is already set and returns null if none arrives within about 30 seconds.
	 */
	public BaseActivity waitForActivity() {
		BaseActivity activity = null;
		final int  loopCount = 30;
		int count = 0;
		while (currentActivity == null && count++ < loopCount) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity = currentActivity;
		return activity;
	}

	public void updateActivityUI() {
		if (currentActivity != null) { // 刷新UI
			currentActivity.updateUI();
		}
	}

	public Language getLanguage() {
		Language language = Language.ENGLISH;
		// Matches on the end of the locale's language code; anything other than zh, fr or de falls
		// back to ENGLISH.
		String lang =  getResources().getConfiguration().locale.getLanguage();
		if(lang.endsWith("zh")){
			language = Language.CHINESE;
		}else if(lang.endsWith("fr")){
			language = Language.FRENCH;
		}else if(lang.endsWith("de")){
			language = Language.GERMANY;
		}
		return language;
	}


	/**
	 * Builds a newest-first list by insertion: each file goes before the first entry it is newer
	 * than, otherwise at the end. Listing A and then a newer B gives [B, A]. A missing directory
	 * yields an empty list, and every directory entry is included.
	 */
	public List<String> listLogFiles() {
		File dir = new File(AppConfig.getLocalDir(instance));
		List<String> fileNames = new ArrayList<String>();
		List<FileVersion> fileVersions = new ArrayList<FileVersion>();
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; ++i) {
				FileVersion fileVersion = new FileVersion(
						dir.getAbsolutePath(), files[i].getName());
				boolean inserted = false;
				if (fileVersions.size() > 0) {
					for (int j = 0; j < fileVersions.size(); ++j) {
						FileVersion checkVersion = (FileVersion) fileVersions
								.get(j);
						if (fileVersion.isNewerThan(checkVersion)) {
							fileVersions.add(j, fileVersion);
							inserted = true;
							break;
						}
					}
				}
				if (inserted == false) {
					fileVersions.add(fileVersion);
				}
			}
		}

		for (FileVersion fileVersion : fileVersions) {
			fileNames.add(fileVersion.fullPath);
		}
		return fileNames;
	}

	/**
	 * Deletes every entry in the log directory; the result of each delete is not checked.
	 */
	public void deleteLogFiles() {
		String dir = AppConfig.getLocalDir(instance);
		File dirFile = new File(dir);
		if (dirFile.exists()) {
			File[] files = dirFile.listFiles();
			for (int i = 0; i < files.length; ++i) {
				if (files[i].exists()) {
					AppLogger.logDebug(logTag, "Delete log file "
							+ files[i].getAbsolutePath());
					files[i].delete();
				}
			}
		}
	}
}
