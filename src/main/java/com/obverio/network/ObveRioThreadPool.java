/*
 * Runs a background loop that owns one cloud TCP connection and a list of per-device LAN TCP
 * connections, and routes outgoing frames to them, wrapping LAN frames as "@@@…###" and cloud
 * frames as "$$$…###". On each pass, about every two seconds, the loop drops LAN threads that have
 * stopped, asks for UDP discovery when the cloud link has been down for over a minute or a stored
 * device has had no LAN link for over three minutes, and sends get and timer requests when the
 * sync flags are set. Discovery results arrive through discoveryCallBack, which starts LAN threads
 * for MACs already in the store. Replies from every connection arrive through networkResuCallBack
 * and are dispatched by command name in syncInformation, which writes into the shared data store
 * and notifies the view callback or the home handler. lanThreadList is guarded by a read-write
 * lock, while the flags and the discovery step are plain fields written both by the loop and by
 * callbacks.
 */
package com.obverio.network;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.obverio.application.AppConfig;
import com.obverio.application.NetScope;
import com.obverio.application.OnlineState;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.log.ConvertUtils;
import com.obverio.dataabstract.MomValue;
import com.obverio.listener.ConnectionHandler;
import com.obverio.listener.DiscoveryListener;
import com.obverio.listener.StatusChangeListener;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.mom.model.MomInfo;
import com.obverio.mom.model.MomList;
import com.obverio.protocol.DeviceTypes;
import com.obverio.protocol.L1Data;
import com.obverio.protocol.PacketParser;
import com.obverio.protocol.ProtocolParser;
import com.obverio.protocol.command.MomCommandBuilder;
import com.obverio.protocol.data.DeviceState;
import com.obverio.protocol.data.TimerRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class ObveRioThreadPool extends Thread {

	String TAG = "ObveRioThreadPool";

	/**
	 * Discovery progress: BEGIN means a run was requested and waits for the loop, ING means a UDP
	 * run is active, and FINISH is set by finishDiscovery or whenever WiFi is off or no devices
	 * are stored.
	 */
	public enum DISCOVERY_STEP {
		DISCOVERY_BEGIN, DISCOVERY_ING, DISCOVERYED_FINISH
	}

	/**
	 * FOUND_NEW connects only to discovered IPs that have no LAN thread yet; FOUND_ALL drops any
	 * thread at that exact IP and reconnects.
	 */
	public enum DISCOVERY_MODE {
		FOUND_NEW, FOUND_ALL
	}

	/**
	 * Makes onBootConnected fire once, on whichever comes first: the first LAN connection or the
	 * first cloud connection.
	 */
	boolean notifyBootConnected = false;
	private boolean running = true;
	ObveRioApplication mApplication = null;
	private ObveRioTCPThread cloudThread;
	private ObveRioUDPDiscoverThread discover;
	/**
	 * Holds ObveRioTCPThread instances; read it only between lanThreadReadLock/Unlock and change
	 * it only between lanThreadWriteLock/Unlock.
	 */
	private List lanThreadList;
	
	MomList mMomInfoList;
	Handler homeHandler = null;

	/**
	 * Gates the loop's discovery step; the loop clears it after starting one UDP run, so later
	 * BEGIN requests wait until enableDiscoverLANMom(true) is called.
	 */
	private boolean enableDiscoverLANMom = true;
	/**
	 * Read by the loop to start discovery and to hold back the WAN refresh until discovery has
	 * ended.
	 */
	public DISCOVERY_STEP discovery_step = DISCOVERY_STEP.DISCOVERYED_FINISH;
	DISCOVERY_MODE discoveryMode = DISCOVERY_MODE.FOUND_ALL;

	private boolean enableGetAll = true;
	private boolean enableGetWAN = false;
	/**
	 * Counter for request sequence numbers; it moves on for each command built through nextSeq and
	 * again for each send attempt in sendMsg and sendMsgWithResp.
	 */
	public int seq = 1;
	private StatusChangeListener viewCallBack;
	
	public ObveRioThreadPool(ObveRioApplication mApplication, Handler homeHandler,
			StatusChangeListener viewCallBack) {
		this.mApplication = mApplication;
		this.homeHandler = homeHandler;
		this.viewCallBack = viewCallBack;
		init();
	}

	/**
	 * The cloud thread is created and started here, in the constructor, so it can connect before
	 * this thread's run loop starts.
	 */
	private void init() {
		mMomInfoList = mApplication.getDataAbstract().getWifiDevInfoList();
		cloudThread = new ObveRioTCPThread(mApplication, networkResuCallBack,
				AppConfig.getServerHost(mApplication), null, AppConfig.getServerPort(mApplication),
				false);
		cloudThread.start();
		lanThreadList = new ArrayList();
	}

	/**
	 * A thread holding the read lock cannot take the write lock on a ReentrantReadWriteLock, so
	 * callers must release a read lock before calling any method that writes the list.
	 */
	private ReadWriteLock lanThreadRWL = new ReentrantReadWriteLock();
	/**
	 * These counters only feed the warning logs in the lock helpers; they do not decide whether
	 * the lock is granted.
	 */
	private int lanThreadReadCount = 0;
	private int lanThreadWriteCount = 0;

	/**
	 * The count is raised before blocking, so a write count above zero while a read is requested
	 * is logged as a possible deadlock before the read lock is taken.
	 */
	private void lanThreadReadLock() {
		this.lanThreadReadCount++;
		if (lanThreadWriteCount > 0) {
			AppLogger.logError(TAG,
					"read lock dead lock! lanThreadWriteCount: "
							+ this.lanThreadWriteCount
							+ ", lanThreadReadCount: " + this.lanThreadReadCount);
		}
		lanThreadRWL.readLock().lock();
	}

	private void lanThreadReadUnLock() {
		this.lanThreadReadCount--;
		lanThreadRWL.readLock().unlock();
	}

	/**
	 * A second concurrent write request, counted across all threads, is logged before blocking on
	 * the write lock.
	 */
	private void lanThreadWriteLock() {
		this.lanThreadWriteCount++;
		if (lanThreadWriteCount >= 2) {
			AppLogger.logError(TAG, "write lock dead lock");
		}
		lanThreadRWL.writeLock().lock();
	}

	private void lanThreadWriteUnLock() {
		this.lanThreadWriteCount--;
		lanThreadRWL.writeLock().unlock();
	}

	/**
	 * Each pass runs in a fixed order: prune dead LAN threads, check the discovery timers, react
	 * to a WiFi change, start UDP discovery if requested, send the full refresh, then the WAN-only
	 * refresh; the loop exits only after stopThread clears running.
	 */
	@Override
	public void run() {
		// Time of the last timer-triggered discovery request; only the timer branch below resets
		// it, not the WiFi-change branch.
		long recordTCPTime = System.currentTimeMillis();
		boolean isWIFI = mApplication.isWifiConnected();
		AppLogger.logDebug(TAG, "start ObveRioThreadPool");
		while (running) {
			checkOutlineLANMom();

			// Example: with the cloud link down, discovery is requested once 60 000 ms have passed
			// since recordTCPTime; with the cloud up but a stored device missing a LAN thread, it
			// waits 180 000 ms.
			if ((cloudThread.isDisconnect()
					&& (System.currentTimeMillis() - recordTCPTime > 1000 * 60))
					|| (!checkIfAllMomInLAN() && (System.currentTimeMillis() - recordTCPTime > 1000 * 180))) {
				recordTCPTime = System.currentTimeMillis();
				startDiscoverNewLANMom();
			}

			// isWIFI holds the previous state, so true here means WiFi was lost: the WAN refresh
			// is flagged and the loop pauses an extra two seconds. False means WiFi came up, which
			// requests discovery of new devices.
			if (isWIFI != mApplication.isWifiConnected()) {
				AppLogger.logDebug(TAG, "WIFI status changed, "
						+ (isWIFI ? "from LAN to WAN" : "from WAN to LAN"));
				if (isWIFI) {
					enableGetWAN = true;
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					startDiscoverNewLANMom();
				}
				isWIFI = mApplication.isWifiConnected();
			}

			// Discovery needs WiFi and at least one stored device; otherwise the step is forced to
			// FINISH so the WAN refresh below is not held back.
			if (mApplication.isWifiConnected()
					&& (mApplication.getDataAbstract().getWifiDevCount() > 0)) {
				if (enableDiscoverLANMom
						&& (discovery_step == DISCOVERY_STEP.DISCOVERY_BEGIN)) {
					DiscoverLANMom();
					// Cleared after one run; see the enableDiscoverLANMom field.
					enableDiscoverLANMom = false;
				}
			} else {
				discovery_step = DISCOVERY_STEP.DISCOVERYED_FINISH;
			}

			// Timers are requested before state for every stored device, over both LAN and cloud;
			// syncAllMom sets this flag again.
			if (enableGetAll) {
				allMomGetTimer();
				allMomGet();
				enableGetAll = false;
			}

			// The WAN refresh waits for discovery to finish, so devices that got a LAN thread
			// during discovery are skipped by containSN inside wanMomGet and wanMomGetTimer.
			if (enableGetWAN
					&& discovery_step == DISCOVERY_STEP.DISCOVERYED_FINISH) {
				AppLogger.logDebug(TAG, "Update WAN information");
				wanMomGet();
				wanMomGetTimer();
				enableGetWAN = false;
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		AppLogger.logWarn(TAG, "Thread pool stop!");
	}

	/**
	 * Only sets the step and mode; the run loop starts the UDP run on its next pass if discovery
	 * is enabled.
	 */
	public void startDiscoverLANMom() {
		discovery_step = DISCOVERY_STEP.DISCOVERY_BEGIN;
		discoveryMode = DISCOVERY_MODE.FOUND_ALL;
	}

	public void startDiscoverNewLANMom() {
		discovery_step = DISCOVERY_STEP.DISCOVERY_BEGIN;
		discoveryMode = DISCOVERY_MODE.FOUND_NEW;
	}

	/**
	 * The UDP run reports back through discoveryCallBack, whose finishDiscovery moves the step to
	 * FINISH.
	 */
	private boolean DiscoverLANMom() {
		discover = new ObveRioUDPDiscoverThread(mApplication, discoveryCallBack);
		if (discover != null) {
			// Sends the probe from the device's local address on the fixed port given as a string.
			discover.execute(ConvertUtils.getLocalIpAddress(mApplication), "48899");
			discovery_step = DISCOVERY_STEP.DISCOVERY_ING;
		} else {
			discovery_step = DISCOVERY_STEP.DISCOVERYED_FINISH;
		}
		return false;
	}

	/**
	 * Sets the flag that the run loop consumes once discovery has finished.
	 */
	public void syncWanMom() {
		enableGetWAN = true;
	}

	public void syncAllMom() {
		enableGetAll = true;
	}

	/**
	 * Shared by the cloud thread and every LAN thread, so its handlers run on those connection
	 * threads, not on this loop.
	 */
	public ConnectionHandler networkResuCallBack = new ConnectionHandler() {
		@Override
		public void handlerErrorConnect(String sn) {
		}

		@Override
		public void handlerRecvMsg(int protocol, String sn,
				ProtocolParser packet) {
			// Already-parsed packets go straight to syncInformation without the stored-SN check
			// applied to text frames.
			syncInformation(protocol, packet.getL1Packet());
		}

		@Override
		public void handlerRecvMsg(int protocol, String sn, String msg) {
			// Frames of seven characters or fewer are logged and ignored before any JSON parsing;
			// a JSONException drops the whole frame.
			if ((msg != null) && (msg.length() > 7)) {
				PacketParser packets = null;
				try {
					packets = new PacketParser(msg);
				} catch (JSONException e1) {
					e1.printStackTrace();
					return;
				}
				if (packets != null && packets.getPackets().size() != 0) {
					for (ProtocolParser packet : packets.getPackets()) {
						L1Data L1data = packet.getL1Packet();
						if (L1data != null && L1data.getSn() != null) {
							// Only packets whose SN is in the store are applied; the list lookup
							// below relies on the same SN being present in mMomInfoList.
							if (mApplication.getDataAbstract().ifSNExist(
									L1data.getSn())) {
								// A non-negative protocol version that differs from the stored one
								// is written to the in-memory info and persisted before the packet
								// is synced, so the sync and later encodes use the new version.
								if (L1data.getProtocolVersion() >= 0) {
									if (L1data.getProtocolVersion() != mMomInfoList
											.findMomInfo(L1data.getSn())
											.getDeviceInfo().getProtocolVersion()) {
										mMomInfoList.findMomInfo(L1data.getSn())
												.getDeviceInfo()
												.setProtocolVersion(
														L1data.getProtocolVersion());
										mApplication
												.getDataAbstract()
												.updateWifiDev(
														mMomInfoList
																.findMomInfo(
																		L1data.getSn())
																.getDeviceInfo());
									}
								}
								syncInformation(protocol, packet.getL1Packet());
							} else {
								// An unknown SN on a frame with no "$$$" closes the LAN connection
								// whose server IP equals the identifier passed in; unknown SNs on
								// cloud frames are only ignored.
								if (!isWanMsg(msg)) {
									AppLogger.logInfoToFile(TAG, "MomDBInfo do not contain SN: "
											+ L1data.getSn() + ", IP: " + sn);
									removeTCPThread(sn);
								}
							}
						}
					}
				} else {
					AppLogger.logWarn(TAG, "Receive message null");
				}
			} else {
				AppLogger.logWarn(TAG, "Receive msg error!");
			}
		}

		@Override
		public void handlerLANTCPConect(String sn) {
			// Shares the one-shot flag with handlerCloudTCPConnect.
			if (!notifyBootConnected) {
				notifyBootConnected = true;
				mApplication.getTaskCallback().onBootConnected();
			}
		}

		@Override
		public void handlerCloudTCPConnect() {
			if (homeHandler != null) {
				// Codes 51 and 52 are sent as empty messages, so the handler receives no SN with
				// them.
				homeHandler.sendEmptyMessage(51);
			}
			if (!notifyBootConnected) {
				notifyBootConnected = true;
				mApplication.getTaskCallback().onBootConnected();
			}
		}

		@Override
		public void handlerCloudTCPDisconnect() {
			if (homeHandler != null) {
				homeHandler.sendEmptyMessage(52);
			}
		}

		@Override
		public void handlerLANTCPDisconnect(String sn, String momKey) {
			// Tells the UI, removes the LAN thread for that SN, then requests discovery in
			// FOUND_NEW mode so the device can be reconnected.
			momDisconnect(sn, momKey);
			startDiscoverNewLANMom();
		}

		@Override
		public void reflushHomeJackUI() {
			reflashJackUI();
		}
	};

	/**
	 * Only clears the loop flag; the loop ends after its current sleep, and the cloud and LAN
	 * threads are left as they are.
	 */
	public void stopThread() {
		running = false;
	}

	/**
	 * LAN is tried first by SN. Once a LAN thread matches, its result is returned even when null,
	 * and the cloud is not tried. The cloud is used only for NET_ALL or NET_WAN when no LAN thread
	 * matched. The reply waited for is the one with the seq the request carries.
	 */
	public synchronized ProtocolParser sendMsgWithResp(NetScope type, String SN,
			String msg, double overtime) {
		ProtocolParser packet = null;
		if ((type == NetScope.NET_ALL) || (type == NetScope.NET_LAN)) {
			lanThreadReadLock();
			int size = this.lanThreadList.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					ObveRioTCPThread thread = (ObveRioTCPThread) this.lanThreadList
							.get(i);
					if (thread.getSN().equals(SN)) {
						// Example: msg {"seq":7,…} with this.seq at 3 waits for reply 7 and leaves
						// this.seq at 4; a msg without a seq field waits for 3.
						packet = thread
								.sendMsgWithResp(seqOf(msg, this.seq++), "@@@" + msg
										+ "###", overtime);
						lanThreadReadUnLock();
						return packet;
					}
				}
			}
			lanThreadReadUnLock();
		}
		if ((type == NetScope.NET_ALL) || (type == NetScope.NET_WAN)) {
			if (cloudThread != null) {
				packet = cloudThread.sendMsgWithResp(seqOf(msg, this.seq++), "$$$" + msg
						+ "###", overtime);
			}
		}

		return packet;
	}

	/** The seq field of a request packet; taken when it has none. */
	private static int seqOf(String msg, int taken) {
		try {
			// optInt also falls back to taken when the field is present but not numeric; a msg
			// that is not a JSON object goes to the catch and returns taken too.
			return new JSONObject(msg).optInt("seq", taken);
		} catch (Exception e) {
			return taken;
		}
	}

	/**
	 * Synchronized on this object, like sendMsg and sendMsgWithResp, so seq values taken here
	 * never collide with their increments.
	 */
	protected synchronized int nextSeq() {
		return seq++;
	}

	// Cloud (WAN) frames start with "$$$", LAN frames with "@@@"
	final boolean isWanMsg(String msg) {
		// True when the text holds "$$$" anywhere, not only at the start.
		return msg.contains("$$$");
	}

	/**
	 * Returns false at once for a null or empty SN or msg. A LAN thread whose send fails does not
	 * end the search: later threads with the same SN are tried, then the cloud for NET_ALL.
	 */
	public synchronized boolean sendMsg(NetScope type, String SN, String msg) {
		if ((SN == null) || (SN.length() <= 0) || (msg == null)
				|| (msg.length() <= 0)) {
			return false;
		}
		if ((type == NetScope.NET_ALL) || (type == NetScope.NET_LAN)) {
			// The size is read before the lock is taken; an empty list skips the LAN branch.
			if (lanThreadList.size() > 0) {
				lanThreadReadLock();
				Iterator iterator = this.lanThreadList.iterator();
				while (iterator.hasNext()) {
					ObveRioTCPThread thread = (ObveRioTCPThread) iterator.next();
					// seq rises for every matching thread tried, although the frame text itself is
					// not changed.
					if ((thread.getSN() != null) && (thread.getSN().equals(SN))) {
						this.seq++;
						AppLogger.logDebug(TAG, "Send msg with LAN");
						if (thread.sendMsg("@@@" + msg + "###")) {
							lanThreadReadUnLock();
							return true;
						}
					}
				}
				lanThreadReadUnLock();
			}
		}
		if ((type == NetScope.NET_ALL) || (type == NetScope.NET_WAN)) {
			if (cloudThread != null) {
				// The cloud is tried for NET_WAN, or for NET_ALL when no LAN send succeeded.
				this.seq++;
				if (cloudThread.sendMsg("$$$" + msg + "###")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matches the SN each LAN thread was created with; foundMAC creates threads with the
	 * discovered MAC as that value.
	 */
	private boolean containSN(String SN) {
		lanThreadReadLock();
		int size = this.lanThreadList.size();
		for (int i = 0; i < size; i++) {
			ObveRioTCPThread t = (ObveRioTCPThread) this.lanThreadList.get(i);
			if (t.getSN().equals(SN)) {
				AppLogger.logDebug(TAG, "This IP is connectting!");
				lanThreadReadUnLock();
				return true;
			}
		}
		lanThreadReadUnLock();
		return false;
	}

	final boolean containIP(String IP) {
		lanThreadReadLock();
		int size = this.lanThreadList.size();
		for (int i = 0; i < size; i++) {
			ObveRioTCPThread t = (ObveRioTCPThread) this.lanThreadList.get(i);
			if (t.getServerIP().endsWith(IP)) {
				lanThreadReadUnLock();
				AppLogger.logDebug(TAG, "This IP is connectting!");
				return true;
			}
		}
		lanThreadReadUnLock();
		return false;
	}

	/**
	 * Returns null when WiFi is disabled; otherwise formats the address WifiManager reports for
	 * the current connection.
	 */
	public String getWifiIPAddr() {
		WifiManager wm = (WifiManager) mApplication
				.getSystemService("wifi");
		if (!wm.isWifiEnabled()) {
			return null;
		}
		WifiInfo wi = wm.getConnectionInfo();
		int ip = wi.getIpAddress();

		return intToIp(ip);
	}

	private String intToIp(int paramInt) {
		return new StringBuilder(String.valueOf(0xFF & paramInt)).append(".")
				.append(0xFF & paramInt >> 8).append(".").append(0xFF & paramInt >> 16)
				.append(".").append(0xFF & paramInt >> 24).toString();
	}

	/**
	 * True when every stored device's SN equals some LAN thread's SN, and also when no devices are
	 * stored; the read lock is taken once per device, not across the whole check.
	 */
	private boolean checkIfAllMomInLAN() {
		boolean isAllHere = false;
		int size;
		int i;
		for (MomValue mom : mApplication.getDataAbstract().getWifiDevList()) {
			lanThreadReadLock();
			size = this.lanThreadList.size();
			isAllHere = false;
			for (i = 0; i < size; i++) {
				ObveRioTCPThread t = (ObveRioTCPThread) this.lanThreadList.get(i);
				if (mom.getSN().equals(t.getSN())) {
					isAllHere = true;
					break;
				}
			}
			lanThreadReadUnLock();
			if (!isAllHere) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Threads that report they are not running are taken out under the write lock and stopped
	 * after it is released, so the lock is held only while the list changes.
	 */
	private void checkOutlineLANMom() {
		List removeList = new ArrayList();
		lanThreadWriteLock();
		for (Iterator iterator = this.lanThreadList.iterator(); iterator
				.hasNext();) {
			ObveRioTCPThread thread = (ObveRioTCPThread) iterator.next();
			if (!thread.isRunning()) {
				AppLogger.logDebug(TAG, "Remove lan Thread of " + thread.getSN());
				iterator.remove();
				removeList.add(thread);
			}
		}
		lanThreadWriteUnLock();
		for (Iterator iterator = removeList.iterator(); iterator.hasNext();) {
			ObveRioTCPThread thread = (ObveRioTCPThread) iterator.next();
			thread.stopThread();
		}
	}

	/**
	 * Runs on the discovery thread and adds or replaces LAN threads while the loop may be reading
	 * the list, which is why these paths go through the lock helpers.
	 */
	DiscoveryListener discoveryCallBack = new DiscoveryListener() {

		@Override
		public void finishDiscovery(List listIP_MAC_SN) {
			// Moving to FINISH releases the WAN refresh that the run loop holds back during
			// discovery.
			discovery_step = DISCOVERY_STEP.DISCOVERYED_FINISH;
			AppLogger.logDebug(TAG, "finishDiscovery");
		}

		@Override
		public void foundMAC(List listIP_MAC_SN, IP_MAC_SN newMAC) {
			// A result whose IP is already in the reported list is ignored.
			for (Iterator iterator = listIP_MAC_SN.iterator(); iterator
					.hasNext();) {
				IP_MAC_SN mac = (IP_MAC_SN) iterator.next();
				if (mac.IP.equals(newMAC.IP)) {
					return;
				}
			}

			// Only MACs already known to the store get a connection.
			if (mApplication.getDataAbstract().ifMACExistDB(
					newMAC.MAC)) {
				// FOUND_NEW keeps an existing connection whose server IP ends with this IP and
				// adds one only when none does.
				if (discoveryMode == DISCOVERY_MODE.FOUND_NEW) {
					if (!containIP(newMAC.IP)) {
						AddLanThread(newMAC.IP, newMAC.MAC);
					}
				} else {
					// FOUND_ALL closes any thread at exactly this IP first, so the device gets a
					// fresh connection.
					removeTCPThread(newMAC.IP);
					AddLanThread(newMAC.IP, newMAC.MAC);
				}
			}
		}
	};

	/**
	 * Pass true to let the next BEGIN request start another UDP run.
	 */
	public void enableDiscoverLANMom(boolean enable) {
		enableDiscoverLANMom = enable;
	}

	/**
	 * Each device gets one command with its own seq, encoded with the stored protocol version and
	 * sent over NET_ALL.
	 */
	private void allMomGet() {
		for (MomValue mom : mApplication.getDataAbstract().getWifiDevList()) {
			try {
				MomCommandBuilder momCmd = new MomCommandBuilder(
						mom.getSN(),
						AppConfig.getFirmwareId(mApplication), nextSeq());
				momCmd.requestGet();
				
				sendMsg(NetScope.NET_ALL, mom.getSN(),
						momCmd.encode(mom
								.getProtocolVersion()));
				// A stored version of zero or below sends the same command again encoded as
				// version 2, so seq moves on by at least one more. Example: seq 10, version 0,
				// both LAN sends succeed: nextSeq returns 10, then the two sends leave seq at 13.
				if (mom.getProtocolVersion() <= 0) {
					sendMsg(NetScope.NET_ALL, mom.getSN(), momCmd.encode(2));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same pattern as allMomGet but requests timers; the run loop calls this one first.
	 */
	private void allMomGetTimer() {
		for (MomValue mom : mApplication.getDataAbstract().getWifiDevList()) {
			try {
				MomCommandBuilder momCmd = new MomCommandBuilder(
						mom.getSN(),
						AppConfig.getFirmwareId(mApplication), nextSeq());
				momCmd.getTimer();
				sendMsg(NetScope.NET_ALL, mom.getSN(),
						momCmd.encode(mom
								.getProtocolVersion()));
				if (mom.getProtocolVersion() <= 0) {
					sendMsg(NetScope.NET_ALL, mom.getSN(), momCmd.encode(2));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only devices with no LAN thread are asked, and only over the cloud.
	 */
	private void wanMomGetTimer() {
		for (MomValue mom : mApplication.getDataAbstract().getWifiDevList()) {
			if (!containSN(mom.getSN())) {
				try {
					MomCommandBuilder momCmd = new MomCommandBuilder(
							mom.getSN(),
							AppConfig.getFirmwareId(mApplication), nextSeq());
					momCmd.getTimer();
					sendMsg(NetScope.NET_WAN, mom.getSN(),
							momCmd.encode(mom
									.getProtocolVersion()));
					if (mom.getProtocolVersion() <= 0) {
						sendMsg(NetScope.NET_WAN, mom.getSN(),
								momCmd.encode(2));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * State request counterpart of wanMomGetTimer, with the same LAN filter and version-2
	 * fallback.
	 */
	private void wanMomGet() {
		for (MomValue mom : mApplication.getDataAbstract().getWifiDevList()) {
			if (!containSN(mom.getSN())) {
				try {
					MomCommandBuilder momCmd = new MomCommandBuilder(
							mom.getSN(),
							AppConfig.getFirmwareId(mApplication), nextSeq());
					momCmd.requestGet();
					sendMsg(NetScope.NET_WAN, mom.getSN(),
							momCmd.encode(mom
									.getProtocolVersion()));
					if (mom.getProtocolVersion() <= 0) {
						sendMsg(NetScope.NET_WAN, mom.getSN(),
								momCmd.encode(2));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only closes the cloud socket; the cloud thread object stays in place for later calls.
	 */
	public void disconnectClound() {
		cloudThread.closeSocket();
	}

	/**
	 * A null ip is ignored. The new thread is connected to port 8080 and started before it is
	 * added to the list.
	 */
	public void AddLanThread(String ip, String SN) {
		if (ip == null) {
			return;
		}
		lanThreadReadLock();
		int size = this.lanThreadList.size();
		for (int i = 0; i < size; i++) {
			ObveRioTCPThread t = (ObveRioTCPThread) this.lanThreadList.get(i);
			// Matching is by suffix of the server IP, not by equality.
			if (t.getServerIP().endsWith(ip)) {
				lanThreadReadUnLock();
				return;
			}
		}
		lanThreadReadUnLock();
		// Created outside any lock, since the read lock was released above and the write lock is
		// taken only for the add.
		ObveRioTCPThread thread = new ObveRioTCPThread(mApplication,
				networkResuCallBack, ip, SN, 8080, true);
		thread.start();
		lanThreadWriteLock();
		this.lanThreadList.add(thread);
		lanThreadWriteUnLock();
	}

	/**
	 * Removes the first thread whose SN equals the argument; a null SN does nothing.
	 */
	public boolean removeMomTCPThread(String SN) {
		if (SN != null) {
			lanThreadWriteLock();
			ObveRioTCPThread thread = null;
			ObveRioTCPThread removed = null;
			for (Iterator iterator = this.lanThreadList.iterator(); iterator
					.hasNext();) {
				thread = (ObveRioTCPThread) iterator.next();
				if (thread.getSN().equals(SN)) {
					AppLogger.logDebug(TAG, "Remove lan Thread of " + SN);
					iterator.remove();
					removed = thread;
					break;
				}
			}
			lanThreadWriteUnLock();
			// Stopping happens after the write lock is released, as in checkOutlineLANMom.
			if (removed != null) {
				removed.stopThread();
			}
		}
		return false;
	}

	/**
	 * Exact match on the server IP; only the first match is removed and stopped.
	 */
	final void removeTCPThread(String ip) {
		if (ip != null) {
			lanThreadWriteLock();
			ObveRioTCPThread thread = null;
			ObveRioTCPThread removed = null;
			for (Iterator iterator = this.lanThreadList.iterator(); iterator
					.hasNext();) {
				thread = (ObveRioTCPThread) iterator.next();
				if (thread.getServerIP().equals(ip)) {
					AppLogger.logDebug(TAG, "Remove lan Thread of " + ip);
					iterator.remove();
					removed = thread;
					break;
				}
			}
			lanThreadWriteUnLock();
			if (removed != null) {
				removed.stopThread();
			}
		}
	}

	/**
	 * Threads with a null SN are skipped rather than compared.
	 */
	public boolean isLanSocket(String SN) {
		lanThreadReadLock();
		for (Iterator iterator = this.lanThreadList.iterator(); iterator
				.hasNext();) {
			ObveRioTCPThread thread = (ObveRioTCPThread) iterator.next();
			if ((thread.getSN() != null) && (thread.getSN().equals(SN))) {
				lanThreadReadUnLock();
				return true;
			}
		}
		lanThreadReadUnLock();
		return false;
	}

	public void setCallBack(StatusChangeListener viewCallBack) {
		this.viewCallBack = viewCallBack;
	}

	public void setHandler(Handler homeHandler) {
		this.homeHandler = homeHandler;
	}

	public void setCloundConnectionUnderBackground(boolean flag) {
		cloudThread.setUnderBackground(flag);
	}

	/**
	 * Empties the list under the write lock; the removed threads are not stopped here but switched
	 * to background mode.
	 */
	public void removeAllLanTCPThread() {
		List removeList = new ArrayList();
		lanThreadWriteLock();
		for (Iterator iterator = this.lanThreadList.iterator(); iterator
				.hasNext();) {
			ObveRioTCPThread thread = (ObveRioTCPThread) iterator.next();
			AppLogger.logDebug(TAG, "Remove lan Thread of " + thread.getSN());
			iterator.remove();
			removeList.add(thread);
		}
		lanThreadWriteUnLock();
		for (Iterator iterator = removeList.iterator(); iterator.hasNext();) {
			ObveRioTCPThread thread = (ObveRioTCPThread) iterator.next();
			thread.setUnderBackground(true);
		}
	}

	/**
	 * Message code 24 asks the home handler to redraw; nothing is sent while no handler is set.
	 */
	final void reflashJackUI() {
		if (this.homeHandler != null) {
			this.homeHandler.sendEmptyMessage(24);
		}
	}

	private void reflashJackConfigUI() {
		if (this.homeHandler != null) {
			this.homeHandler.sendEmptyMessage(25);
		}
	}

	private void notifyMomOnLineState(String sn, int on_off) {
		if (this.homeHandler != null) {
			Message msg = new Message();
			msg.what = on_off;
			Bundle data = new Bundle();
			data.putString("KeySN", sn);
			msg.setData(data);
			this.homeHandler.sendMessage(msg);
		}
	}

	private void notifyMomIDChange() {
		if (viewCallBack != null) {
			viewCallBack.notifyMomIDChange();
		}
	}

	/**
	 * Applied for setAck replies: for each status with a non-empty name, the first enabled channel
	 * that DeviceTypes places on a group's device renames that device, and the name is persisted.
	 */
	private void syncDevAttr(L1Data l1data) {
		if (l1data != null) {
			MomInfo localMomInfo = mApplication.getDataAbstract().getWifiDevInfo(l1data.getSn());
			if (localMomInfo != null) {
				boolean ischanged = false;
				for (int i = 0; i < l1data.getDeviceStatuses().size(); i++) {
					DeviceState dInfo = l1data.getDeviceStatuses().get(i);
					if (dInfo.getName().length() > 0) {
						for (DeviceGroup group : localMomInfo.getDeviceGroups()) {
							// && binds tighter than ||, so a group matches on equal types, or when
							// the status mode is 1 and the group type is 0.
							if ((dInfo.getMode() == group.getDevType())
									|| (dInfo.getMode() == 1)
									&& (group.getDevType() == 0)) {
								int tempInt = 0;
								// tempInt is the 1-based channel number: the first entry of
								// getChannelStates is channel 1.
								for (Boolean enable : dInfo.getChannelStates()) {
									tempInt++;
									if (enable) {
										if (DeviceTypes.isJackOnDevice(group.getDevType(), group.getDevice().getDevIndex(),
												tempInt)) {
											group.getDevice().setDevName(dInfo.getName());
											mApplication.getDataAbstract().updateDev(group.getDevice());
											ischanged = true;
											break;
										}
									}
								}
							}
						}
					}
				}

				if (ischanged) {
					notifyMomIDChange();
				}
			}
		}
	}

	/**
	 * Factory, production and hardware ids are written only when the reply carries a positive
	 * value different from the stored one; zero or negative values leave the store unchanged. One
	 * notify covers all three updates.
	 */
	private void syncWifiDevAttr(L1Data l1data) {
		if (l1data != null) {
			MomInfo localMomInfo = mApplication.getDataAbstract().getWifiDevInfo(l1data.getSn());
			if (localMomInfo != null) {
				boolean isChanged = false;
				if (l1data.getFactoryId() > 0) {
					if (localMomInfo.getDeviceInfo().getFactoryId() != l1data.getFactoryId()) {
						mApplication.getDataAbstract().updateWifiDevFactoryID(localMomInfo.getDeviceInfo().getName(),
								l1data.getFactoryId());
						isChanged = true;
					}
				}
				if (l1data.getProductionId() > 0) {
					if (localMomInfo.getDeviceInfo().getProductionId() != l1data.getProductionId()) {
						mApplication.getDataAbstract().updateWifiDevProductionID(localMomInfo.getDeviceInfo().getName(),
								l1data.getProductionId());
						isChanged = true;
					}
				}
				if (l1data.getHardwareId() > 0) {
					if (localMomInfo.getDeviceInfo().getHardwareId() != l1data.getHardwareId()) {
						mApplication.getDataAbstract().updateWifiDevHardwareID(localMomInfo.getDeviceInfo().getName(),
								l1data.getHardwareId());
						isChanged = true;
					}
				}
				if (isChanged) {
					notifyMomIDChange();
				}
			}
		}
	}

	/**
	 * For each status, the stored RF install list for that mode is compared with the reply's
	 * channel ids through checkSon_86_SW, and a positive result counts as a change.
	 * syncInformation has already rejected a null l1data.
	 */
	private void syncSonMember(L1Data l1data) {
		boolean isChangedUI = false;
		String sn = l1data.getSn();
		MomInfo localMomInfo = mApplication.getDataAbstract().getWifiDevInfo(sn);
		if (localMomInfo != null) {
			for (int i = 0; i < l1data.getDeviceStatuses().size(); i++) {
				DeviceState dInfo = l1data.getDeviceStatuses().get(i);
				List curRFInstall = localMomInfo.getRfInstallList(dInfo.getMode());
				List newRFInstall = dInfo.getChannelIds();
				int ret = mApplication
						.getDataAbstract()
						.checkSon_86_SW(localMomInfo.getDeviceInfo().getProductionId(), sn, dInfo.getMode(),
								curRFInstall, newRFInstall);
				if (ret > 0) {
					isChangedUI = true;
					AppLogger.logDebug(TAG, "syncSonMember! devType: "
							+ dInfo.getMode() + ", curRFinstall: " + curRFInstall
							+ ", newRFInstall: " + newRFInstall);
					continue;
				}
			}
			// Without a view callback, both the jack view and the jack config view are refreshed.
			if (isChangedUI) {
				if (viewCallBack != null) {
					viewCallBack.notifySonMemberChange();
				} else {
					reflashJackUI();
					reflashJackConfigUI();
				}
			}
		}
	}

	/**
	 * Only the in-memory device info is changed; no store update is called here.
	 */
	private void syncFwVer(L1Data l1data) {
		if ((l1data != null) && (l1data.getFwVersion() != null)) {
			MomInfo info = mApplication.getDataAbstract().getWifiDevInfo(l1data.getSn());
			if ((info != null)
					&& (!info.getDeviceInfo().getFwVersion().equals(
							l1data.getFwVersion()))) {
				info.getDeviceInfo()
						.setFwVersion(l1data.getFwVersion());
			}
		}
	}

	/**
	 * A status is forwarded only when both its rate list and its code list are non-empty.
	 */
	private void syncOnOffStatus(L1Data l1data) {
		if ((l1data != null)
				&& mApplication.getDataAbstract().getWifiDevInfo(
						l1data.getSn()) != null) {
			for (int i = 0; i < l1data.getDeviceStatuses().size(); i++) {
				DeviceState dInfo = l1data.getDeviceStatuses().get(i);
				if ((dInfo.getChannelRates().size() > 0) && (dInfo.getChannelCodes().size() > 0)) {
					mApplication.getDataAbstract().syncOnOffStatus(l1data.getSn(),
							dInfo.getMode(), dInfo.getChannelRates(), dInfo.getChannelCodes());
				}
			}
		}
	}

	/**
	 * A null timer list returns without syncing or notifying, while an empty list still syncs an
	 * empty array and notifies.
	 */
	private void syncTimer(L1Data l1data) {
		List timers = l1data.getTimer();
		if (timers == null)
			return;
		SparseArray timerSpecs = new SparseArray();
		for (Iterator it = timers.iterator(); it.hasNext();) {
			TimerRecord timer = (TimerRecord) it.next();
			// Keyed by channel, so a later record for the same channel replaces an earlier one.
			timerSpecs.put(timer.getChannel(), timer.toTimerSpec(l1data.getSn()));
		}
		mApplication.getDataAbstract().syncTimer(
				l1data.getProtocolVersion(), l1data.getSn(), l1data.getTimerInstalled(), timerSpecs); 
		if (viewCallBack != null) {
			viewCallBack.notifyTimerChange();
		}
		return;
	}

	/**
	 * Sends code 65 with the SN and, when given, the key; nothing happens while no handler is set
	 * or the SN is empty.
	 */
	final void momDisconnect(String SN, String momKey) {
		if ((this.homeHandler != null) && (SN != null) && (SN.length() > 0)) {
			Message msg = new Message();
			msg.what = 65;
			Bundle data = new Bundle();
			if (momKey != null) {
				data.putString("handlerMsgKey", momKey);
			}
			data.putString("KeySN", SN);
			msg.setData(data);
			this.homeHandler.sendMessage(msg);
			// The LAN thread is removed only inside this guard.
			removeMomTCPThread(SN);
		}
	}

	/**
	 * Dispatches one reply by its cmd; a null packet, a null cmd or "timeout" is ignored.
	 */
	final void syncInformation(int protocol, L1Data l1data) {
		if ((l1data != null) && (l1data.getCmd() != null)
				&& (!l1data.getCmd().equals("timeout"))) {
			// When the add-son callback returns false, an rfLearnAck or rfSendAck reply drops
			// through to the general branch below, and rfDelAck behaves the same with its
			// callback.
			if (((l1data.getCmd().equals("rfLearnAck")) || (l1data.getCmd()
					.equals("rfSendAck")))
					&& (mApplication.addSonAckCallBack(l1data))) {
				AppLogger.logDebug(TAG, "call add son callback function");
			} else {
				if ((l1data.getCmd().equals("rfDelAck"))
						&& (mApplication.delSonAckCallBack(l1data))) {
					AppLogger.logDebug(TAG, "call del son callback function");
				} else {
					if (l1data.getCmd().equals("getRSSIAck")) {
						syncRecvRSSI(l1data);
					} else {
						// Member and online-state sync run for every command that reaches this
						// branch, including acks with no specific handler below.
						syncSonMember(l1data);
						syncMomSonOnlineState(protocol,l1data);
						// A getAck refreshes all switch states (channel 0), then timers, firmware
						// version, ids and on/off status before the application callback.
						if (l1data.getCmd().equals("getAck")) {
							syncMomSon86SWState(0, l1data);
							syncTimer(l1data);
							syncFwVer(l1data);
							syncWifiDevAttr(l1data);
							syncOnOffStatus(l1data);
							mApplication.getAckCallBack(l1data);
						} else { 
							// A setAck updates only the jacks flagged in the reply (channel null),
							// then timers and device names.
							if (l1data.getCmd().equals("setAck")) {
								syncMomSon86SWState(null, l1data);
								syncTimer(l1data);
								syncDevAttr(l1data);
								mApplication.setAckCallBack(l1data);
							} else if (l1data.getCmd().equals("rfCancelAck")) {
								mApplication.rfCancelAckCallBack(l1data);
							} else if (l1data.getCmd().equals("addTimerAck")) {
								mApplication.addTimerAckCallBack(l1data);
							} else if (l1data.getCmd().equals("delTimerAck")) {
								mApplication.delTimerAckCallBack(l1data);
							} else if (l1data.getCmd().equals("modifyTimerAck")) {
								mApplication.modifyTimerAckCallBack(l1data);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Marks groups and the device as online from any reply: protocol 1 is treated as a LAN reply
	 * and protocol 2 as a cloud reply.
	 */
	private void syncMomSonOnlineState(int protocol, L1Data l1data) {
		boolean isChangeUI = false;
		if (l1data != null) {
			String sn = l1data.getSn();
			MomInfo localMomInfo = mApplication.getDataAbstract().getWifiDevInfo(sn);
			if (localMomInfo != null) {
				boolean isChangeState = false;
				for (int i = 0; i < l1data.getDeviceStatuses().size(); i++) {
					DeviceState dInfo = l1data.getDeviceStatuses().get(i);
					for (DeviceGroup group : localMomInfo
							.getDeviceGroups()) {
						// Only groups of the reply's mode that are not yet flagged are checked;
						// one jack whose 1-based state bit is set flags the group.
						if (group.getDevType() != dInfo.getMode())
							continue;
						if (group.isChanged())
							continue;
						for (Channel jack : group.getChannels()) {
							if ((jack.getJack().getJackIndex() <= dInfo.getChannelStates().size())
									&& (dInfo.getChannelStates().get(jack.getJack().getJackIndex() - 1))) {
								AppLogger.logDebug(TAG,"Set MomSON area to online. Area id:"
										+ group.getDevID()
										+ ", areaName:"
										+ mApplication
												.getDataAbstract()
												.getAreaDBInfo(
														group.getDevice()
																.getAreaId())
												.getAreaName());
								group.setChanged(true);
								isChangeState = true;
							}
						}
					}
				}

				// OUTLINE becomes WAN_ONLINE for protocol 2 and LAN_ONLINE for any other value;
				// WAN_ONLINE becomes LAN_ONLINE for protocol 1 and raises isChangeUI even when it
				// stays WAN_ONLINE.
				if (localMomInfo.getDeviceInfo().getConnectionState() == OnlineState.OUTLINE) {
					if (protocol == 2) {
						localMomInfo.getDeviceInfo().setConnectionState(
								OnlineState.WAN_ONLINE);
					} else {
						localMomInfo.getDeviceInfo().setConnectionState(
								OnlineState.LAN_ONLINE);
					}
					isChangeUI = true;
				} else if (localMomInfo.getDeviceInfo().getConnectionState() == OnlineState.WAN_ONLINE) {
					if (protocol == 1) {
						localMomInfo.getDeviceInfo().setConnectionState(
								OnlineState.LAN_ONLINE);
					}
					isChangeUI = true;
				}

				// Every type-0 group not yet flagged is flagged, whatever the reply's statuses
				// say.
				for (DeviceGroup group : localMomInfo.getDeviceGroups()) {
					if ((group.getDevType() != 0) || (group.isChanged()))
						continue;
					group.setChanged(true);
					isChangeUI = true;
				}

				// After the block above, this changes only a state that was neither OUTLINE nor
				// WAN_ONLINE: protocol 1 moves it to LAN_ONLINE.
				if (localMomInfo.getDeviceInfo().getConnectionState() != OnlineState.LAN_ONLINE) {
					OnlineState state = localMomInfo.getDeviceInfo()
							.getConnectionState();
					if (protocol == 1) {
						if (state != OnlineState.LAN_ONLINE) {
							localMomInfo.getDeviceInfo().setConnectionState(
									OnlineState.LAN_ONLINE);
							isChangeUI = true;
						}
					} else if (protocol == 2) {
						if (state == OnlineState.OUTLINE) {
							localMomInfo.getDeviceInfo().setConnectionState(
									OnlineState.WAN_ONLINE);
							isChangeUI = true;
						}
					}
				}

				// notifyOnlineStatusChange is sent for any change, and notifyMomOnlineStatusChange
				// too when the device or a type-0 group changed.
				if (isChangeState || isChangeUI) {
					if (viewCallBack != null) {
						viewCallBack.notifyOnlineStatusChange();
						if (isChangeUI) {
							viewCallBack.notifyMomOnlineStatusChange();
							AppLogger.logDebug(TAG,"Update Mom online status.");
						}
					} else {
						reflashJackUI();
						reflashJackConfigUI();
					}
				}
			}
		}
	}

	/**
	 * channelId null (setAck) updates only the jacks whose state bit is set in the reply.
	 * channelId 0 (getAck) refreshes the on/off state (getChannelNames) of every jack up to getJacksPerDevice(0). Any other
	 * value limits the update to that mode. Devices with an LED type are never touched here.
	 */
	private void syncMomSon86SWState(Integer channelId, L1Data l1data) {
		boolean isChanged = false;
		if (l1data != null) {
			String sn = l1data.getSn();
			MomInfo localMomInfo = mApplication.getDataAbstract().getWifiDevInfo(sn);
			if (localMomInfo != null) {
				for (int i = 0; i < l1data.getDeviceStatuses().size(); i++) {
					DeviceState deviceStats = l1data.getDeviceStatuses().get(i);
					if (!DeviceTypes.hasLedType(deviceStats.getMode())) {
						// A null channelId accepts every mode; 0 accepts mode 0 and mode 1; any
						// other value accepts only that mode.
						if ((channelId == null)
								|| (deviceStats.getMode() == channelId.intValue())
								|| ((channelId.intValue() == 0) && (deviceStats
										.getMode() == 1))) {
							// Counts the jacks with a color bit set across all groups of this
							// status, so the flag list is read by position, not by jack index.
							// Example: color bits on jacks 1 and 3 read flags[0] and flags[1].
							int areaFlagIndex = 0;
							for (DeviceGroup group : localMomInfo
									.getDeviceGroups()) {
								// Mode-1 statuses also apply to type-0 groups, as in syncDevAttr.
								if (group.getDevType() != deviceStats.getMode()) {
									if ((deviceStats.getMode() != 1)
											|| (group.getDevType() != 0)) {
										continue;
									}
								}
								for (Channel jack : group.getChannels()) {
									// 如果是获取全部状态
									if ((channelId != null)
											&& (channelId.intValue() == 0)) {
										if (jack.getJack().getJackIndex() <= DeviceTypes
												.getJacksPerDevice(0)) {
											if (jack.getJack().getJackIndex() - 1 >= deviceStats
													.getChannelNames().size()) {
												// A jack beyond the end of the name list is reset to
												// state 0 and flagged as changed.
												jack.getJack().setState(0);
												jack.getJack().setChanged(true);
												isChanged = true;
											} else if (jack.getJack().getMode() != deviceStats
													.getChannelNames().get(
															jack.getJack().getJackIndex() - 1)) {
												jack.getJack()
												.setState(
														deviceStats
														.getChannelNames()
														.get(jack.getJack()
																.getJackIndex() - 1));
												jack.getJack()
														.setChanged(true);
												isChanged = true;
											}
										}
									} else if ((jack.getJack().getJackIndex() <= deviceStats
											.getChannelStates().size())
											&& (deviceStats
													.getChannelStates()
													.get(jack.getJack()
															.getJackIndex() - 1))) {
										if (jack.getJack().getJackIndex() - 1 >= deviceStats
												.getChannelNames().size()) {
											jack.getJack().setState(0);
											jack.getJack().setChanged(true);
											isChanged = true;
										} else if (jack.getJack().getMode() != deviceStats
												.getChannelNames().get(
														jack.getJack().getJackIndex() - 1)) {
											jack.getJack()
											.setState(
													deviceStats
															.getChannelNames()
															.get(jack.getJack()
																	.getJackIndex() - 1));
											jack.getJack()
													.setChanged(true);
											isChanged = true;
										}

										// A jack beyond the end of the mode list is disabled
										// without counting as a change.
										if (jack.getJack().getJackIndex() > deviceStats
												.getChannelModes().size()) {
											jack.getJack().setEnabled(false);
										} else if (jack.getJack().isEnabled() != deviceStats.getChannelModes().get(
												jack.getJack().getJackIndex() - 1)) {
											jack.getJack().setEnabled(deviceStats.getChannelModes().get(
															jack.getJack().getJackIndex() - 1));
											isChanged = true;
										}
									}
									// This block runs whatever channelId is, for every jack of the
									// matched groups.
									if ((jack.getJack().getJackIndex() <= deviceStats
											.getChannelColors().size())
											&& (deviceStats.getChannelColors()
													.get(jack.getJack().getJackIndex() - 1))) {
										if (areaFlagIndex < deviceStats
												.getChannelFlags().size()) {
											if (jack.getJack()
													.getPriority() != deviceStats
													.getChannelFlags().get(
															areaFlagIndex)) {
												jack.getJack()
														.setPriority(deviceStats
																.getChannelFlags()
																.get(areaFlagIndex));
												isChanged = true;
											}
										}
										areaFlagIndex++;
									}
									// Without a temperature list the jack has no per-index values
									// to apply, so the loop moves on to the next jack.
									if ((deviceStats.getChannelTemps() == null)
											|| (deviceStats.getChannelTemps()
													.size() <= 0))
										continue;
									// getChannelTemps holds jack indexes; the position j of a
									// match picks the same position in each value list. Example:
									// temps [2, 5] and jack 5 give j = 1, so counts[1] sets
									// level1, limits[1] the rank, and so on; lists shorter than j
									// + 1 are skipped.
									for (int j = 0; j < deviceStats.getChannelTemps().size(); j++) {
										if (jack.getJack().getJackIndex() != deviceStats.getChannelTemps().get(j)
												.intValue())
											continue;
										if (deviceStats.getChannelCounts().size() > j) {
											if (jack.getJack().getLevel1() != deviceStats.getChannelCounts().get(j)
													.intValue()) {
												jack.getJack().setLevel1(
														deviceStats.getChannelCounts().get(j).intValue());
												isChanged = true;
											}
										}
										if (deviceStats.getChannelLimits().size() > j) {
											if (jack.getJack().getRank() != deviceStats.getChannelLimits().get(j)
													.intValue()) {
												jack.getJack().setRank(
														deviceStats.getChannelLimits().get(j).intValue());
												isChanged = true;
											}
										}
										if (deviceStats.getChannelOffsets().size() > j) {
											if (jack.getJack().getLevel3() != deviceStats.getChannelOffsets().get(j)
													.intValue()) {
												jack.getJack().setLevel3(
														deviceStats.getChannelOffsets().get(j).intValue());
												isChanged = true;
											}
										}
										if (deviceStats.getChannelScales().size() > j) {
											if (jack.getJack().getLevel4() != deviceStats
													.getChannelScales().get(j).intValue()) {
												jack.getJack()
														.setLevel4(deviceStats
																.getChannelScales()
																.get(j)
																.intValue());
												isChanged = true;
											}
										}
										if (deviceStats.getChannelWeights()
												.size() > j) {
											if (jack.getJack().getLevel5() != deviceStats
													.getChannelWeights()
													.get(j).intValue()) {
												jack.getJack().setLevel5(deviceStats
																.getChannelWeights()
																.get(j)
																.intValue());
												isChanged = true;
											}
										}
										if (deviceStats.getChannelSpeeds()
												.size() > j) {
											if (jack.getJack().getLevel6() != deviceStats
													.getChannelSpeeds().get(j)
													.intValue()) {
												jack.getJack()
														.setLevel6(deviceStats
																.getChannelSpeeds()
																.get(j)
																.intValue());
												isChanged = true;
											}
										}
										if (deviceStats.getChannelPowers()
												.size() > j) {
											if (jack.getJack().getLevel7() != deviceStats
													.getChannelPowers().get(j)
													.intValue()) {
												jack.getJack().setLevel7(
														deviceStats.getChannelPowers().get(j).intValue());
												isChanged = true;
											}
										}
										if (deviceStats.getChannelNotes()
												.size() > j) {
											if (jack.getJack().getStatus() != deviceStats
													.getChannelNotes()
													.get(j).intValue()) {
												jack.getJack()
														.setStatus(deviceStats
																.getChannelNotes()
																.get(j)
																.intValue());
												isChanged = true;
											}
										}
										// Only the first position naming this jack is applied.
										break;
									}
								}
							}
						}
					}
				}
				
				// updateActivityUI runs after either notify path whenever a field changed.
				if (isChanged) {
					if (viewCallBack != null) {
						viewCallBack.notifySWStatusChange();
					} else {
						reflashJackUI();
					}
					
					mApplication.updateActivityUI();
				}
			}
		}
	}

	/**
	 * Applies a getRSSIAck: each entry of a status's channel list is the RSSI of one device of
	 * that mode.
	 */
	private void syncRecvRSSI(L1Data l1data) {
		if (l1data != null) {
			String sn = l1data.getSn();
			MomInfo localMomInfo = mApplication.getDataAbstract().getWifiDevInfo(sn);
			if (localMomInfo != null) {
				boolean isChangeUI = false;
				for (int i = 0; i < l1data.getDeviceStatuses().size(); i++) {
					DeviceState dInfo = l1data.getDeviceStatuses().get(i);
					for (int j = 0; j < dInfo.getChannelStatuses().size(); j++) {
						// Points at the first jack of device j. Example: with 3 jacks per device,
						// j = 2 gives index 7, and the group holding jack 7 of that mode gets the
						// value.
						int rssiIndex = j * DeviceTypes.getJacksPerDevice(dInfo.getMode()) + 1;
						DeviceGroup group = localMomInfo.findDeviceGroup(dInfo
								.getMode(), rssiIndex);
						if (group == null) {
							continue;
						}
						if (group.getDevice().getRssi() == (Integer) dInfo
								.getChannelStatuses().get(j))
							continue;
						group.getDevice()
								.setRssi(dInfo.getChannelStatuses().get(j));
						isChangeUI = true;
					}
				}
				if (isChangeUI) {
					if (viewCallBack != null) {
						viewCallBack.notifySonRSSIChange();
					} else {
						reflashJackConfigUI();
					}
				}
			}
		}
	}
}
