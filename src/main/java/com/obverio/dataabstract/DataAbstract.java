/*
 * Keeps an in-memory mirror of the local tables and writes changes through one DAO per table. The
 * tables hold users, areas, the config row, moms (a DeviceInfo wrapped in a MomInfo), their
 * devices, device groups of channels with jacks and timers, and scene rules with their controls.
 * The constructor opens the DAOs and loads every mom into MomList. Later calls edit both the row
 * and the mirrored object, and syncConfigData reconciles the whole mirror against a downloaded
 * ConfigData in a fixed order. Most public methods are synchronized and also take a
 * ReentrantReadWriteLock through counting helpers. The "current" mom, device, group and jack
 * fields hold the selection that callers read back.
 */
package com.obverio.dataabstract;

import android.content.Context;
import android.util.SparseArray;

import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.log.ConvertUtils;
import com.obverio.database.AreaDao;
import com.obverio.database.ConfigDao;
import com.obverio.database.DevDao;
import com.obverio.database.JackDao;
import com.obverio.database.SceneControlDao;
import com.obverio.database.SceneDao;
import com.obverio.database.TimerDao;
import com.obverio.database.UserDao;
import com.obverio.database.WifiDeviceDao;
import com.obverio.model.Area;
import com.obverio.model.Device;
import com.obverio.model.DeviceInfo;
import com.obverio.model.DimmerLevel;
import com.obverio.model.Jack;
import com.obverio.model.Scene;
import com.obverio.model.SceneControl;
import com.obverio.model.TextOption;
import com.obverio.model.TimerConfig;
import com.obverio.model.UserInfo;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.mom.model.MomInfo;
import com.obverio.mom.model.MomList;
import com.obverio.mom.model.Rule;
import com.obverio.protocol.ConfigData;
import com.obverio.protocol.ConfigTask;
import com.obverio.protocol.DeviceTypes;
import com.obverio.protocol.L2Data;
import com.obverio.protocol.UserData;
import com.obverio.state.DeviceState;
import com.obverio.ui.ItemCatalog;
import com.obverio.ui.ThemeResources;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DataAbstract {

	private String TAG = "DataAbstract";
	
	/**
	 * One DAO per table, all opened in initDB from the application context; each getXxxDB getter
	 * reopens its DAO only when the field is null.
	 */
	private AreaDao mAreaDB;
	private UserDao mUserDB;
	private WifiDeviceDao mWiFiDeviceDB;
	private JackDao mJackDB;
	private DevDao mDevDB;
	private SceneDao mSceneDB;
	private SceneControlDao mSceneControlDB;
	private TimerDao mTimerDB;
	private ConfigDao mConfigDB;
	
	/**
	 * 本地数据库空间
	 */
	private List mAreaDBInfoList;
	/**
	 * Loaded by initDBData with mUserDB.queryAll; createUser, delUser and the update methods edit
	 * this list and the user table together.
	 */
	private List mUserDBInfoList = null;
	/**
	 * The selected mom. It is set to the first mom by initDBData, to the new or matched mom by
	 * addDefaultWifiDevWithSN and setCurData, and reset by deleteWifiDev; syncConfigData clears it
	 * when the download carries no moms.
	 */
	private MomInfo curMomInfo = null;
	
	/**
	 * The selected device, normally the same object that curDevJackInfo.getDevice() returns;
	 * setCurDevJackInfo looks it up by dev ID in the current mom.
	 */
	private Device curDevDBInfo = null;
	/**
	 * The selected device group; setCurDevInfor, setCurDevJackVisiable and updateCurDevJackInfo
	 * act on it and do nothing to it when it is null.
	 */
	private DeviceGroup curDevJackInfo = null;
	
	/**
	 * The jack edited by setCurJackDBTypeName and updateCurJackDBInfo; it is only replaced through
	 * setCurJackDBInfo and cleared by syncConfigData.
	 */
	private Jack curJackDBInfo = null;
	
	/**
	 * Holds the Rule returned by clone() in setConfiguringSceneInfo, not the caller's instance, so
	 * the rule is edited apart from the one stored in a mom.
	 */
	private Rule configuringSceneInfo = null;

	/**
	 * Raw mom rows from readAllWifiDev; initDBData builds one MomInfo from each row, and
	 * addDefaultWifiDevWithSN and deleteWifiDev(DeviceInfo) add and remove entries here in step
	 * with mWifiDevInfoList.
	 */
	private List mWifiDevDBInfoList = null;

	/**
	 * The mirror tree: each MomInfo holds the mom row, its devices, device groups with channels
	 * and timers, and its scene rules. initDB creates it before any DAO is opened.
	 */
	private MomList mWifiDevInfoList;

	private List mDevDBInfoList = null;
	private List mJackDBInfoList = null;
	private List mSceneInfoDBList = null;
	private List mSceneControlDBInfoList = null;
	private List mTimerDBInfoList = null;
	/**
	 * The single config row. initDBData inserts a new TextOption when the query finds none, so
	 * updateConfigDB can copy into it after construction.
	 */
	private TextOption mConfigDBInfo;
	
	/**
	 * Guards the mirror and the tables on top of the object monitor. A thread holding the read
	 * lock must release it before taking the write lock, because a ReentrantReadWriteLock read
	 * lock cannot be upgraded; every caller here does so.
	 */
	private ReadWriteLock databaseRWL = new ReentrantReadWriteLock();

	/**
	 * Nesting counters kept by the four lock helpers; writeLock logs an error once writeLockCount
	 * reaches 2, although the reentrant write lock still lets the same thread in.
	 */
	private int readLockCount = 0;
	private int writeLockCount = 0;
	
	private ObveRioApplication mApplication;
	private Context mContext;
	/**
	 * Gives appliance names by icon ID and, in onUpdateDB, the appliance type count.
	 */
	private ItemCatalog appliancesResource = null;
	
	/**
	 * The constructor opens the DAOs, then loads the data, so the mirror is ready once it returns.
	 */
	public DataAbstract(ObveRioApplication aplication) {

		appliancesResource = aplication.getUpgradeHelper();
		mApplication = aplication;
		mContext = aplication;
		
		// initDB must run first: initDBData reads through the DAOs and fills the MomList that
		// initDB creates.
		initDB(mApplication);
		initDBData();

	}

	/**
	 * Adds one member under (sn, devType, startJackID) and returns its dev ID. It returns -1 on a
	 * null state or SN, a negative devType or start jack, or an existing key. An existing key is
	 * logged and passed to updateMember instead.
	 */
	private synchronized int addMember(int momType, int devType, String sn, int startJackID, DeviceState devState, int devIndex) {
		if (devState == null || sn == null || devType < 0 || startJackID < 0)
			return -1;
		
		// ifContainJackID takes and releases the read lock before the write lock is taken below.
		if (ifContainJackID(sn, devType, startJackID) == false) {
			writeLock();
			Device newDevice = new Device();
			newDevice.setSn(sn);
			newDevice.setDevName(devState.getName());
			newDevice.setDevIndex(devIndex);
			newDevice.setDevType(devType);
			newDevice.setAreaId(devState.getAreaID());
			// The device row is inserted before the jacks because each jack is built with
			// newDevice.getDevID() and the device's area.
			mDevDB.insert(newDevice);

			// One jack row is written for each jack per device of this type, with indexes
			// startJackID, startJackID+1 and so on.
			int jackNum = DeviceTypes.getJacksPerDevice(devType);

			List jackTimerList = new ArrayList();
			Jack jackDBInfo;
			for (int i = 0; i < jackNum; i++) {
				// Switch jacks take two icon IDs each, at 2i and 2i+1, giving both appliances; for
				// example jack i=1 uses icon entries 2 and 3. Other jacks take the single entry at
				// i and get type -1 and an empty name for the second appliance.
				if (DeviceTypes.isSwitchJack(momType, devType)) {
					jackDBInfo = new Jack(startJackID + i, sn, newDevice.getDevID(),
							((Integer) devState.getIconIDs().get(2 * i)).intValue(),
							appliancesResource.getApplianceName(((Integer) devState.getIconIDs().get(2 * i)).intValue()),
							((Integer) devState.getIconIDs().get(2 * i + 1)).intValue(),
							appliancesResource.getApplianceName(((Integer) devState.getIconIDs().get(2 * i + 1)).intValue()), devType,
							3, false, ((Boolean) devState.getOnlineStates().get(i)).booleanValue(), "", newDevice.getAreaId());
				} else
					jackDBInfo = new Jack(startJackID + i, sn, newDevice.getDevID(), ((Integer) devState.getIconIDs().get(i)).intValue(),
							appliancesResource.getApplianceName(((Integer) devState.getIconIDs().get(i)).intValue()), -1, "", devType, 3, false,
							((Boolean) devState.getOnlineStates().get(i)).booleanValue(), "", newDevice.getAreaId());
				mJackDB.insert(jackDBInfo);
				Channel timer = new Channel();
				timer.setJack(jackDBInfo);
				jackTimerList.add(timer);
			}
			DeviceGroup deviceGroup = new DeviceGroup();
			deviceGroup.setDevice(newDevice);
			deviceGroup.setChannels(jackTimerList);

			// The new device and group are attached only to the mom whose name equals sn; with no
			// such mom the rows are still written but the mirror is unchanged.
			for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				if (wifiInfo.getDeviceInfo().getName().equals(sn)) {
					wifiInfo.getDevices().add(newDevice);
					wifiInfo.getDeviceGroups().add(deviceGroup);
					break;
				}
			}
			// The write lock is released before returning the new dev ID.
			writeUnLock();
			return newDevice.getDevID();
		} else {
			AppLogger.logError(TAG, "addMember: devType: " + devType + ", StartJackID: " + startJackID + " had exist!");
			// Here an existing group is updated in place with devType passed as updateMember's
			// first parameter, and the method falls through to return -1.
			updateMember(devType, sn, startJackID, devState, devIndex);
		}
		return -1;
	}

	/**
	 * Rotates the 7-bit week mask by one place when the timer's hour of day, in the default time
	 * zone, is below the local zone's hour offset, and back by one place when it is at or after 24
	 * plus a negative offset: the inverse of TimerConfig.toString. For example, with an offset of 8
	 * and an action at 03:00, the mask is rotated. Action time is in seconds, hence the * 1000. A
	 * mask of 0 or below is left as is.
	 */
	private void checkWeekMask(TimerConfig timer) {
		if (timer.getWeekMask() > 0) {
			boolean[] weekMask = ConvertUtils.toBitArray(timer.getWeekMask(), 7);
			int localHor = ConvertUtils.getTimezoneOffsetHours();
			Calendar calender = Calendar.getInstance();
			calender.setTime(new Date(((long) timer.getActionTime()) * 1000));
			int actionHor = calender.get(Calendar.HOUR_OF_DAY);
			if (actionHor < localHor) {
				AppLogger.logDebug(TAG, "timer: " + timer.getTimerIndex() + ", locate hor offset: " + localHor + "; action hour: " + actionHor + ". weekmask before switch: " + weekMask);
				ConvertUtils.rotateBits(weekMask, 1);
				timer.setWeekMask(ConvertUtils.bitsToInt(weekMask));
			} else if (actionHor >= 24 + localHor) {
				ConvertUtils.rotateBits(weekMask, -1);
				timer.setWeekMask(ConvertUtils.bitsToInt(weekMask));
			}
		}
	}

	/**
	 * Removes the member group keyed by devType and startJackID. Returns false only when the mom
	 * is unknown or when start jack 1 is asked for with devType 0 or 1. Otherwise it returns true,
	 * even if no group matched.
	 */
	private synchronized boolean deleteMember(String sn, int devType, int startJackID) {

		AppLogger.logDebug(TAG, "SN " + sn + " delete Son/86/SW of devType " + devType + " with startID " + startJackID);
		MomInfo wifiInfo = null;
		// The read lock is dropped before deleteMember(String, int) takes the write lock.
		readLock();
		wifiInfo = mWifiDevInfoList.findMomInfo(sn);
		readUnLock();
		if (wifiInfo == null) {
			AppLogger.logDebug(TAG, "Can not found SN: " + sn + " in current AppDB");
			return false;
		}

		// The group at start jack 1 of devType 0 or 1 is kept whatever the caller asks.
		if (startJackID == 1) {
			if (devType == 0 || devType == 1) {
				AppLogger.logDebug(TAG, "Can not delete mom during sync rfInstall!");
				return false;
			}
		}

		// Only the first group that matches both devType and startJackID is removed; the loop
		// breaks right after the call, so the removal inside deleteMember(String, int) never meets
		// this iterator again.
		Iterator<DeviceGroup> deviceGroup = wifiInfo.getDeviceGroups().iterator();
		while (deviceGroup.hasNext()) {
			DeviceGroup item = deviceGroup.next();
			if (item.getDevType() == devType) {
				if (item.getStartJackID() == startJackID) {
					// delete this device group with type devType and startJackID
					deleteMember(sn, item.getDevID());
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Takes no lock itself; deleteMember(String, int) calls it while holding the write lock. In
	 * every group of devType, it removes the timers of the first channel whose jack index matches,
	 * both rows and memory.
	 */
	private synchronized void deleteTimers(String momSN, int devType, int jackIndex) {

		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(momSN);
		if (wifiInfo != null) {

			for (DeviceGroup deviceGroup : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {

				// find devGroup
				if (deviceGroup.getDevType() == devType) {
					// find jack
					for(Channel jack: (List<Channel>) deviceGroup.getChannels()){
						if (jack.getJack().getJackIndex() == jackIndex) {
							SparseArray<TimerConfig> timerList = jack.getTimers();
							// The size is read once and the SparseArray is cleared only after all
							// rows are deleted, so valueAt(k) stays valid for every k.
							int timerSize = timerList.size();
							for (int k = 0; k < timerSize; k++) {
								mTimerDB.delete(timerList.valueAt(k));
							}
							jack.getTimers().clear();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Tests whether the mom with this SN already has a group of devType starting at startJackID.
	 * It takes and releases the read lock on each path.
	 */
	private synchronized boolean ifContainJackID(String sn, int devType, int startJackID) {
		readLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(sn);
		if (wifiInfo != null) {
			Iterator<DeviceGroup> deviceGroup = wifiInfo.getDeviceGroups().iterator();
			while (deviceGroup.hasNext()) {
				DeviceGroup item = deviceGroup.next();
				if (item.getDevType() == devType) {
					if (item.getStartJackID() == startJackID) {
						readUnLock();
						return true;
					}
				}
			}
		}
		readUnLock();
		return false;
	}

	/**
	 * Only constructs objects; the data is loaded afterwards by initDBData.
	 */
	private void initDB(Context context) {

		mWifiDevInfoList = new MomList();

		/**
		 * 打开数据库
		 */
		mUserDB = new UserDao(context);
		mWiFiDeviceDB = new WifiDeviceDao(context);
		mJackDB = new JackDao(context);
		mDevDB = new DevDao(context);

		mSceneDB = new SceneDao(context);
		mSceneControlDB = new SceneControlDao(context);

		mTimerDB = new TimerDao(context);
		mConfigDB = new ConfigDao(context);
		mAreaDB = new AreaDao(context);

	}

	/**
	 * Loads all rows into the mirror under the write lock and picks the first mom, device and
	 * group as current. Before the moms are read, each user's area set is checked.
	 */
	private void initDBData() {

		/**
		 * 查询数据库
		 */
		writeLock();
		mUserDBInfoList = mUserDB.queryAll();
		mConfigDBInfo = mConfigDB.query();
		// A missing config row is created at once, so mConfigDBInfo is never null after
		// construction.
		if (mConfigDBInfo == null) {
			mConfigDBInfo = new TextOption();
			mConfigDB.insert(mConfigDBInfo);
		}
		mAreaDBInfoList = mAreaDB.queryAll();
		// With no users yet, the 51 areas are made for "default_user"; createUser later reassigns
		// them when a type 0 user is created.
		if (mUserDBInfoList == null || mUserDBInfoList.size() == 0) {
			AppLogger.logDebug(TAG, "Not contain user, check if contain default user Area");
			checkArea("default_user");
		} else {
			for (UserInfo user : (List<UserInfo>) mUserDBInfoList) {

				// Users of type 2 get no area rows of their own.
				if (user.getUserType() != 2) {
					checkArea(user.getUserName());
				}
			}
		}

		// Fills mWifiDevDBInfoList, which the loop below turns into MomInfo objects one row at a
		// time.
		readAllWifiDev();

		// The mirror is reset with setMomInfos(null) and then refilled, one MomInfo per mom row.
		mWifiDevInfoList.setMomInfos(null);
		for (DeviceInfo wifiInfo : (List<DeviceInfo>) mWifiDevDBInfoList) {
			mWifiDevInfoList.getMomInfos().add(readWifiDevDBInfo(wifiInfo));
		}

		// The first mom becomes current; its first device and first group are chosen together, so
		// both stay unset when the mom has no devices.
		if (mWifiDevInfoList != null && mWifiDevInfoList.getMomInfos().size() > 0) {
			setCurWifiDevInfo((MomInfo) mWifiDevInfoList.getMomInfos().get(0));
			if (getCurWifiDevInfo().getDevices().size() > 0) {
				curDevDBInfo = (Device) getCurWifiDevInfo().getDevices().get(0);
				curDevJackInfo = (DeviceGroup) getCurWifiDevInfo().getDeviceGroups().get(0);
			}
		}

		writeUnLock();

	}

	/**
	 * Counts nesting, then blocks until no writer holds the lock.
	 */
	private void readLock() {
		readLockCount++;
		databaseRWL.readLock().lock();

	}

	/**
	 * Must pair with readLock on every exit path, including early returns, or writers would wait
	 * forever.
	 */
	private void readUnLock() {
		readLockCount--;
		databaseRWL.readLock().unlock();
	}

	/**
	 * Reconciles the area list and table with an incoming list keyed by area ID plus user name. A
	 * null or empty list deletes every area. Otherwise missing local areas are deleted first, then
	 * each incoming area is merged into its match or inserted.
	 */
	private void syncAreaData(List areaList) {

		// Example: local areas (1,a) and (2,a) with incoming (2,a) and (3,a) delete 1, merge 2 and
		// insert 3.
		if (areaList != null && areaList.size() > 0) {

			Iterator<Area> iter = mAreaDBInfoList.iterator();
			while (iter.hasNext()) {
				Area area = iter.next();
				boolean isExist = false;
				Iterator<Area> nextIter = areaList.iterator();
				while (nextIter.hasNext()) {
					Area areaNext = nextIter.next();
					if (areaNext.getAreaId() == area.getAreaId() && areaNext.getUserName().equals(area.getUserName())) {
						isExist = true;
						break;
					}
				}

				if (isExist == false) {
					mAreaDB.delete(area);
					iter.remove();
				}
			}
		} else {
			// An empty download clears memory and table and skips the merge pass.
			mAreaDBInfoList.clear();
			mAreaDB.deleteAll();
			return;
		}

		// Second pass: only an incoming area with the same user name and area ID is merged with
		// mergeFrom; anything else is added to memory and inserted.
		for (Area area : (List<Area>) areaList) {
			boolean isExist = false;
			Iterator<Area> iter = mAreaDBInfoList.iterator();
			while (iter.hasNext()) {
				Area itemDBInfo = iter.next();
				if (itemDBInfo.getUserName().equals(area.getUserName())) {
					if (itemDBInfo.getAreaId() == area.getAreaId()) {
						isExist = true;
						itemDBInfo.mergeFrom(area);
						break;
					}
				}
			}
			if (isExist == false) {
				mAreaDBInfoList.add(area);
				mAreaDB.insert(area);
			}
		}
	}

	/**
	 * Reconciles devices keyed by SN, dev type and dev index. In pass one, each mom drops groups
	 * and devices absent from deviceList, cascading to their jacks, timers and scene controls. In
	 * pass two, each incoming device is merged into its mom, or added with a new empty group.
	 */
	private void syncDeviceData(List deviceList) {

		// Groups are checked before the device list so their channels can still be reached for the
		// cascade.
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			Iterator<DeviceGroup> deviceGroupIter = wifiInfo.getDeviceGroups().iterator();
			while (deviceGroupIter.hasNext()) {
				DeviceGroup item = deviceGroupIter.next();
				boolean isExist = false;
				Iterator<Device> iter = deviceList.iterator();
				while (iter.hasNext()) {
					Device deviceDBInfo = iter.next();
					if (deviceDBInfo.getSn().equals(item.getDevice().getSn())) {
						if (deviceDBInfo.getDevType() == item.getDevType() &&
								deviceDBInfo.getDevIndex() == item.getDevice().getDevIndex()) {
							isExist = true;
							break;
						}
					}
				}
				// A removed group takes its device row, every jack row, every timer row of each
				// jack, and each scene control in the mom that names one of those jacks.
				if (isExist == false) {
					mDevDB.delete(item.getDevice());
					for (Channel timer : (List<Channel>) item.getChannels()) {
						mJackDB.delete(timer.getJack());
						for(int k = 0; k < timer.getTimers().size(); k++){
							mTimerDB.delete((TimerConfig) timer.getTimers().valueAt(k));
						}
						
						// delete scene control item which contain this jack
						for (Rule scene : (List<Rule>) wifiInfo.getRules()) {
							// A control is dropped only when its user name, SN, dev type and jack
							// index all equal the jack's.
							Iterator<SceneControl> sceneItemIter = scene.getSceneControls().iterator();
							while (sceneItemIter.hasNext()) {
								SceneControl sceneItem = sceneItemIter.next();
								if (sceneItem.getUserName().equals(timer.getJack().getUserName())) {
									if (sceneItem.getSn().equals(timer.getJack().getSn())) {
										if (sceneItem.getDevType() == timer.getJack().getDevType()) {
											if (sceneItem.getJackIndex() == timer.getJack().getJackIndex()) {
												mSceneControlDB.delete(sceneItem);
												sceneItemIter.remove();
											}
										}
									}
								}
							}
						}
					}
					deviceGroupIter.remove();
				}
			}

			// The device list is pruned with the same key as the groups, so both lists stay in
			// step.
			Iterator<Device> deviceIter = wifiInfo.getDevices().iterator();
			while (deviceIter.hasNext()) {
				Device deviceDBInfo = deviceIter.next();
				boolean isExist = false;
				Iterator<Device> iter = deviceList.iterator();
				while (iter.hasNext()) {
					Device deviceDBInfoNext = iter.next();
					if (deviceDBInfoNext.getSn().equals(deviceDBInfo.getSn())) {
						if (deviceDBInfoNext.getDevType() == deviceDBInfo.getDevType() &&
								deviceDBInfoNext.getDevIndex() == deviceDBInfo.getDevIndex()) {
							isExist = true;
							break;
						}
					}
				}
				if (isExist == false) {
					deviceIter.remove();
				}
			}
		}

		// Pass two: the mom is chosen by name equal to the device SN, and within it the device by
		// dev type and dev index.
		for (Device device : (List<Device>) deviceList) {
			// add new item to wifi
			boolean isExist = false;
			for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				if (wifiInfo.getDeviceInfo().getName().equals(device.getSn())) {
					isExist = true;
					// store to wifi dev
					boolean isContain = false;
					for (Device item : (List<Device>) wifiInfo.getDevices()) {
						if (item.getDevType() == device.getDevType() && item.getDevIndex() == device.getDevIndex()) {
							item.copyFrom(device);
							isContain = true;
							break;
						}
					}

					// Only the copy held by the matching group is persisted with mDevDB.update;
					// the device list entry is changed in memory alone.
					for (DeviceGroup item : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
						if (item.getDevice().getDevType() == device.getDevType() && item.getDevice().getDevIndex() == device.getDevIndex()) {
							item.getDevice().copyFrom(device);
							mDevDB.update(item.getDevice());
							break;
						}
					}

					// A new device gets a group with no channels; syncJackData, run next by
					// syncConfigData, fills in its jacks.
					if (isContain == false) {
						mDevDB.insert(device);

						wifiInfo.getDevices().add(device);
						DeviceGroup addToInfo = new DeviceGroup();
						addToInfo.setDevice(device);
						wifiInfo.getDeviceGroups().add(addToInfo);
					}
				}
			}

			// A device whose SN names no mom is inserted with operation state 2 and stays out of
			// the mirror.
			if (isExist == false) {
				device.setOperationState(2);
				mDevDB.insert(device);
			}
		}
	}

	/**
	 * Reconciles jacks keyed by SN, dev type and jack index. Pass one deletes channels absent from
	 * jackList together with their jack and timer rows. Pass two merges each incoming jack into
	 * the group that holds it, or adds a new channel there.
	 */
	private void syncJackData(List jackList) {

		// Removal goes through the channel iterator so channels can be dropped while the list is
		// walked.
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			for (DeviceGroup deviceGroup : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
				Iterator<Channel> timerItemIter = deviceGroup.getChannels().iterator();
				while (timerItemIter.hasNext()) {
					Channel detailInfo = timerItemIter.next();
					boolean isExist = false;
					Iterator<Jack> iter = jackList.iterator();
					while (iter.hasNext()) {
						Jack jackDBInfo = iter.next();
						if (jackDBInfo.getSn().equals(detailInfo.getJack().getSn())) {
							if (jackDBInfo.getDevType() == detailInfo.getJack().getDevType() && jackDBInfo.getJackIndex() == detailInfo.getJack().getJackIndex()) {
								isExist = true;
								break;
							}
						}
					}
					if (isExist == false) {
						mJackDB.delete(detailInfo.getJack());
						for(int i = 0; i < detailInfo.getTimers().size(); i++){
							mTimerDB.delete((TimerConfig) detailInfo.getTimers().valueAt(i));
						}
						timerItemIter.remove();
					}
				}

			}
		}

		// Each incoming jack is placed under the first mom whose name equals its SN; the break at
		// the end of that mom stops the search there.
		for (Jack jackDBInfo : (List<Jack>) jackList) {
			boolean isExist = false;
			for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				if (wifiInfo.getDeviceInfo().getName().equals(jackDBInfo.getSn())) {
					for (DeviceGroup item : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
						// The target group is picked by dev type and DeviceTypes.isJackOnDevice on
						// the group's dev index. The incoming jack's dev ID is rewritten to that
						// group's before it is merged or inserted.
						if (item.getDevType() == jackDBInfo.getDevType() && 
								DeviceTypes.isJackOnDevice(jackDBInfo.getDevType(), 
										item.getDevice().getDevIndex(), jackDBInfo.getJackIndex())) {

							jackDBInfo.setDevID(item.getDevID());
							// find present dev, start to find jack
							boolean jackExist = false;
							for (Channel detailInfo : (List<Channel>) item.getChannels()) {
								if (detailInfo.getJack().getJackIndex() == jackDBInfo.getJackIndex()) {
									detailInfo.getJack().mergeFrom(jackDBInfo);
									mJackDB.update(detailInfo.getJack());
									jackExist = true;
									break;
								}
							}

							if (jackExist == false) {
								Channel detailItem = new Channel();
								detailItem.setJack(jackDBInfo);
								item.getChannels().add(detailItem);
								mJackDB.insert(jackDBInfo);
								isExist = true;
								break;
							}
							isExist = true;
							break;
						}
					}
					// The search ends at the first mom with a matching name even when none of its
					// groups accepted the jack, which then falls through as an orphan.
					break;
				}
			}

			// A jack that found no group is inserted with operation state 2 and is not added to
			// memory.
			if (isExist == false) {
				jackDBInfo.setOperationState(2);
				mJackDB.insert(jackDBInfo);
			}
		}

	}

	/**
	 * Reconciles scene controls keyed by SN, scene name, dev type and jack index. Pass one deletes
	 * controls absent from the incoming list. Pass two attaches each incoming control to the rule
	 * of the same scene name on its mom, replacing a match by dev type and jack index.
	 */
	private void syncSceneControlData(List sceneControList) {

		// A control is kept only when an incoming control has the same SN, scene name, dev type
		// and jack index.
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			for (Rule sceneRule : (List<Rule>) wifiInfo.getRules()) {

				Iterator<SceneControl> sceneControlIter = sceneRule.getSceneControls().iterator();
				while (sceneControlIter.hasNext()) {
					SceneControl ruleItemDBInfo = sceneControlIter.next();
					boolean isExist = false;
					Iterator<SceneControl> iter = sceneControList.iterator();
					while (iter.hasNext()) {
						SceneControl ruleItemDBInfoNext = iter.next();
						if (ruleItemDBInfoNext.getSn().equals(ruleItemDBInfo.getSn())) {
							if (ruleItemDBInfoNext.getSceneName().equals(ruleItemDBInfo.getSceneName())) {
								if (ruleItemDBInfoNext.getDevType() == ruleItemDBInfo.getDevType() && ruleItemDBInfoNext.getJackIndex() == ruleItemDBInfo.getJackIndex()) {
									isExist = true;
									break;
								}
							}
						}
					}
					if (isExist == false) {
						mSceneControlDB.delete(ruleItemDBInfo);
						sceneControlIter.remove();
					}
				}
			}
		}

		// A control can only attach to a rule that already exists, so syncSceneData must run
		// before this method.
		for (SceneControl sceneItemDBInfo : (List<SceneControl>) sceneControList) {
			boolean isExist = false;
			for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				if (wifiInfo.getDeviceInfo().getName().equals(sceneItemDBInfo.getSn())) {
					for (Rule sceneRule : (List<Rule>) wifiInfo.getRules()) {
						if (sceneRule.getScene().getSceneName().equals(sceneItemDBInfo.getSceneName())) {

							boolean jackExist = false;
							for (SceneControl itemDBInfo : (List<SceneControl>) sceneRule.getSceneControls()) {
								if (itemDBInfo.getDevType() == sceneItemDBInfo.getDevType() && itemDBInfo.getJackIndex() == sceneItemDBInfo.getJackIndex()) {
									itemDBInfo.copyFrom(sceneItemDBInfo);
									mSceneControlDB.update(itemDBInfo);
									jackExist = true;
									break;
								}
							}
							// A new control is added to the rule's list and inserted as its own
							// row.
							if (jackExist == false) {
								sceneRule.getSceneControls().add(sceneItemDBInfo);
								mSceneControlDB.insert(sceneItemDBInfo);
								isExist = true;
								break;
							}
							isExist = true;
							break;
						}
					}
					// Only the first mom named by the SN is searched, whether or not a rule
					// matched there.
					break;
				}
			}
			// A control with no matching mom or rule is inserted with operation state 2 and kept
			// out of memory.
			if (isExist == false) {
				sceneItemDBInfo.setOperationState(2);
				mSceneControlDB.insert(sceneItemDBInfo);
			}
		}
	}

	/**
	 * Reconciles scenes keyed by user name and scene name across all moms. A missing scene takes
	 * its rule and every control row with it. Incoming scenes are copied onto a matching rule or
	 * added as new rules with no controls.
	 */
	private void syncSceneData(List sceneList) {

		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {

			Iterator<Rule> sceneRuleIter = wifiInfo.getRules().iterator();
			while (sceneRuleIter.hasNext()) {
				Rule sceneRule = sceneRuleIter.next();

				boolean isExist = false;
				Iterator<Scene> iter = sceneList.iterator();
				while (iter.hasNext()) {
					Scene itemDBInfoNext = iter.next();
					if (itemDBInfoNext.getUserName().equals(sceneRule.getScene().getUserName())) {
						if (itemDBInfoNext.getSceneName().equals(sceneRule.getScene().getSceneName())) {
							isExist = true;
							break;
						}
					}
				}
				if (isExist == false) {
					mSceneDB.delete(sceneRule.getScene());
					for (SceneControl item : (List<SceneControl>) sceneRule.getSceneControls()) {
						mSceneControlDB.delete(item);
					}
					sceneRuleIter.remove();
				}
			}
		}

		// A new rule starts without controls; syncSceneControlData, run right after, supplies
		// them.
		for (Scene sceneDBInfo : (List<Scene>) sceneList) {
			boolean isExist = false;
			for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				if (wifiInfo.getDeviceInfo().getName().equals(sceneDBInfo.getSn())) {
					boolean jackExist = false;
					for (Rule sceneRule : (List<Rule>) wifiInfo.getRules()) {
						if (sceneRule.getScene().getUserName().equals(sceneDBInfo.getUserName())) {
							if (sceneRule.getScene().getSceneName().equals(sceneDBInfo.getSceneName())) {
								sceneRule.getScene().copyFrom(sceneDBInfo);
								jackExist = true;
								mSceneDB.update(sceneRule.getScene());

								break;
							}
						}
					}
					// A scene is matched on both user name and scene name; when nothing matches on
					// its mom, a fresh Rule wraps the incoming Scene object itself.
					if (jackExist == false) {
						Rule item = new Rule();
						item.setScene(sceneDBInfo);
						wifiInfo.getRules().add(item);
						mSceneDB.insert(sceneDBInfo);
						isExist = true;
						break;
					}
					isExist = true;
					break;
				}
			}
			if (isExist == false) {
				sceneDBInfo.setOperationState(2);
				mSceneDB.insert(sceneDBInfo);
			}
		}
	}

	/**
	 * Reconciles timers keyed by SN and timer index. Local timers absent from the download are
	 * deleted; a null or empty list deletes every local timer. Incoming timers are then added or
	 * copied onto the first channel of each group with their dev type.
	 */
	private void syncTimerData(List timerList) {

		// Timers are gathered first and removed after, so the SparseArray is not shrunk while it
		// is walked by position.
		List<TimerConfig> deleteArray = new ArrayList<TimerConfig>();
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			for (DeviceGroup deviceGroup : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
				for (Channel jackItem : (List<Channel>) deviceGroup.getChannels()) {
					SparseArray<TimerConfig> timerArray = jackItem.getTimers();
					deleteArray.clear();

					for (int i = 0; i < timerArray.size(); i++) {
						boolean isExist = false;
						// With a null or empty list, no timer can match, so all of them go into
						// deleteArray.
						if (timerList != null && timerList.size() > 0) {
							Iterator<TimerConfig> iter = timerList.iterator();
							while (iter.hasNext()) {
								TimerConfig itemNextDBInfo = iter.next();
								if (itemNextDBInfo.getSn().equals(timerArray.valueAt(i).getSn())) {
									if (itemNextDBInfo.getTimerIndex() == timerArray.valueAt(i).getTimerIndex()) {
										isExist = true;
										break;
									}
								}
							}
						}
						if (isExist == false) {
							deleteArray.add(timerArray.valueAt(i));
						}
					}

					// removeTimer drops the timer from the channel, then its row is deleted.
					for (TimerConfig timer : deleteArray) {
						jackItem.removeTimer(timer);
						mTimerDB.delete(timer);
					}

				}
			}
		}

		// The cleanup above ran even for null; only the insert pass needs a list.
		if (timerList == null) {
			return;
		}

		// The incoming timer's mom is found by name; the break below ends the search at that mom.
		for (TimerConfig timerDBInfo : (List<TimerConfig>) timerList) {
			boolean isExist = false;
			for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				if (wifiInfo.getDeviceInfo().getName().equals(timerDBInfo.getSn())) {

					for (DeviceGroup devGroup : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {

						// find devGroup with ryType
						if (devGroup.getDevType() == timerDBInfo.getDevType()) {
							// only the first jack of the group is compared with the timer index
							Iterator<Channel> jackIter = devGroup.getChannels().iterator();
							if (jackIter.hasNext()) {
								Channel jack = jackIter.next();
								// firstActiveIndex is zero-based and jack indexes start at 1, so a
								// timer whose first active relay is 0 belongs to jack 1.
								if (jack.getJack().getJackIndex() == timerDBInfo.firstActiveIndex() + 1) {
									TimerConfig timer = jack.getTimer(timerDBInfo.getTimerIndex());
									if (timer == null) {
										jack.addTimer(timerDBInfo);
										mTimerDB.insert(timerDBInfo);
									} else {
										timer.copyFrom(timerDBInfo);
										mTimerDB.update(timer);
									}
									isExist = true;
								}
							}
						}
					}
					// Only the first mom with this name is searched; if no first channel matched
					// there, the timer is stored as an orphan below.
					break;
				}
			}
			if (isExist == false) {
				timerDBInfo.setOperationState(2);
				mTimerDB.insert(timerDBInfo);
			}
		}
	}

	/**
	 * Reconciles moms by name. A local mom missing from the list has every row under its SN
	 * deleted from six tables and is dropped from memory. An incoming mom either updates the
	 * matching DeviceInfo or becomes a new MomInfo with no devices.
	 */
	private void syncWifiData(List wifiList) {
		Iterator<MomInfo> wifiIter = mWifiDevInfoList.getMomInfos().iterator();
		while (wifiIter.hasNext()) {
			MomInfo wifiInfo = wifiIter.next();
			boolean isExist = false;
			Iterator<DeviceInfo> iter = wifiList.iterator();
			while (iter.hasNext()) {
				DeviceInfo wifiDBInfo = iter.next();
				if (wifiDBInfo.getName().equals(wifiInfo.getDeviceInfo().getName())) {
					isExist = true;
					break;
				}
			}
			// The cascade covers the mom, device, jack, scene, scene control and timer tables,
			// each by SN.
			if (isExist == false) {
				mWiFiDeviceDB.deleteBySN(wifiInfo.getDeviceInfo().getName());
				mDevDB.deleteBySN(wifiInfo.getDeviceInfo().getName());
				mJackDB.deleteBySN(wifiInfo.getDeviceInfo().getName());

				mSceneDB.deleteBySN(wifiInfo.getDeviceInfo().getName());
				mSceneControlDB.deleteBySN(wifiInfo.getDeviceInfo().getName());

				mTimerDB.deleteBySN(wifiInfo.getDeviceInfo().getName());
				wifiIter.remove();
			}
		}

		// New moms start empty; the device, jack, timer and scene passes that syncConfigData runs
		// next fill them.
		for (DeviceInfo wifiDBInfo : (List<DeviceInfo>) wifiList) {
			boolean isExist = false;
			Iterator<MomInfo> iter = mWifiDevInfoList.getMomInfos().iterator();
			while (iter.hasNext()) {
				MomInfo wifiInfo = iter.next();
				if (wifiInfo.getDeviceInfo().getName().equals(wifiDBInfo.getName())) {
					wifiInfo.getDeviceInfo().setDeviceInfo(wifiDBInfo);
					isExist = true;
					break;
				}
			}
			// Unlike the other sync steps, an unknown mom is added to memory as well as inserted.
			if (isExist == false) {
				MomInfo temp = new MomInfo();
				temp.setDeviceInfo(wifiDBInfo);
				mWifiDevInfoList.getMomInfos().add(temp);
				mWiFiDeviceDB.insert(wifiDBInfo);
			}
		}
	}

	/**
	 * Counts nesting before blocking; a count of 2 or more means this thread already holds the
	 * write lock, which the reentrant lock allows.
	 */
	private void writeLock() {
		writeLockCount++;
		// Only logs the nested case; the lock is still taken below.
		if (writeLockCount >= 2) {
			AppLogger.logError(TAG, "write lock dead lock");
		}

		databaseRWL.writeLock().lock();
	}

	/**
	 * Must be called once for every writeLock on every exit path, including error returns, or
	 * every later reader and writer blocks.
	 */
	private void writeUnLock() {
		writeLockCount--;
		databaseRWL.writeLock().unlock();
	}

	/**
	 * Builds a scene for the SN with the given name, or ObveRioApplication.defaultSceneName when
	 * the name is null or empty. A null or empty SN is logged and ignored.
	 */
	public synchronized void addDefaultScene(String macID, String sceneName) {
		if (macID == null || macID.length() <= 0) {
			AppLogger.logError(TAG, "SN is null");
			return;
		}

		Scene scene = new Scene();
		scene.setSn(macID);
		if (sceneName == null || sceneName.length() <= 0)
			scene.setSceneName(ObveRioApplication.defaultSceneName);
		else
			scene.setSceneName(sceneName);
		// With null controls, an existing scene of that name goes to updateScene, which returns
		// early on a null list, so the stored scene stays as it was.
		addScene(scene, null);
	}
	
	/**
	 * Adds a member with default contents and returns addMember's dev ID, or -1. When
	 * onlyOnlineItem is set, the group at that type and start jack is then made current, whether
	 * it was just added or already existed.
	 */
	public synchronized int addDefaultSonMember(int momType, String wifiSN, int devType, int startJackIndex, int devIndex, boolean onlyOnlineItem){
		DeviceState devState = new DeviceState();
		devState.setName(ThemeResources.getDefaultDevName(mContext));
		devState.setDevType(devType );
		// The default area ID is 11.
		devState.setAreaID(11);
		
		List<Integer> defaultIconIDList = new ArrayList<Integer>();
		List<String> defaultNameList = new ArrayList<String>();
		List<Boolean> defaultOnlineStateList = new ArrayList<Boolean>();
		// Icons are sized by jack slots for this mom type and device type, online flags by jacks
		// per device; for switch jacks addMember reads two icons per jack, so the slot count must
		// cover 2 × jacks.
		int iconCount = DeviceTypes.getJackSlots(momType, devState.getDevType());
		int nameCount = DeviceTypes.getJacksPerDevice(devState.getDevType());
		for(int i = 0; i < iconCount; i++){
			defaultIconIDList.add(0);
		}
		// Every default name comes from icon 0, since every icon ID is 0.
		for(int i = 0; i < iconCount; i++){
			defaultNameList.add(appliancesResource.getApplianceName(
					defaultIconIDList.get(i)));
		}
		for(int i = 0; i < nameCount; i++){
			defaultOnlineStateList.add(true);
		}
		devState.setIconIDs(defaultIconIDList);
		devState.setNames(defaultNameList);
		devState.setOnlineStates(defaultOnlineStateList);
		// addMember takes the write lock itself, so none is held here.
		int isAdd = addMember(momType, devType, wifiSN, startJackIndex, 
				devState, devIndex);
		// The selection below runs even when addMember returned -1, so an existing group can still
		// become current.
		if(onlyOnlineItem){			
			MomInfo wifiInfo = null;
			readLock();
			wifiInfo = mWifiDevInfoList.findMomInfo(wifiSN);
			readUnLock();
			if(wifiInfo != null){
				
				Iterator<DeviceGroup> deviceGroup = wifiInfo.getDeviceGroups().iterator();
				while(deviceGroup.hasNext()){
					DeviceGroup item = deviceGroup.next();
					if(item.getDevType() == devType){
						if(item.getStartJackID() == startJackIndex){
							curDevJackInfo = item;
							curDevDBInfo = item.getDevice();
							break;
						}
					}
				}
			}
		}
		return isAdd;
	}

	/**
	 * Adds a new mom with one device of type 0 and three jacks, and makes it current. If the
	 * insert fails, presumably because the SN row exists, it updates that mom's serial, SSID and
	 * MAC instead and selects its group of dev type 0 at start jack 1.
	 */
	public synchronized void addDefaultWifiDevWithSN(String wifiSN, String snID, String wifiName, String wifiAddress, int factoryIDAll, int hardwareIDAll) {

		DeviceInfo wifiDBInfo = new DeviceInfo();
		wifiDBInfo.setSerial(snID);
		wifiDBInfo.setSsid(wifiName);
		wifiDBInfo.setMacAddr(wifiAddress);
		wifiDBInfo.setName(wifiSN);
		wifiDBInfo.setFactoryId(factoryIDAll);
		wifiDBInfo.setProductionId(hardwareIDAll);
		writeLock();
		// The branch taken depends only on the boolean that mWiFiDeviceDB.insert returns.
		if (mWiFiDeviceDB.insert(wifiDBInfo)) {

			Device newDevDBInfo = new Device();
			newDevDBInfo.setSn(wifiDBInfo.getName());
			newDevDBInfo.setDevName(ThemeResources.getDefaultDevName(mContext));
			newDevDBInfo.setDevType(0);

			newDevDBInfo.setDevIndex(0);
			mDevDB.insert(newDevDBInfo);
			List<Channel> jackTimerList = new ArrayList<Channel>();
			// Jack indexes 1 to 3 are written with appliance 0 for both slots, the dev type 0, the
			// new dev ID and the device's area.
			for (int i = 1; i <= 3; i++) {
				Jack jackDBInfo = new Jack(i, wifiDBInfo.getName(), newDevDBInfo.getDevID(), 0, appliancesResource.getApplianceName(0), 0,
						appliancesResource.getApplianceName(0), 0, 3, false, true, "", newDevDBInfo.getAreaId());
				// A jack whose feature is not available for this hardware ID and index is stored
				// disabled.
				if (!AppConfig.isFeatureAvailable(0, hardwareIDAll, i)) {
					jackDBInfo.setEnabled(false);
				}
				mJackDB.insert(jackDBInfo);
				Channel item = new Channel();
				item.setJack(jackDBInfo);
				jackTimerList.add(item);
			}

			MomInfo addToInfo = new MomInfo();
			addToInfo.setDeviceInfo(wifiDBInfo);
			List<Device> deviceList = new ArrayList<Device>();
			deviceList.add(newDevDBInfo);
			addToInfo.setDevices(deviceList);
			List<DeviceGroup> deviceGroupList = new ArrayList<DeviceGroup>();
			DeviceGroup deviceGroup1 = new DeviceGroup();
			deviceGroup1.setDevice(newDevDBInfo);
			deviceGroup1.getChannels().addAll(jackTimerList);
			deviceGroupList.add(deviceGroup1);
			addToInfo.setDeviceGroups(deviceGroupList);
			// The new mom, its only device and its only group become the current selection before
			// the mom is added to both lists.
			setCurWifiDevInfo(addToInfo);
			curDevDBInfo = (Device) getCurWifiDevInfo().getDevices().get(0);
			curDevJackInfo = (DeviceGroup) getCurWifiDevInfo().getDeviceGroups().get(0);
			mWifiDevInfoList.getMomInfos().add(addToInfo);
			mWifiDevDBInfoList.add(wifiDBInfo);
		} else {
			for (MomInfo wifiInfoItem : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				if (wifiInfoItem.getDeviceInfo().getName().equals(wifiSN)) {

					setCurWifiDevInfo(wifiInfoItem);
					// The mom's own DeviceInfo is edited and then written back with update.
					getCurWifiDevInfo().getDeviceInfo().setSerial(snID);
					getCurWifiDevInfo().getDeviceInfo().setSsid(wifiName);
					getCurWifiDevInfo().getDeviceInfo().setMacAddr(wifiAddress);
					mWiFiDeviceDB.update(getCurWifiDevInfo().getDeviceInfo());

					for (DeviceGroup item : (List<DeviceGroup>) getCurWifiDevInfo().getDeviceGroups()) {
						if (item.getStartJackID() == 1) {
							if (item.getDevType() == 0) {
								curDevJackInfo = item;
								curDevDBInfo = curDevJackInfo.getDevice();
								break;
							}
						}
					}
					break;
				}
			}
		}
		writeUnLock();
	}

	/**
	 * Adds a dimmer shortcut to one jack and saves it with updateShortCut. Not synchronized, so
	 * only the write lock serialises it; each path releases the lock before logging.
	 */
	public void addDimmerShortCut(String momSN, int devType, int jackIndex, DimmerLevel dimmerLevel) {

		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(momSN);
		// An unknown mom or channel is logged and nothing changes.
		if (wifiInfo == null) {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found mom " + momSN + ", updateTimer fail!");
		} else {
			Channel listInfo = wifiInfo.findChannel(devType, jackIndex);
			if (listInfo == null) {
				writeUnLock();
				AppLogger.logError(TAG, "Can not found devType " + devType + ", jackIndex " + jackIndex + " from sn " + momSN);
			} else {
				listInfo.getJack().addDimmerShortCut(dimmerLevel);

				mJackDB.updateShortCut(listInfo.getJack());
				writeUnLock();
			}
		}
	}

	/**
	 * Adds a scene, or hands it to updateScene when the table already has one with that SN and
	 * name. A null scene or an empty name is logged and ignored.
	 */
	public synchronized void addScene(Scene sceneInfo, List sceneControlList) {

		if (sceneInfo == null || sceneInfo.getSceneName().length() <= 0) {
			AppLogger.logError(TAG, "addScene fail! sceneDBInfo is null.");
			return;
		}

		// The check reads the table, not the mirror, so a row without a rule in memory still
		// counts as existing.
		if (checkIfContainScene(sceneInfo.getSn(), sceneInfo.getSceneName())) {
			AppLogger.logDebug(TAG, "Update Scene, user Name:"+sceneInfo.getUserName()+", sn:"+sceneInfo.getSn()+", scene name:"+sceneInfo.getSceneName());
			updateScene(sceneInfo, sceneControlList);
			return;
		}

		writeLock();
		mSceneDB.insert(sceneInfo);
		// Each control is stamped with the scene name before insertAll, so the rows can later be
		// found by scene.
		if (sceneControlList != null) {
			for (SceneControl item : (List<SceneControl>) sceneControlList) {
				item.setSceneName(sceneInfo.getSceneName());
			}
			mSceneControlDB.insertAll(sceneControlList);
		}

		// The same list object passed by the caller becomes the rule's control list; with a null
		// list the rule is given null.
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			if (wifiInfo.getDeviceInfo().getName().equals(sceneInfo.getSn())) {
				Rule addtoSceneDB = new Rule();
				addtoSceneDB.setScene(sceneInfo);
				addtoSceneDB.setSceneControls(sceneControlList);
				wifiInfo.getRules().add(addtoSceneDB);
				break;
			}
		}

		writeUnLock();
	}

	/**
	 * Inserts a timer row and, when exactly one relay is set, adds the timer to that relay's
	 * channel. A timer whose mom is unknown is logged and not inserted.
	 */
	public synchronized void addTiming(TimerConfig timerDBInfo) {
		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(timerDBInfo.getSn());
		if (wifiInfo != null) {

			// The row is written whatever relay mask the timer carries.
			mTimerDB.insert(timerDBInfo);

			// Despite their names, weekMask counts the set relay bits and weekKey holds the
			// 1-based index of the last set bit; for example, a mask of [false, true, false] gives
			// weekMask 1 and weekKey 2.
			int weekMask = 0;
			int weekKey = -1;
			for (int i = 0; i < timerDBInfo.getRelayMask().size(); i++) {
				if ((Boolean) timerDBInfo.getRelayMask().get(i)) {
					weekMask++;
					weekKey = i + 1;
				}
			}

			// Timers with zero or several relays are stored only as rows; here findChannel must
			// return a channel, as its result is used without a null check.
			if (weekMask == 1) {
				Channel timer = wifiInfo.findChannel(timerDBInfo.getDevType(), weekKey);
				timer.addTimer(timerDBInfo);

			}
			writeUnLock();
		} else {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found mom " + timerDBInfo.getSn() + ", addTimer fail!");

		}
	}

	/**
	 * Makes sure the user has one area row for each ID from 0 to 50, 51 in all. Missing IDs are
	 * inserted with operation state 1. The cached area list is reloaded only when something was
	 * inserted.
	 */
	public synchronized void checkArea(String userName) {
		/**
		 * 从数据库获取绑定该用户的所有区域，并每次检查是否需要更新
		 */
		List containedAreaList = mAreaDB.queryByUser(userName);

		boolean isContained = false;
		boolean updateDBData = false;
		// Example: a user who already has IDs 0 to 10 gets 40 new rows, IDs 11 to 50.
		for (int areaID = 0; areaID <= 50; areaID++) {

			for (Object item : containedAreaList) {

				if (((Area) item).getAreaId() == areaID) {
					isContained = true;
					break;
				}
			}
			if (isContained == false) {
				updateDBData = true;
				Area addAreaDB = new Area();
				addAreaDB.setAreaId(areaID);
				addAreaDB.setUserName(userName);
				addAreaDB.setOperationState(1);
				// Only IDs below the theme's default area count get a figure type equal to the ID
				// and a default name; the rest keep the Area defaults.
				if (areaID < ThemeResources.getDefaultAreaCount()) {
					addAreaDB.setFigureType(areaID);
					addAreaDB.setAreaName(ThemeResources.getDefaultAreaName(mContext, areaID));
				}

				mAreaDB.insert(addAreaDB);
			}

			// The flag must be reset for every ID, or one found ID would hide all later missing
			// ones.
			isContained = false;
		}

		// mAreaDBInfoList is replaced by a fresh list of every user's areas, not only this user's.
		if (updateDBData == true)
			mAreaDBInfoList = mAreaDB.queryAll();
	}

	/**
	 * Looks up the table by SN and scene name; the user name plays no part.
	 */
	public synchronized boolean checkIfContainScene(String wifiSN, String sceneName) {

		Scene item = mSceneDB.query(wifiSN, sceneName);
		return item != null;
	}

	/**
	 * True when any jack row uses the area, across all moms and users.
	 */
	public synchronized boolean checkIfJackUserArea(int areaID) {
		List listInfo = mJackDB.queryByArea(areaID);
		return listInfo != null && listInfo.size() > 0;
	}

	/**
	 * Walks a per-slot support list against a per-slot online list and returns how many slots
	 * changed. Slot i maps to start jack ID getJacksPerDevice(devType) * i + 1. For example, with 3
	 * jacks per member, slot 2 gives start jack 7. Slot 0 is skipped for devType 0 and 1. Returns
	 * -1 when the support list is null or empty.
	 */
	public synchronized int checkSon_86_SW(int momType, String wifiSN, int devType, List onlineStateList, List jackSupportInfo) {

		if(jackSupportInfo == null || jackSupportInfo.size() == 0)
			return -1;
		int index = 0;
		int changedCount = 0;
		for (int i = 0; i < jackSupportInfo.size(); i++) {
			if (i == 0) {
				if (devType == 0
						|| devType == 1) {
					continue;
				}
			}

			// Pass one: a slot the hardware supports but the online list lacks, or shows offline,
			// gets a default member.
			if ((Boolean) jackSupportInfo.get(i)
					&& (onlineStateList.size() <= i || !(Boolean) onlineStateList.get(i))) {

				// The start jack index can only be 0 or less when jacks per device is 0 or less,
				// and such slots are skipped.
				index = DeviceTypes.getJacksPerDevice(devType) * i + 1;
				if (index > 0) {

					changedCount++;
					addDefaultSonMember(momType, wifiSN, devType, index, i, false);
				}
			}
		}

		// Pass two: a slot shown online but not supported, or beyond the support list, has its
		// member deleted.
		for (int i = 0; i < onlineStateList.size(); i++) {
			if (i == 0) {
				if (devType == 0
						|| devType == 1) {
					continue;
				}
			}

			if ((Boolean) onlineStateList.get(i)
					&& (jackSupportInfo.size() <= i || !(Boolean) jackSupportInfo.get(i))) {

				deleteMember(wifiSN, devType, DeviceTypes.getJacksPerDevice(devType) * i + 1);
				changedCount++;
			}
		}

		// Counts attempts, not results: an add that returns -1 and a delete that finds no group
		// are counted as well.
		return changedCount;
	}

	/**
	 * Adds or updates a user and returns false only when the name belongs to a type 0 user and the
	 * new type is not 0. Creating a type 0 user also drops any other type 0 user from memory and
	 * hands everything owned by "default_user" to the new name.
	 */
	public synchronized boolean createUser(int userType, String userName, String userPWD, String nickName, String pathName, int validTime, boolean devNameChange) {
		AppLogger.logDebug(TAG, "createUser: userType=" + userType + ", userName=" + userName + ", nickName=" + nickName + ", avatarsPath=" + pathName + ", factoryID=" + validTime);
		writeLock();
		UserInfo userDBInfo = new UserInfo();
		userDBInfo.setUserName(userName);
		userDBInfo.setPassword(userPWD);
		userDBInfo.setNickName(nickName);
		userDBInfo.setAvatarsPath(pathName);
		userDBInfo.setUserType(userType);
		userDBInfo.setFactoryId(validTime);
		userDBInfo.setEnabled(true);
		userDBInfo.setDevNameChange(devNameChange);
		// Walks all users so that a matching name is updated and, for type 0, every other type 0
		// entry is removed in the same pass.
		Iterator<UserInfo> userIter = mUserDBInfoList.iterator();
		boolean isContain = false;
		while (userIter.hasNext()) {
			UserInfo userItem = userIter.next();
			if (userItem.getUserName().equals(userName)) {
				// Example: if "x" is stored as type 0, createUser(1, "x", ...) returns false and
				// changes nothing.
				if (userItem.getUserType() == 0 && userType != 0) {
					writeUnLock();
					return false;
				}
				userItem.copyFrom(userDBInfo);
				isContain = true;
			} else if (userItem.getUserType() == 0 && userType == 0) {
				userIter.remove();
			}
		}

		if (isContain == false) {
			mUserDBInfoList.add(userDBInfo);
		}

		// The row is inserted even when the user already existed in memory.
		mUserDB.insert(userDBInfo);
		// Only a type 0 user takes over the rows of "default_user".
		if (userType == 0) {
			for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				if (wifiInfo.getDeviceInfo().getUserName().equals("default_user")) {
					wifiInfo.getDeviceInfo().setUserName(userName);
				}
				for (DeviceGroup deviceGroup : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
					if (deviceGroup.getDevice().getUserName().equals("default_user")) {
						deviceGroup.getDevice().setUserName(userName);
					}

					for (Channel timerItem : (List<Channel>) deviceGroup.getChannels()) {
						// Jacks and scene controls are matched with endsWith("default_user"),
						// moms, devices, scenes and areas with equals.
						if (timerItem.getJack().getUserName().endsWith("default_user")) {
							timerItem.getJack().setUserName(userName);
						}
					}

				}

				for (Rule temp : (List<Rule>) wifiInfo.getRules()) {
					if (temp.getScene().getUserName().equals("default_user")) {
						temp.getScene().setUserName(userName);
					}

					for (SceneControl item : (List<SceneControl>) temp.getSceneControls()) {
						if (item.getUserName().endsWith("default_user")) {
							item.setUserName(userName);
						}
					}
				}
			}

			for (Area item : (List<Area>) mAreaDBInfoList) {
				if (item.getUserName().equals("default_user")) {
					item.setUserName(userName);
				}
			}

			// The rename in the tables covers the mom, jack, device, scene, scene control and area
			// tables.
			mWiFiDeviceDB.renameUser("default_user", userName);
			mJackDB.renameUser("default_user", userName);
			mDevDB.renameUser("default_user", userName);

			mSceneDB.renameUser("default_user", userName);
			mSceneControlDB.renameUser("default_user", userName);
			mAreaDB.renameUser("default_user", userName);
		}
		writeUnLock();
		return true;

	}

	/**
	 * Deletes a scene row and its control rows by user and name, then removes the matching rule
	 * from the mom named by the scene's SN.
	 */
	public synchronized void delScene(Scene sceneInfo) {
		AppLogger.logDebug(TAG, "Delete scene");
		writeLock();
		mSceneDB.delete(sceneInfo);
		// Controls are deleted by user and scene name, not by SN.
		mSceneControlDB.deleteByScene(sceneInfo.getUserName(), sceneInfo.getSceneName());

		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(sceneInfo.getSn());
		if (wifiInfo != null) {
			for (Rule sceneItem : (List<Rule>) wifiInfo.getRules()) {
				if (sceneItem.getScene().getUserName().equals(sceneInfo.getUserName())) {
					if (sceneItem.getScene().getSceneName().equals(sceneInfo.getSceneName())) {
						// The break right after remove stops the for-each before its iterator is
						// used again on the changed list, which would throw
						// ConcurrentModificationException.
						wifiInfo.getRules().remove(sceneItem);
						break;
					}
				}
			}
		}
		writeUnLock();
	}

	/**
	 * Deletes a user of the given type from memory and the user table. It then removes every mom
	 * owned by that name and deletes that name's rows from six tables.
	 */
	public synchronized void delUser(int delUserType, String userName) {

		writeLock();
		// Only entries whose name and type both match are removed from memory.
		Iterator<UserInfo> delUserIter = mUserDBInfoList.iterator();
		while (delUserIter.hasNext()) {
			UserInfo userItem = delUserIter.next();
			if (userItem.getUserName().equals(userName)) {
				if (userItem.getUserType() == delUserType) {
					delUserIter.remove();
				}
			}
		}
		mUserDB.delete(userName, delUserType);

		// Moms are matched by owner name alone, whatever user type was passed.
		Iterator<MomInfo> wifiInfoIter = mWifiDevInfoList.getMomInfos().iterator();
		MomInfo deleteWifiInfo = null;
		while (wifiInfoIter.hasNext()) {
			deleteWifiInfo = wifiInfoIter.next();
			if (deleteWifiInfo.getDeviceInfo().getUserName().equals(userName)) {
				wifiInfoIter.remove();
			}
		}
		// The mom, jack, device, scene, scene control and area tables are cleared for the name.
		mWiFiDeviceDB.deleteByUser(userName);
		mJackDB.deleteByUser(userName);
		mDevDB.deleteByUser(userName);
		mSceneDB.deleteByUser(userName);
		mSceneControlDB.deleteByUser(userName);
		mAreaDB.deleteByUser(userName);

		writeUnLock();

	}

	/**
	 * Removes a dimmer shortcut from one jack and saves the change with updateShortCut. Like
	 * addDimmerShortCut, it relies only on the write lock.
	 */
	public void deleteDimmerShortCut(String momSN, int devType, int jackIndex, DimmerLevel dimmerLevel) {
		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(momSN);
		if (wifiInfo == null) {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found mom " + momSN + ", updateTimer fail!");
		} else {
			Channel listInfo = wifiInfo.findChannel(devType, jackIndex);
			if (listInfo == null) {
				writeUnLock();
				AppLogger.logError(TAG, "Can not found devType " + devType + ", jackIndex " + jackIndex + " from sn " + momSN);
			} else {
				listInfo.getJack().deleteDimmerShortCut(dimmerLevel);

				mJackDB.updateShortCut(listInfo.getJack());
				writeUnLock();
			}
		}
	}

	/**
	 * Deletes one member of a mom: its timers, the scene controls that target its jacks, its
	 * device row and its jack rows, in memory and tables. Despite its name, areaID is used as the
	 * dev ID for every query and removal.
	 */
	public synchronized void deleteMember(String momID, int areaID) {

		if (momID == null) {
			AppLogger.logError(TAG, "deleteMember momID is null");
			return;
		}
		writeLock();
		MomInfo wifi = mWifiDevInfoList.findMomInfo(momID);
		if (wifi == null) {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found SN " + momID + ", delete Member areaID=" + areaID + " Fail!");
			return;
		}
		// The jack rows of the member drive the whole delete; with none found, nothing is removed
		// and an error is logged.
		List jackList = mJackDB.queryByDevID(areaID);
		if (jackList.size() > 0) {
			// The first jack's dev type stands for the member; the scene control match below uses
			// only this type.
			int devType = ((Jack) jackList.get(0)).getDevType();
			for (Jack jackDBInfo : (List<Jack>) jackList) {
				deleteTimers(momID, jackDBInfo.getDevType(), jackDBInfo.getJackIndex());
			}

			// A control goes when its dev type equals the member's and its jack index is among the
			// member's jacks, in any rule of this mom.
			for (Rule ruleDBInfo : (List<Rule>) wifi.getRules()) {
				Iterator<SceneControl> sceneControlIter = ruleDBInfo.getSceneControls().iterator();
				while (sceneControlIter.hasNext()) {
					SceneControl itemDBInfo = sceneControlIter.next();
					if (itemDBInfo.getDevType() == devType) {
						boolean isExist = false;
						for (Object jackItem : jackList) {
							if (((Jack) jackItem).getJackIndex() == itemDBInfo.getJackIndex()) {
								isExist = true;
								break;
							}
						}
						if (isExist == true) {

							mSceneControlDB.delete(itemDBInfo);
							sceneControlIter.remove();
						}
					}
				}
			}

			// Rows and memory are removed for both the device and the group by the same dev ID.
			mDevDB.deleteByDevID(momID, areaID);
			wifi.removeDevice(areaID);
			mJackDB.deleteByDevID(momID, areaID);
			wifi.removeDeviceGroup(areaID);

		} else {
			AppLogger.logError(TAG, "Can not found any jack in db");
			writeUnLock();
			return;
		}

		writeUnLock();
	}

	/**
	 * Deletes a timer row and, when exactly one relay is set, removes the timer from that channel.
	 * The row is deleted before the mom is looked up, so it goes even when the mom is unknown.
	 */
	public synchronized void deleteTiming(TimerConfig timerDBInfo) {
		writeLock();
		// The relay count and 1-based jack index below work as in addTiming.
		mTimerDB.delete(timerDBInfo);
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(timerDBInfo.getSn());
		if (wifiInfo != null) {
			int weekMask = 0;
			int weekKey = -1;

			for (int i = 0; i < timerDBInfo.getRelayMask().size(); i++) {
				if ((Boolean) timerDBInfo.getRelayMask().get(i)) {
					weekMask++;
					weekKey = i + 1;
				}
			}

			if (weekMask == 1) {
				Channel timer = wifiInfo.findChannel(timerDBInfo.getDevType(), weekKey);
				timer.removeTimer(timerDBInfo);

			}
			writeUnLock();
		} else {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found mom " + timerDBInfo.getSn() + ", updateTimer fail!");

		}
	}

	/**
	 * Removes a mom with all rows under its name, from both in-memory lists, and then picks a new
	 * current selection.
	 */
	public synchronized void deleteWifiDev(DeviceInfo wifiInfo) {
		// The protocol's TCP thread for this mom is removed first, before the write lock is taken;
		// nothing is done when no protocol was set.
		if (mObverioProtocol != null)
			mObverioProtocol.removeMomTCPThread(wifiInfo.getName());
		writeLock();

		mTimerDB.deleteBySN(wifiInfo.getName());

		// Scene controls are deleted per scene by user and scene name, since the control table is
		// keyed that way here.
		List<Scene> scenes = mSceneDB.queryBySN(wifiInfo.getName());
		for(Scene scene : scenes){
			mSceneControlDB.deleteByScene(scene.getUserName(), scene.getSceneName());
			mSceneDB.delete(scene);
		}

		mDevDB.deleteBySN(wifiInfo.getName());
		mJackDB.deleteBySN(wifiInfo.getName());
		mWiFiDeviceDB.deleteBySN(wifiInfo.getName());
		List<MomInfo> wifiInfoList = mWifiDevInfoList.getMomInfos();
		for (int i = 0; i < wifiInfoList.size(); i++) {
			if (wifiInfoList.get(i).getDeviceInfo().getName().equals(wifiInfo.getName())) {
				wifiInfoList.remove(i);
				break;
			}
		}
		for (int i = 0; i < mWifiDevDBInfoList.size(); i++) {
			if (((DeviceInfo) mWifiDevDBInfoList.get(i)).getName().equals(wifiInfo.getName())) {
				mWifiDevDBInfoList.remove(i);
				break;
			}
		}
		writeUnLock();

		// The reselection runs after the write lock is released: the first remaining mom with its
		// first device and group, or nulls when nothing is left.
		if (mWifiDevInfoList.getMomInfos().size() > 0) {
			setCurWifiDevInfo((MomInfo) mWifiDevInfoList.getMomInfos().get(0));
			if (getCurWifiDevInfo().getDevices().size() > 0) {
				curDevDBInfo = (Device) getCurWifiDevInfo().getDevices().get(0);
				curDevJackInfo = (DeviceGroup) getCurWifiDevInfo().getDeviceGroups().get(0);
			} else {
				curDevDBInfo = null;
				curDevJackInfo = null;
			}
		} else {
			setCurWifiDevInfo(null);
			curDevDBInfo = null;
			curDevJackInfo = null;
		}
	}

	/**
	 * Finds the mom by SN and delegates; an unknown SN is logged and ignored.
	 */
	public synchronized void deleteWifiDev(String wifiSN) {
		MomInfo wifiInfo = null;
		AppLogger.logDebug(TAG, "delete mom " + wifiSN);
		readLock();
		wifiInfo = mWifiDevInfoList.findMomInfo(wifiSN);
		// The read lock is dropped before the overload takes the write lock.
		readUnLock();
		if (wifiInfo == null) {
			AppLogger.logInfo(TAG, "Can not found momInfo of SN: " + wifiSN);
			return;
		}
		deleteWifiDev(wifiInfo.getDeviceInfo());

	}

	/**
	 * Only a mom found by MAC that still carries the placeholder ObveRioApplication.snLabel as its
	 * SN is renamed. Memory is updated for devices, jacks, timers and scenes. The table updates
	 * are keyed only by the old and new SN values. Returns true at the first such mom.
	 */
	public boolean fillSNWithMac(String updateMarker, String newSN) {
		// Returns false at once when either argument is null.
		if (updateMarker == null || newSN == null)
			return false;
		writeLock();
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			// The mom is found by its serial, then must still be named ObveRioApplication.snLabel;
			// the marker also keys the row update at the end.
			if (wifiInfo.getDeviceInfo().getSerial().equals(updateMarker)) {
				if (wifiInfo.getDeviceInfo().getName().equals(ObveRioApplication.snLabel)) {
					wifiInfo.getDeviceInfo().setName(newSN);
					for (DeviceGroup deviceGroup : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
						deviceGroup.getDevice().setSn(newSN);
						for (Channel devTimer : (List<Channel>) deviceGroup.getChannels()) {
							devTimer.getJack().setSn(newSN);
							SparseArray<TimerConfig> timerArray = devTimer.getTimers();
							for (int i = 0; i < timerArray.size(); i++) {
								timerArray.valueAt(i).setSn(newSN);
								devTimer.updateTimer(timerArray.valueAt(i));
							}
						}
					}

					// The row updates replace ObveRioApplication.snLabel wherever it appears as
					// SN, not only under this mom.
					mJackDB.replaceSN(ObveRioApplication.snLabel, newSN);
					mTimerDB.replaceSN(ObveRioApplication.snLabel, newSN);
					mDevDB.replaceSN(ObveRioApplication.snLabel, newSN);

					for (Rule mSceneRule : (List<Rule>) wifiInfo.getRules()) {
						mSceneRule.getScene().setSn(newSN);
						for (SceneControl item : (List<SceneControl>) mSceneRule.getSceneControls()) {
							item.setSn(newSN);
						}
					}
					mSceneDB.replaceSN(ObveRioApplication.snLabel, newSN);
					mSceneControlDB.replaceSN(ObveRioApplication.snLabel, newSN);
					// The mom row is renamed last, found by the marker.
					mWiFiDeviceDB.updateSNByMac(updateMarker, newSN);
					writeUnLock();
					return true;
				}
			}
		}
		writeUnLock();
		return false;
	}

	/**
	 * Despite its name, returns mDevDB, the device DAO, reopening it when the field is null.
	 */
	public synchronized DevDao getAreaDB() {
		if (mDevDB == null) {
			mDevDB = new DevDao(mContext);
		}
		return mDevDB;
	}

	/**
	 * Returns the first cached area with this ID; since checkArea gives every user IDs 0 to 50,
	 * the user that comes first in the list wins.
	 */
	public synchronized Area getAreaDBInfo(int areaID) {

		if (null != mAreaDBInfoList) {
			for (Object item : mAreaDBInfoList) {
				if (((Area) item).getAreaId() == areaID) {
					return (Area) item;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the live cached list, so callers see and affect later changes.
	 */
	public synchronized List<Area> getAreaDBInfoList() {
		return mAreaDBInfoList;
	}

	/**
	 * Returns the same live list as getAreaDBInfoList.
	 */
	public synchronized List<Area> getAreaDBList() {
		return mAreaDBInfoList;
	}

	public synchronized ConfigDao getConfigDB() {
		if (mConfigDB == null) {
			mConfigDB = new ConfigDao(mContext);
		}
		return mConfigDB;
	}

	public synchronized TextOption getConfigDBInfo() {
		return mConfigDBInfo;
	}

	public synchronized Rule getConfiguringSceneInfo() {
		return configuringSceneInfo;
	}

	public synchronized Device getCurDevDBInfo() {
		return curDevDBInfo;
	}

	public synchronized DeviceGroup getCurDevJackInfo() {
		return curDevJackInfo;
	}

	public synchronized Jack getCurJackDBInfo() {
		return curJackDBInfo;
	}

	public synchronized MomInfo getCurWifiDevInfo() {
		return curMomInfo;
	}

	public synchronized JackDao getJackDB() {
		if (mJackDB == null) {
			mJackDB = new JackDao(mContext);
		}
		return mJackDB;
	}

	public synchronized SceneControlDao getSceneControlDB() {
		if (mSceneControlDB == null) {
			mSceneControlDB = new SceneControlDao(mContext);
		}
		return mSceneControlDB;
	}

	public synchronized SceneDao getSceneDB() {
		if (mSceneDB == null) {
			mSceneDB = new SceneDao(mContext);
		}
		return mSceneDB;
	}

	public synchronized TimerDao getTimerDB() {
		if (mTimerDB == null) {
			mTimerDB = new TimerDao(mContext);
		}
		return mTimerDB;
	}

	/**
	 * Gathers a user's rows from seven tables into one ConfigData, under the read lock. The areas
	 * come from queryUploadList, the rest from queryByUser. Each list is set only when it is
	 * non-empty.
	 */
	public synchronized ConfigData getUploadConfig(String userName) {
		ConfigData resultData = new ConfigData();
		boolean hasValue = false;
		readLock();
		List arrayList = mAreaDB.queryUploadList(userName);
		if (arrayList.size() > 0) {
			hasValue = true;
			resultData.setAreaList(arrayList);
		}

		arrayList = mWiFiDeviceDB.queryByUser(userName);
		if (arrayList.size() > 0) {
			hasValue = true;
			resultData.setWifiList(arrayList);
		}

		arrayList = mDevDB.queryByUser(userName);
		if (arrayList.size() > 0) {
			hasValue = true;
			resultData.setDevList(arrayList);
		}

		arrayList = mJackDB.queryByUser(userName);
		if (arrayList.size() > 0) {
			hasValue = true;
			resultData.setJackList(arrayList);
		}

		arrayList = mSceneDB.queryByUser(userName);
		if (arrayList.size() > 0) {
			hasValue = true;
			resultData.setSceneList(arrayList);
		}

		arrayList = mSceneControlDB.queryByUser(userName);
		if (arrayList.size() > 0) {
			hasValue = true;
			resultData.setSceneControlList(arrayList);
		}

		arrayList = mTimerDB.queryByUser(userName);
		if (arrayList.size() > 0) {
			hasValue = true;
			resultData.setTimerList(arrayList);
		}
		readUnLock();
		// Returns null when every table had nothing for the user.
		if (hasValue == false) {
			resultData = null;
		}
		return resultData;
	}

	public synchronized UserDao getUserDB() {
		if (mUserDB == null) {
			mUserDB = new UserDao(mContext);
		}
		return mUserDB;
	}

	/**
	 * Not synchronized and not locked; returns the live list.
	 */
	public List<UserInfo> getUserDBInfoList() {
		return mUserDBInfoList;
	}

	public synchronized WifiDeviceDao getWiFiDeviceDB() {
		if (mWiFiDeviceDB == null) {
			mWiFiDeviceDB = new WifiDeviceDao(mContext);
		}
		return mWiFiDeviceDB;
	}

	public synchronized ConfigTask getObveRioProtocol() {
		return mObverioProtocol;
	}

	/**
	 * Returns the number of moms, or 0 when the list or its contents are null.
	 */
	public synchronized int getWifiDevCount() {

		readLock();
		if (mWifiDevInfoList == null) {
			readUnLock();
			return 0;
		}

		if (mWifiDevInfoList.getMomInfos() == null) {
			readUnLock();
			return 0;
		}
		int listSize = mWifiDevInfoList.getMomInfos().size();
		readUnLock();
		return listSize;
	}

	/**
	 * Searches the raw rows, not the mirror, by name; returns null when absent.
	 */
	public synchronized DeviceInfo getWifiDevDBInfo(String deviceSN) {
		readLock();
		if (mWifiDevDBInfoList != null) {
			for (DeviceInfo wifiDBInfo : (List<DeviceInfo>) mWifiDevDBInfoList) {
				if (wifiDBInfo.getName().equals(deviceSN)) {
					readUnLock();
					return wifiDBInfo;
				}
			}
			readUnLock();
			return null;
		}
		readUnLock();
		return null;
	}

	/**
	 * Returns the MomInfo that findMomInfo finds for the SN, or null.
	 */
	public synchronized MomInfo getWifiDevInfo(String deviceSN) {
		MomInfo result;
		readLock();
		if (mWifiDevInfoList != null) {
			result = mWifiDevInfoList.findMomInfo(deviceSN);
			readUnLock();
			return result;
		} else {
			readUnLock();
			return null;
		}
	}

	/**
	 * Returns the live MomList without taking a lock.
	 */
	public synchronized MomList getWifiDevInfoList() {
		return mWifiDevInfoList;
	}

	/**
	 * Builds a fresh list of the name and protocol version of each mom, so callers get a snapshot,
	 * not the mirror.
	 */
	public synchronized List<MomValue> getWifiDevList() {
		List<MomValue> nameArray = new ArrayList<MomValue>();
		if (mWifiDevInfoList != null) {
			readLock();
			for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				nameArray.add(new MomValue(wifiInfo.getDeviceInfo().getName(), wifiInfo.getDeviceInfo().getProtocolVersion()));
			}
			readUnLock();
		}
		return nameArray;
	}

	/**
	 * True when any mom still has ObveRioApplication.snLabel as its name. Not synchronized; only
	 * the read lock guards it.
	 */
	public boolean ifHasNullSN() {
		boolean result = false;
		readLock();
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			if (wifiInfo.getDeviceInfo().getName().equals(ObveRioApplication.snLabel)) {
				result = true;
				break;
			}
		}
		readUnLock();
		return result;
	}

	/**
	 * Compares the argument with each mom's serial; a null or empty value gives false.
	 */
	public synchronized boolean ifMACExistDB(String MAC) {
		if (MAC == null || MAC.length() <= 0)
			return false;

		readLock();
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			if (wifiInfo.getDeviceInfo().getSerial().equals(MAC)) {
				readUnLock();
				return true;
			}
		}
		readUnLock();
		return false;
	}

	/**
	 * Compares the argument with each mom's name; a null or empty value gives false.
	 */
	public synchronized boolean ifSNExist(String sn) {
		if (sn == null || sn.length() <= 0)
			return false;

		readLock();
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			if (wifiInfo.getDeviceInfo().getName().equals(sn)) {
				readUnLock();
				return true;
			}
		}
		readUnLock();
		return false;

	}

	/**
	 * Closes eight DAOs, every one opened in initDB except mAreaDB.
	 */
	public synchronized void onDestroy() {

		mUserDB.close();
		mWiFiDeviceDB.close();
		mJackDB.close();
		mDevDB.close();
		mSceneDB.close();
		mSceneControlDB.close();
		mTimerDB.close();
		mConfigDB.close();
	}

	/**
	 * Upgrades stored data from version to newVersion; nothing is done when either is 0.
	 */
	public synchronized void onUpdateDB(int version, int newVersion) {
		if (version == 0 || newVersion == 0)
			return;

		AppLogger.logInfo(TAG, "onUpdateDB old version is " + version + ", newVersion is " + newVersion);

		// From version 2 or below, each nonzero appliance type moves up by 10 while the result
		// stays under getTypeCount(0). For example, with a count of 30, type 5 becomes 15 and type
		// 25 stays 25.
		if (version <= 2) {
			AppLogger.logInfo(TAG, "update applicances type!");
			for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
				for (DeviceGroup devGroup : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
					for (Channel jackItem : (List<Channel>) devGroup.getChannels()) {
						Jack temp = jackItem.getJack();
						boolean isUpdate = false;
						int ionType = temp.getApplianceType();
						int iofType = temp.getAppliance2Type();
						// A jack row is written back only when either appliance changed.
						if (ionType != 0 && ionType + 10 < appliancesResource.getTypeCount(0)) {
							ionType += 10;
							temp.setApplianceType(ionType);
							isUpdate = true;
						}
						// The second appliance is shifted only for dev types 0 and 1.
						if (temp.getDevType() == 0 || temp.getDevType() == 1) {
							if (iofType != 0 && iofType + 10 < appliancesResource.getTypeCount(0)) {
								ionType = iofType + 10;
								temp.setAppliance2Type(ionType);
								isUpdate = true;
							}
						}

						if (isUpdate) {
							mJackDB.update(temp);
						}
					}
				}
			}
		}

		// From version 3 or below, a new config row is inserted and mConfigDBInfo is reloaded with
		// whatever query returns.
		if(version <= 3){
			TextOption temp = new TextOption();
			mConfigDB.insert(temp);
			mConfigDBInfo = mConfigDB.query();
		}
	}

	/**
	 * Replaces mWifiDevDBInfoList with all mom rows and returns their count.
	 */
	public synchronized int readAllWifiDev() {

		mWifiDevDBInfoList = mWiFiDeviceDB.queryAll();
		return mWifiDevDBInfoList.size();
	}

	/**
	 * Builds one MomInfo from a mom row. It attaches scene rules with their controls, and groups
	 * of channels built from jacks sorted by index. Timers go onto their single relay's channel.
	 * Area IDs outside 1 to 50 are reset to 1, and devices with no jacks are deleted.
	 */
	public synchronized MomInfo readWifiDevDBInfo(DeviceInfo wifiDBInfo) {

		MomInfo wifiInfo = new MomInfo();
		wifiInfo.setDeviceInfo(wifiDBInfo);
		/**
		 * 处理设备表
		 */
		List devArray = mDevDB.queryBySN(wifiDBInfo.getName());
		/**
		 * 处理场景
		 */
		List sceneArray = mSceneDB.queryBySN(wifiDBInfo.getName());
		List<Rule> sceneGroup = new ArrayList<Rule>();
		// Each scene gets the controls stored under its user and scene name.
		for (Object item : sceneArray) {
			sceneGroup.add(new Rule((Scene) item, mSceneControlDB.queryByScene(((Scene) item).getUserName(), ((Scene) item).getSceneName())));
		}
		wifiInfo.setRules(sceneGroup);
		/**
		 * 取得所有通道
		 */
		List momJackList = mJackDB.queryBySN(wifiDBInfo.getName());
		// Sorting by jack index is what makes each device's jacks a run in the list, which the
		// grouping loop below depends on.
		Collections.sort(momJackList, new Comparator<Jack>() {
			public int compare(Jack obj, Jack other) {
				return obj.getJackIndex() - other.getJackIndex();
			}
		});

		// Example: a jack with area 0 or 51 is saved again with area 1.
		for (Object jackItem : momJackList) {
			if (((Jack) jackItem).getAreaId() < 1
					|| ((Jack) jackItem).getAreaId() > 50) {
				((Jack) jackItem).setAreaId(1);
				mJackDB.update((Jack) jackItem);
			}
		}

		List<DeviceGroup> deviceList = new ArrayList<DeviceGroup>();
		Iterator<Device> devIter = devArray.iterator();
		int index = 0;
		// Pass one drops devices whose dev ID has no jack at all and repairs device areas the same
		// way as jack areas.
		while (devIter.hasNext()) {
			Device devItem = devIter.next();

			index = 0;
			while (index < momJackList.size()) {
				if (((Jack) momJackList.get(index)).getDevID() == devItem.getDevID()) {
					break;
				}
				index++;
			}
			// Checked again after the loop because index equals the list size when no jack
			// matched.
			boolean contain = index < momJackList.size() && ((Jack) momJackList.get(index)).getDevID() == devItem.getDevID();

			if (!contain) {
				AppLogger.logInfo(TAG, "Current dev DB do not contain valid jack");
				mDevDB.delete(devItem);
				devIter.remove();
			}

			// A removed device is still repaired here; only its in-memory object is touched.
			if (devItem.getAreaId() < 1 || devItem.getAreaId() > 50) {
				devItem.setAreaId(1);
				mDevDB.update(devItem);
			}
		}

		// Pass two builds one group per remaining device from the run of its jacks.
		for (Device devItem : (List<Device>) devArray) {

			DeviceGroup devTimerGroup = new DeviceGroup();
			devTimerGroup.setDevice(devItem);
			boolean valid = false;
			index = 0;
			while (index < momJackList.size()) {
				if (((Jack) momJackList.get(index)).getDevID() == devItem.getDevID()) {
					break;
				}
				index++;
			}

			// Only the consecutive run is taken; for example, dev 7 with jacks 1 to 3 and dev 8
			// with jacks 4 to 6 give groups from list positions 0 to 2 and 3 to 5.
			while (index < momJackList.size() && ((Jack) momJackList.get(index)).getDevID() == devItem.getDevID()) {
				Channel item = new Channel();
				item.setJack((Jack) momJackList.get(index));
				devTimerGroup.getChannels().add(item);
				valid = true;
				index++;
			}

			if (valid) {
				deviceList.add(devTimerGroup);
			} else {
				AppLogger.logInfo(TAG, "Current area do not contain valid jack");
				mDevDB.delete(devItem);
				deviceList.remove(devItem);
			}
		}
		wifiInfo.setDeviceGroups(deviceList);
		wifiInfo.setDevices(devArray);

		// Timers are read by the mom's name and matched to channels after all groups exist.
		List timerArray = mTimerDB.queryBySN(wifiInfo.getDeviceInfo().getName());
		for(Object timer: timerArray){
			int weekMask = 0;
			int weekKey = -1;
			for (int i = 0; i < ((TimerConfig)timer).getRelayMask().size(); i++) {
				if ((Boolean) ((TimerConfig)timer).getRelayMask().get(i)) {
					weekMask++;
					// Here weekKey is the zero-based bit and 1 is added at the lookup, giving the
					// same 1-based jack index as in addTiming.
					weekKey = i;
				}
			}
			if (weekMask == 1) {
				// Every group is asked, so the timer is attached to each channel that findChannel
				// returns for its dev type and jack.
				for(DeviceGroup group: (List<DeviceGroup>) wifiInfo.getDeviceGroups()){
					Channel jackTimerItem = group.findChannel(((TimerConfig)timer).getDevType(),
							weekKey + 1);

					if (jackTimerItem != null) {
						jackTimerItem.addTimer((TimerConfig)timer);
					}
				}
			}
		}
		return wifiInfo;
	}

	/**
	 * Changes memory only: every jack gets state 2 and switching false, and every group goes
	 * offline.
	 */
	public synchronized void resetAllJackState() {
		writeLock();
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			for (DeviceGroup group : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
				for (Channel item : (List<Channel>) group.getChannels()) {
					item.getJack().setState(2);
					item.getJack().setSwitching(false);
				}
				group.setOnline(false);
			}
		}
		writeUnLock();
	}

	/**
	 * Stores a clone of the rule, or null when given null.
	 */
	public synchronized void setConfiguringSceneInfo(Rule sceneInfo) {

		if (sceneInfo != null) {
			this.configuringSceneInfo = (Rule) sceneInfo.clone();
		} else {
			this.configuringSceneInfo = null;
		}

	}

	/**
	 * Selects the mom whose serial equals deviceSN, then its group of dev type 0 at start jack 1.
	 * If no group matches, the device and group selections keep their old values.
	 */
	public synchronized void setCurData(String deviceSN) {
		writeLock();
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			// The argument is compared with the serial, not with the mom's name.
			if (wifiInfo.getDeviceInfo().getSerial().equals(deviceSN)) {
				setCurWifiDevInfo(wifiInfo);
				for (DeviceGroup item : (List<DeviceGroup>) getCurWifiDevInfo().getDeviceGroups()) {
					if (item.getStartJackID() == 1) {
						if (item.getDevType() == 0) {
							curDevJackInfo = item;
							curDevDBInfo = curDevJackInfo.getDevice();
							break;
						}
					}
				}
				break;
			}
		}
		writeUnLock();
	}

	/**
	 * Sets only the device; curDevJackInfo is left as it was.
	 */
	public synchronized void setCurDevDBInfo(Device curDevDBInfo) {
		this.curDevDBInfo = curDevDBInfo;
	}

	/**
	 * Moves the current group's device and all of its jacks to areaID and saves each row. Nothing
	 * happens when no group is selected.
	 */
	public synchronized void setCurDevInfor(int areaID) {
		writeLock();
		if (curDevJackInfo != null) {
			curDevJackInfo.getDevice().setAreaId(areaID);
			curDevDBInfo = curDevJackInfo.getDevice();
			mDevDB.update(curDevDBInfo);
			for (Channel item : (List<Channel>) curDevJackInfo.getChannels()) {

				item.getJack().setAreaId(areaID);
				mJackDB.update(item.getJack());
			}
		}
		writeUnLock();
	}

	/**
	 * Sets the group, then selects the device with the same dev ID in the current mom. A current
	 * mom is required whenever the group is not null. If no device matches, curDevDBInfo keeps its
	 * old value.
	 */
	public synchronized void setCurDevJackInfo(DeviceGroup curDevJackInfo) {
		writeLock();
		this.curDevJackInfo = curDevJackInfo;
		if (this.curDevJackInfo != null) {
			for (Device devItem : (List<Device>) getCurWifiDevInfo().getDevices()) {
				if (devItem.getDevID() == curDevJackInfo.getDevID()) {
					curDevDBInfo = devItem;
					break;
				}
			}
		}
		writeUnLock();
	}

	/**
	 * Sets the visibility of the first jack of the current group with this index and saves it.
	 */
	public synchronized void setCurDevJackVisiable(int jackIndex, boolean isVisiable) {
		writeLock();
		if (curDevJackInfo != null) {
			for (Channel item : (List<Channel>) curDevJackInfo.getChannels()) {
				if (item.getJack().getJackIndex() == jackIndex) {
					item.getJack().setVisible(isVisiable);
					mJackDB.update(item.getJack());
					break;
				}
			}
		}
		writeUnLock();

	}

	/**
	 * Stores the reference under the write lock; no copy is made.
	 */
	public synchronized void setCurJackDBInfo(Jack curJackDBInfo) {
		writeLock();
		this.curJackDBInfo = curJackDBInfo;
		writeUnLock();
	}

	/**
	 * jackType 1 sets the first appliance and jackType 2 the second. Any other value changes
	 * nothing, though the row is still rewritten.
	 */
	public synchronized void setCurJackDBTypeName(int jackType, int typeID,
			String typeName) {
		writeLock();
		if (curJackDBInfo != null) {
			if (jackType == 1) {
				curJackDBInfo.setApplianceType(typeID);
				curJackDBInfo.setApplianceName(typeName);
			} else if (jackType == 2) {
				curJackDBInfo.setAppliance2Type(typeID);
				curJackDBInfo.setAppliance2Name(typeName);
			}
			mJackDB.update(curJackDBInfo);
		}
		writeUnLock();
	}

	/**
	 * Stores the reference as given; null is allowed.
	 */
	public synchronized void setCurWifiDevInfo(MomInfo curMomInfo) {
		this.curMomInfo = curMomInfo;
	}

	public synchronized void setObveRioProtocol(ConfigTask obveRioProtocol) {
		this.mObverioProtocol = obveRioProtocol;
	}

	/**
	 * Applies a downloaded configuration. If it has moms, devices and jacks, each step reconciles
	 * one table in order: areas, moms, devices, jacks, timers, scenes, then scene controls.
	 * Otherwise every mom, device, jack, scene, control and timer is wiped. A null configData does
	 * nothing.
	 */
	public synchronized void syncConfigData(ConfigData configData) {
		if (configData != null) {
			List areaDBInfoList = configData.getAreaList();
			List wifiDBInfoList = configData.getWifiList();
			List devDBInfoList = configData.getDevList();
			List jackDBInfoList = configData.getJackList();
			List timerDBInfoList = configData.getTimerList();
			List sceneInfoDBList = configData.getSceneList();
			List sceneControlDBInfoList = configData.getSceneControlList();
			// All three of these lists must be non-null and non-empty; the area, timer and scene
			// lists may be null.
			if (wifiDBInfoList != null && wifiDBInfoList.size() != 0 && devDBInfoList != null && devDBInfoList.size() != 0 && jackDBInfoList != null && jackDBInfoList.size() != 0) {
				writeLock();
				// The order matters: each step attaches to moms, groups or rules that an earlier
				// step created, for example controls to rules made by syncSceneData.
				syncAreaData(areaDBInfoList);
				syncWifiData(wifiDBInfoList);
				syncDeviceData(devDBInfoList);
				syncJackData(jackDBInfoList);
				syncTimerData(timerDBInfoList);
				syncSceneData(sceneInfoDBList);
				syncSceneControlData(sceneControlDBInfoList);
				writeUnLock();
			} else {
				// The wipe leaves users, areas and the config row untouched and clears every
				// current selection.
				writeLock();
				mWifiDevInfoList.setMomInfos(null);
				curMomInfo = null;
				curDevDBInfo = null;
				curDevJackInfo = null;
				curJackDBInfo = null;

				mWiFiDeviceDB.deleteAll();
				mDevDB.deleteAll();
				mJackDB.deleteAll();
				mSceneDB.deleteAll();
				mSceneControlDB.deleteAll();
				mTimerDB.deleteAll();
				writeUnLock();
			}
		}
	}

	/**
	 * Copies on/off values onto jacks and saves only the jacks whose value changed, with
	 * updateState. A null SN or list does nothing.
	 */
	public synchronized void syncOnOffStatus(String sn, int devType, List onlineStateList, List onOffStatusList) {
		if (sn == null || onlineStateList == null || onOffStatusList == null)
			return;

		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(sn);
		if (wifiInfo != null) {
			// Only positions present in both lists are used; for example, 4 online flags with 3
			// statuses touch positions 0 to 2.
			for (int i = 0; i < onlineStateList.size(); i++) {
				if (onOffStatusList.size() > i) {
					// The list position itself is passed to findJack as the jack index.
					Jack item = wifiInfo.findJack(devType, i);
					if (item != null
							&& item.getOnOffStatus() != ((Integer) onOffStatusList.get(i)).intValue()) {
						item.setOnOffStatus(((Integer) onOffStatusList.get(i)).intValue());
						mJackDB.updateState(item);
					}
				}
			}
		} else {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found mom " + sn + ", updateTimer fail!");
			return;
		}
		writeUnLock();
	}

	/**
	 * Merges timers read from a mom into its channels and deletes local timers the mom no longer
	 * has. When type is below 2, the array's keys are the full set of timer indexes. Otherwise
	 * localDownCountItem flags which indexes exist, and nothing is done when it is null.
	 */
	public synchronized void syncTimer(int type, String momSN, List localDownCountItem, SparseArray timerItemArray) {
		if (timerItemArray == null || mWifiDevInfoList == null || mTimerDB == null) {
			AppLogger.logError(TAG, "timerList: " + timerItemArray + "\n mWifiDevInfoList: + mWifiDevInfoList\n mTimerDB: " + mTimerDB);
			return;
		}

		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(momSN);
		if (wifiInfo == null) {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found mom " + momSN + ", updateTimer fail!");
			return;
		}

		// For type below 2, incoming timers are merged first, then any local timer whose index is
		// not a key of timerItemArray is deleted.
		if (type < 2) {
			int size = timerItemArray.size();

			for (int i = 0; i < size; i++) {

				TimerConfig timerItem = (TimerConfig) timerItemArray.valueAt(i);
				// checkWeekMask may rotate the week mask in place before the timer is compared or
				// stored.
				checkWeekMask(timerItem);

				// Only timers with exactly one relay are stored; others are logged and skipped.
				if (timerItem.getRelayCount() == 1) {
					// Example: a first active relay of 2 puts the timer on jack 3; with no active
					// relay the index is 0 and the timer is skipped.
					int jackIndex = timerItem.firstActiveIndex() + 1;
					if (jackIndex <= 0) {
						continue;
					}

					Channel jackTimerItem = null;
					int ryType = timerItem.getDevType();
					// A devType 1 timer whose index falls within the jack count of dev type 0 is
					// stored on the dev type 0 channel, and takes its dev type.
					if (ryType == 1 && (timerItem.firstActiveIndex() >= 0
							&& timerItem.firstActiveIndex() < DeviceTypes.getJacksPerDevice(0))) {
						jackTimerItem = wifiInfo.findChannel(0, jackIndex);
						timerItem.setDevType(0);
					} else {
						jackTimerItem = wifiInfo.findChannel(ryType, jackIndex);
					}

					if (jackTimerItem != null) {
						// The timer is matched by index: a new one is inserted and added, an
						// existing one is written only when equals reports a change.
						TimerConfig temp = jackTimerItem.getTimer(timerItem.getTimerIndex());
						if (temp == null) {
							AppLogger.logDebug(TAG, "Add timer: " + timerItem);
							mTimerDB.insert(timerItem);
							jackTimerItem.addTimer(timerItem);
						} else {
							// Both the row and the channel's copy are updated, so they match the
							// mom again.
							if (!temp.equals(timerItem)) {
								AppLogger.logDebug(TAG, "Update timer: " + timerItem);
								mTimerDB.update(timerItem);
								jackTimerItem.updateTimer(timerItem);
							}
						}
					}

				} else {
					AppLogger.logWarn(TAG, "This timer rlyMask set more than 1 bit");
					continue;
				}
			}

			// 如果本地的计时器index，没有查找到，移除
			for (DeviceGroup group : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
				for (Channel detailItem : (List<Channel>) group.getChannels()) {
					SparseArray timerArray = detailItem.getTimers();
					// k only moves on when nothing was removed, since removeAt shifts later
					// entries down by one.
					for (int k = 0; k < timerArray.size();) {
						if (timerItemArray.get(((TimerConfig) timerArray.valueAt(k))
								.getTimerIndex()) == null) {
							AppLogger.logDebug(TAG, "Del timer: " + timerArray.valueAt(k));
							mTimerDB.delete((TimerConfig) timerArray.valueAt(k));
							timerArray.removeAt(k);
						} else
							k++;
					}
				}
			}
		} else {
			// For other types the deletions run first, then the merge, against the flag list.
			if (localDownCountItem != null) {
				// 如果本地的计时器hour，存储次数没有查找到，移除
				for (DeviceGroup group : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
					for (Channel detailItem : (List<Channel>) group.getChannels()) {
						SparseArray timerArray = detailItem.getTimers();
						for (int k = 0; k < timerArray.size();) {
							int index = ((TimerConfig) timerArray.valueAt(k))
									.getTimerIndex();
							// Example: flags [true, false] keep timer 0 and delete timers 1, 2 and
							// up.
							if (localDownCountItem.size() <= index
									|| !(Boolean) localDownCountItem.get(index)) {
								AppLogger.logDebug(TAG, "Del timer: "
										+ timerArray.valueAt(k));
								mTimerDB.delete((TimerConfig) timerArray.valueAt(k));
								timerArray.removeAt(k);
							} else
								k++;
						}
					}
				}

				// The merge below matches the type below 2 branch step for step.
				int size = timerItemArray.size();

				for (int i = 0; i < size; i++) {

					TimerConfig timerItem = (TimerConfig) timerItemArray.valueAt(i);
					checkWeekMask(timerItem);

					if (timerItem.getRelayCount() == 1) {
						int jackIndex = timerItem.firstActiveIndex() + 1;
						if (jackIndex <= 0) {
							continue;
						}

						Channel jackTimerItem = null;
						int ryType = timerItem.getDevType();
						if (ryType == 1
								&& (timerItem.firstActiveIndex() >= 0 && timerItem.firstActiveIndex() < DeviceTypes
										.getJacksPerDevice(0))) {
							jackTimerItem = wifiInfo.findChannel(0, jackIndex);
							timerItem.setDevType(0);
						} else {
							jackTimerItem = wifiInfo.findChannel(ryType, jackIndex);
						}

						if (jackTimerItem != null) {
							TimerConfig temp = jackTimerItem.getTimer(timerItem.getTimerIndex());
							if (temp == null) {
								AppLogger.logDebug(TAG, "Add timer: " + timerItem);
								mTimerDB.insert(timerItem);
								jackTimerItem.addTimer(timerItem);

							} else {
								if (!temp.equals(timerItem)) {
									AppLogger.logDebug(TAG, "Update timer: " + timerItem);
									mTimerDB.update(timerItem);
									jackTimerItem.updateTimer(timerItem);
								}
							}
						}

					} else {
						AppLogger.logWarn(TAG, "This timer rlyMask set more than 1 bit");
						continue;
					}
				}
			}
		}

		writeUnLock();
	}

	/**
	 * Brings the local users in line with lists from the mom. Stored users of type 2 are checked
	 * against the user list and type 1 against the admin list. Any name not found is deleted, as
	 * is every user of a type whose list is null. Users still present are then rewritten with the
	 * incoming data.
	 */
	public synchronized void syncUserInfo(L2Data strangerData) {
		List userDataList = strangerData.getUserList();
		List adminDataList = strangerData.getAdminList();
		List deleteUserInfoList = new ArrayList();
		readLock();
		for (UserInfo userItem : (List<UserInfo>) mUserDBInfoList) {
			boolean hasDelete = false;
			// Type 0 users never take part, so they are never deleted here.
			if (userItem.getUserType() == 2) {
				if (userDataList != null) {
					hasDelete = true;
					for (UserData user : (List<UserData>) userDataList) {
						if (user.getUserName().equals(userItem.getUserName())) {
							hasDelete = false;
							break;
						}
					}
				} else {
					hasDelete = true;
				}
			} else if (userItem.getUserType() == 1) {
				if (adminDataList != null) {
					hasDelete = true;
					for (UserData user : (List<UserData>) adminDataList) {
						if (user.getUserName().equals(userItem.getUserName())) {
							hasDelete = false;
							break;
						}
					}
				} else {
					hasDelete = true;
				}
			}

			if (hasDelete) {
				deleteUserInfoList.add(userItem);
			}
		}

		// Deletions happen after the read lock is released, as delUser takes the write lock.
		readUnLock();
		for (UserInfo item : (List<UserInfo>) deleteUserInfoList) {
			delUser(item.getUserType(), item.getUserName());
		}

		List addUserInfoList = new ArrayList();
		List editUserInfoList = new ArrayList();

		// Names already stored become UserInfo edits of type 2 for users and type 1 for admins.
		readLock();
		for (UserData userItem : (List<UserData>) userDataList) {
			for (UserInfo user : (List<UserInfo>) mUserDBInfoList) {
				if (user.getUserName().equals(userItem.getUserName())) {
					editUserInfoList.add(new UserInfo(2, userItem.getUserName(),
							userItem.getPassword(), userItem.getNickName(), userItem.getAvatarsPath()));
					break;
				}
			}
		}

		for (UserData userItem : (List<UserData>) adminDataList) {
			for (UserInfo user : (List<UserInfo>) mUserDBInfoList) {
				if (user.getUserName().equals(userItem.getUserName())) {
					editUserInfoList.add(new UserInfo(1, userItem.getUserName(),
							userItem.getPassword(), userItem.getNickName(), userItem.getAvatarsPath()));
					break;
				}
			}
		}

		readUnLock();

		for (UserInfo item : (List<UserInfo>) addUserInfoList) {
			createUser(item.getUserType(), item.getUserName(), item.getPassword(), item.getNickName(), item.getAvatarsPath(), item.getFactoryId(), false);
		}

		// Each edit goes through updateUser, which replaces the matching entry and row.
		for (UserInfo item : (List<UserInfo>) editUserInfoList) {
			updateUser(item);
		}
	}

	/**
	 * Adds one mom with fixed sample values and one member of dev type 20 at start jack 1, dev
	 * index 0.
	 */
	public void testAddSample() {
		addDefaultWifiDevWithSN("1234567890123456", "FFFFFFFFFFFF", "EE", "SB123456",
				AppConfig.getFirmwareId(mApplication), 0x0065);
		addDefaultSonMember(0x0065, "1234567890123456", 20,
				1, 0, false);
	}

	/**
	 * Saves an area row, then copies it onto the first cached area with the same ID, whatever its
	 * user. A null area does nothing.
	 */
	public synchronized void updateAreaDB(Area areaDBInfo) {
		if (areaDBInfo != null) {

			mAreaDB.update(areaDBInfo);
			for (Object item : mAreaDBInfoList) {
				if (((Area) item).getAreaId() == areaDBInfo.getAreaId()) {

					((Area) item).copyFrom(areaDBInfo);
					break;
				}
			}
		}

	}

	/**
	 * Not synchronized. Copies the new values into the held config object and saves that object,
	 * so the held reference stays valid.
	 */
	public void updateConfigDB(TextOption configDBInfoNew) {

		if (null != configDBInfoNew) {
			mConfigDBInfo.copyFrom(configDBInfoNew);
			mConfigDB.update(mConfigDBInfo);
		}
	}

	/**
	 * Writes a new device name and area to the current device and the current group's device. Only
	 * curDevDBInfo's row is saved.
	 */
	public synchronized void updateCurDevJackInfo(Device deviceInfo) {
		writeLock();
		if (curDevDBInfo != null) {
			curDevDBInfo.setDevName(deviceInfo.getDevName());
			curDevDBInfo.setAreaId(deviceInfo.getAreaId());
			mDevDB.update(curDevDBInfo);
		}

		// The group's device is changed in memory only; it is often the same object as
		// curDevDBInfo.
		if (curDevJackInfo != null) {
			curDevJackInfo.getDevice().setDevName(deviceInfo.getDevName());
			curDevJackInfo.getDevice().setAreaId(deviceInfo.getAreaId());
		}
		writeUnLock();
	}

	/**
	 * Copies into the current jack in memory only; no row is written.
	 */
	public synchronized void updateCurJackDBInfo(Jack curJackDBInfo) {
		writeLock();
		if (this.curJackDBInfo != null) {
			this.curJackDBInfo.copyFrom(curJackDBInfo);
		}
		writeUnLock();
	}

	/**
	 * Copies six fields into the current mom's DeviceInfo, then saves it through updateWifiDev.
	 * Nothing happens when there is no current mom.
	 */
	public synchronized void updateCurWifiDevDBInfo(DeviceInfo wifiInfo) {
		if (getCurWifiDevInfo() != null) {
			writeLock();
			getCurWifiDevInfo().getDeviceInfo().setSerial(wifiInfo.getSerial());
			getCurWifiDevInfo().getDeviceInfo().setName(wifiInfo.getName());
			getCurWifiDevInfo().getDeviceInfo().setMomName(wifiInfo.getMomName());
			getCurWifiDevInfo().getDeviceInfo().setFactoryId(wifiInfo.getFactoryId());
			getCurWifiDevInfo().getDeviceInfo().setMacAddr(wifiInfo.getMacAddr());
			getCurWifiDevInfo().getDeviceInfo().setSsid(wifiInfo.getSsid());
			// The lock is released before updateWifiDev, which takes it again; it matches the mom
			// by the name just written.
			writeUnLock();
			updateWifiDev(getCurWifiDevInfo().getDeviceInfo());
		}
	}

	/**
	 * Saves a device row, then copies its name and area onto the device entry and group with the
	 * same dev ID. It also moves every jack of that group to the new area, saving each jack.
	 */
	public synchronized void updateDev(Device deviceInfo) {
		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(deviceInfo.getSn());
		if (wifiInfo != null) {
			mDevDB.update(deviceInfo);
			for (Device item : (List<Device>) wifiInfo.getDevices()) {
				if (item.getDevID() == deviceInfo.getDevID()) {
					item.setDevName(deviceInfo.getDevName());
					item.setAreaId(deviceInfo.getAreaId());
					break;
				}
			}

			// The jack area updates reach the table; the device list entry is changed in memory
			// only.
			for (DeviceGroup item : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
				if (item.getDevice().getDevID() == deviceInfo.getDevID()) {
					item.getDevice().setDevName(deviceInfo.getDevName());
					item.getDevice().setAreaId(deviceInfo.getAreaId());
					for (Channel channel : (List<Channel>) item.getChannels()) {

						channel.getJack().setAreaId(deviceInfo.getAreaId());
						mJackDB.update(channel.getJack());
					}
					break;
				}

			}
		}
		writeUnLock();
	}

	/**
	 * Updates the remark of a dimmer shortcut on one jack and saves it, relying on the write lock
	 * alone.
	 */
	public void updateDimmerShortCutRemart(String momSN, int devType, int jackIndex, DimmerLevel dimmerLevel) {

		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(momSN);
		if (wifiInfo == null) {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found mom " + momSN + ", updateTimer fail!");
		} else {
			Channel listInfo = wifiInfo.findChannel(devType, jackIndex);
			if (listInfo == null) {
				writeUnLock();
				AppLogger.logError(TAG, "Can not found devType " + devType + ", jackIndex " + jackIndex + " from sn " + momSN);
			} else {
				listInfo.getJack().updateDimmerShortCutRemark(dimmerLevel);
				mJackDB.updateShortCut(listInfo.getJack());
				writeUnLock();
			}
		}
	}

	/**
	 * Saves a jack row, then copies it onto the channel with the same dev type and jack index in
	 * each group of its mom.
	 */
	public synchronized void updateJack(Jack jackDBInfo) {
		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(jackDBInfo.getSn());
		if (wifiInfo != null) {
			mJackDB.update(jackDBInfo);
			// Every group is asked, so each channel findChannel returns is updated.
			for (DeviceGroup group : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
				Channel jack = group.findChannel(jackDBInfo.getDevType(), jackDBInfo.getJackIndex());
				if (jack != null) {
					jack.getJack().copyFrom(jackDBInfo);
				}
			}

			writeUnLock();
		} else {
			writeUnLock();
			AppLogger.logError(TAG, "updateJack: Can not found SN " + jackDBInfo.getSn() + ", updateJack Fail!");
			return;
		}
	}

	/**
	 * Saves the jack's state, then sets the in-memory state from getMode() on the matching channel
	 * of each group. Groups without the channel are logged and skipped.
	 */
	public synchronized void updateJackState(Jack jackDBInfo){
		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(jackDBInfo.getSn());
		if (wifiInfo != null) {
			mJackDB.updateState(jackDBInfo);
			Channel jack = null;
			for(DeviceGroup group: (List<DeviceGroup>) wifiInfo.getDeviceGroups()){
				jack = group.findChannel(jackDBInfo.getDevType(), jackDBInfo.getJackIndex());
				if (jack == null) {
					AppLogger.logError(TAG, "updateJackState: Can not found devType:" + jackDBInfo.getDevType() + ", jackID:" + jackDBInfo.getJackIndex());
					continue;
				}
				jack.getJack().setState(jackDBInfo.getMode());
			}
			
			writeUnLock();
		} else {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found SN " + jackDBInfo.getSn() + ", updateJack Fail!");
			return;
		}
	}
	
	/**
	 * The first parameter is compared with group dev types. The method updates the member's device
	 * name and area, then the appliance fields and visibility of one of its jacks. It returns once
	 * that jack has been saved through updateJack.
	 */
	public synchronized void updateMember(int momType, String momID,
			int startJackID, DeviceState devState, int devIndex) {
		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(momID);
		Device temp = null;
		if (wifiInfo != null) {
			for (DeviceGroup item : (List<DeviceGroup>) wifiInfo.getDeviceGroups()) {
				// The device is taken from the first group of this type and start jack.
				if (item.getDevType() == momType) {
					if (item.getStartJackID() == startJackID) {
						temp = item.getDevice();
						break;
					}
				}
			}
		}
		if (temp != null) {
			temp.setDevName(devState.getName());
			temp.setAreaId(devState.getAreaID());
			mDevDB.update(temp);
			// The device list entry is updated in memory to match the saved group device.
			for (Device item : (List<Device>) wifiInfo.getDevices()) {
				if (item.getDevID() == temp.getDevID()) {
					item.setDevName(temp.getDevName());
					item.setAreaId(temp.getAreaId());
					break;
				}
			}

			DeviceGroup groupItem = wifiInfo.findDeviceGroup(momType, startJackID);
			if (groupItem != null) {
				List detailList = groupItem.getChannels();
				if (detailList != null) {
					// Tries jack indexes startJackID to startJackID + jackCount - 1 in order and
					// stops at the first that exists; for example, with startJackID 4, a present
					// jack 4 is the only one changed.
					int jackCount = DeviceTypes.getJacksPerDevice(momType);
					for (int i = 0; i < jackCount; i++) {
						for (Channel item : (List<Channel>) detailList) {
							if (item.getJack().getJackIndex() == startJackID + i) {
								// For types 0 and 1 the first appliance uses entry 2i, while the
								// second always uses icon and name entry 3.
								if (momType == 0
										|| momType == 1) {
									item.getJack().setApplianceType(((Integer) devState.getIconIDs().get(2 * i)).intValue());
									item.getJack().setApplianceName((String) devState.getNames().get(2 * i));
									item.getJack().setAppliance2Type(((Integer) devState.getIconIDs().get(3)).intValue());
									item.getJack().setAppliance2Name((String) devState.getNames().get(3));
								} else {
									item.getJack().setApplianceType(((Integer) devState.getIconIDs().get(i)).intValue());
									item.getJack().setApplianceName((String) devState.getNames().get(i));
								}

								item.getJack().setVisible(((Boolean) devState.getOnlineStates().get(i)).booleanValue());
								// The write lock is released before updateJack takes it again and
								// saves the jack.
								writeUnLock();
								updateJack(item.getJack());
								return;
							}
						}
					}
				} else {
					AppLogger.logError(TAG, "Can not found jackTimerList with devType: " + momType + ", startJackID: " + startJackID);
					writeUnLock();
					return;
				}
			} else {
				AppLogger.logError(TAG, "Can not found jackTimerList with devType: " + momType + ", startJackID: " + startJackID);
				writeUnLock();
				return;
			}
		} else {
			writeUnLock();

			AppLogger.logError(TAG, "startJackID: " + startJackID + "is not exist!");
			return;
		}
		writeUnLock();
	}
	
	/**
	 * Sets the nickname on every entry with this name and saves each one.
	 */
	public synchronized void updateNickName(String userName, String nickName) {

		writeLock();
		for(UserInfo userItem: (List<UserInfo>)mUserDBInfoList){
			if (userItem.getUserName().equals(userName)) {
				userItem.setNickName(nickName);
				mUserDB.update(userItem);
			}
		}
		writeUnLock();
	}

	
	/**
	 * Copies per-slot online flags onto member groups and their jacks, in memory only. Returns
	 * true when any group changed, and false for a null argument or an unknown mom.
	 */
	public synchronized boolean updateOnlineStatus(String sn, int devType, List
			onlineStatusList) {
		if (sn == null || onlineStatusList == null)
			return false;

		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(sn);
		boolean isUpdated = false;
		if (wifiInfo != null) {
			int index = 0;
			int jackCount = DeviceTypes.getJacksPerDevice(devType);
			for (int i = 0; i < onlineStatusList.size(); i++) {

				if (i == 0) {
					if (devType == 0 
							|| devType == 1) {
						continue;
					}
				}

				// Slot i maps to start jack jacksPerDevice × i + 1; for example, with 4 jacks per
				// device, slot 2 is the group at start jack 9. Slot 0 is skipped for dev types 0
				// and 1.
				index = jackCount * i + 1;
				DeviceGroup device = wifiInfo.findDeviceGroup(devType, index);
				if (device == null) {
					continue;
				}

				// Only a changed flag touches the group; each of its jacks gets the inverse as its
				// offline flag.
				if (((Boolean) onlineStatusList.get(i)).booleanValue() != device.isOnline()) {

					device.setOnline(((Boolean) onlineStatusList.get(i)).booleanValue());
					for (Channel deviceTimer : (List<Channel>) device.getChannels()) {
						deviceTimer.getJack().setOffline(!((Boolean) onlineStatusList.get(i)).booleanValue());
					}
					isUpdated = true;
				}
			}

			writeUnLock();
			return isUpdated;
		} else {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found SN " + sn + ", updateOnlineStatus Fail!");
			return false;
		}
	}

	/**
	 * Replaces a scene and all of its controls. A null scene or list is logged and ignored.
	 */
	public synchronized void updateScene(Scene sceneDBInfo, List list) {
		if (sceneDBInfo == null || list == null) {
			AppLogger.logError(TAG, "updateScene Error! sceneDBInfo:" + sceneDBInfo + ", sceneControlDBInfoList:" + list);
			return;
		}

		writeLock();
		mSceneDB.update(sceneDBInfo);
		// Old controls are deleted by user and scene name, then the new list is stamped with the
		// scene name and inserted.
		mSceneControlDB.deleteByScene(sceneDBInfo.getUserName(), sceneDBInfo.getSceneName());
		for (SceneControl item : (List<SceneControl>) list) {
			item.setSceneName(sceneDBInfo.getSceneName());
		}
		mSceneControlDB.insertAll(list);

		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(sceneDBInfo.getSn());
		if (wifiInfo != null) {
			boolean isItemExist = false;
			// The first rule with the same user and scene name takes the figure type and the new
			// list; if none matches, a new rule is added.
			for (Rule temp : (List<Rule>) wifiInfo.getRules()) {
				if (temp.getScene().getUserName().equals(sceneDBInfo.getUserName())) {
					if (temp.getScene().getSceneName().equals(sceneDBInfo.getSceneName())) {
						temp.getScene().setSceneName(sceneDBInfo.getSceneName());
						temp.getScene().setFigureType(sceneDBInfo.getFigureType());
						temp.setSceneControls(list);
						isItemExist = true;
						break;
					}
				}
			}

			// The caller's list object is kept by the rule, as in addScene.
			if (isItemExist == false) {
				Rule addNewItem = new Rule();
				addNewItem.setScene(sceneDBInfo);
				addNewItem.setSceneControls(list);
				wifiInfo.getRules().add(addNewItem);
			}
		}
		writeUnLock();
	}

	/**
	 * Renames a scene and its controls in memory and in both tables. The old name is taken from
	 * the passed scene, and the caller's object is renamed as well.
	 */
	public synchronized void updateSceneName(Scene sceneDBInfo, String sceneNameNew) {
		writeLock();
		String sceneOld = sceneDBInfo.getSceneName();

		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			if (wifiInfo.getDeviceInfo().getName().equals(sceneDBInfo.getSn())) {
				for (Rule temp : (List<Rule>) wifiInfo.getRules()) {
					// In memory the first rule with the old name is renamed, whatever its user;
					// the table renames use the user name as well.
					if (temp.getScene().getSceneName().equals(sceneOld)) {
						temp.getScene().setSceneName(sceneNameNew);
						temp.getScene().setFigureType(sceneDBInfo.getFigureType());
						for (SceneControl item : (List<SceneControl>) temp.getSceneControls()) {
							item.setSceneName(sceneNameNew);
						}
						break;
					}
				}
				break;
			}
		}
		// The caller's scene object is renamed too, before the table updates.
		sceneDBInfo.setSceneName(sceneNameNew);
		mSceneDB.renameScene(sceneDBInfo.getUserName(), sceneOld, sceneNameNew);
		mSceneControlDB.renameScene(sceneDBInfo.getUserName(), sceneOld, sceneNameNew);
		writeUnLock();
	}

	/**
	 * Saves a timer row and, when exactly one relay is set, updates the copy on that channel. The
	 * relay count and jack index work as in addTiming.
	 */
	public synchronized void updateTimer(TimerConfig timerDBInfo) {
		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(timerDBInfo.getSn());
		if (wifiInfo != null) {

			mTimerDB.update(timerDBInfo);
			int weekMask = 0;
			int weekKey = -1;
			for (int i = 0; i < timerDBInfo.getRelayMask().size(); i++) {
				if ((Boolean) timerDBInfo.getRelayMask().get(i)) {
					weekMask++;
					weekKey = i + 1;
				}
			}

			if (weekMask == 1) {
				Channel timer = wifiInfo.findChannel(timerDBInfo.getDevType(), weekKey);
				timer.updateTimer(timerDBInfo);

			}
			writeUnLock();
		} else {
			writeUnLock();
			AppLogger.logError(TAG, "Can not found mom " + timerDBInfo.getSn() + ", updateTimer fail!");
		}
	}

	/**
	 * Copies the data onto the first entry with the same name and saves it; the row is updated
	 * even when no entry matched.
	 */
	public synchronized void updateUser(UserInfo user) {
		writeLock();
		for(UserInfo userItem: (List<UserInfo>)mUserDBInfoList){
			if (userItem.getUserName().equals(user.getUserName())) {
				userItem.copyFrom(user);
				break;
			}
		}
		// The row is written from the passed object, not the cached one.
		mUserDB.update(user);
		writeUnLock();
	}

	/**
	 * Sets the password on every entry with this name and saves each one.
	 */
	public synchronized void updateUserPWD(String userName, String password) {

		writeLock();
		for(UserInfo userItem : (List<UserInfo>)mUserDBInfoList){
			if (userItem.getUserName().equals(userName)) {
				userItem.setPassword(password);
				mUserDB.update(userItem);
			}
		}
		writeUnLock();
	}

	/**
	 * Updates a mom row found by macAdd: its SSID becomes newName and its MAC field becomes
	 * description. The mom with the same name in memory gets the same values.
	 */
	public synchronized void updateWIFI(String macAdd, String newName, String description) {
		writeLock();
		// queryBySN is called with macAdd, so the argument must be a mom's SN.
		DeviceInfo wifiDBInfo = mWiFiDeviceDB.queryBySN(macAdd);
		wifiDBInfo.setSsid(newName);
		wifiDBInfo.setMacAddr(description);
		mWiFiDeviceDB.update(wifiDBInfo);
		for (MomInfo wifiInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			if (wifiInfo.getDeviceInfo().getName().equals(wifiDBInfo.getName())) {
				wifiInfo.getDeviceInfo().setSsid(newName);
				wifiInfo.getDeviceInfo().setMacAddr(description);
				break;
			}
		}
		writeUnLock();
	}

	/**
	 * Saves the whole DeviceInfo. It then copies nine fields onto the mom with the same name in
	 * memory, leaving serial, factory ID and user name there unchanged.
	 */
	public synchronized void updateWifiDev(DeviceInfo wifiInfo) {
		writeLock();
		mWiFiDeviceDB.update(wifiInfo);
		for (MomInfo tempInfo : (List<MomInfo>) mWifiDevInfoList.getMomInfos()) {
			if (tempInfo.getDeviceInfo().getName().equals(wifiInfo.getName())) {
				tempInfo.getDeviceInfo().setMomName(wifiInfo.getMomName());
				tempInfo.getDeviceInfo().setSsid(wifiInfo.getSsid());
				tempInfo.getDeviceInfo().setMacAddr(wifiInfo.getMacAddr());

				tempInfo.getDeviceInfo().setNickName(wifiInfo.getNickName());
				tempInfo.getDeviceInfo().setUpdateTime(wifiInfo.getUpdateTime());

				tempInfo.getDeviceInfo().setTimeZone(wifiInfo.getTimeZone());
				tempInfo.getDeviceInfo().setHardwareId(wifiInfo.getHardwareId());
				tempInfo.getDeviceInfo().setProductionId(wifiInfo.getProductionId());
				break;
			}
		}
		writeUnLock();
	}

	/**
	 * Writes only the non-null arguments into the mom's own DeviceInfo and saves it; an unknown SN
	 * does nothing.
	 */
	public synchronized void updateWifiDev(String deviceSN, String momName,
			String wifiName, String wifiAddress) {
		writeLock();

		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(deviceSN);
		if (wifiInfo == null) {
			writeUnLock();
			return;
		}

		DeviceInfo wifiDBInfo = wifiInfo.getDeviceInfo();
		if (null != wifiName) {
			wifiDBInfo.setSsid(wifiName);
		}
		if (null != wifiAddress) {
			wifiDBInfo.setMacAddr(wifiAddress);
		}
		if(null != momName)
			wifiDBInfo.setMomName(momName);
		
		mWiFiDeviceDB.update(wifiDBInfo);

		writeUnLock();
	}

	/**
	 * Sets and saves the factory ID; returns false for a null SN or an unknown mom.
	 */
	public synchronized boolean updateWifiDevFactoryID(String wifiSN, int factoryID) {
		if (wifiSN == null)
			return false;

		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(wifiSN);
		if (wifiInfo == null) {
			writeUnLock();
			return false;
		}

		wifiInfo.getDeviceInfo().setFactoryId(factoryID);
		mWiFiDeviceDB.update(wifiInfo.getDeviceInfo());
		writeUnLock();
		return true;
	}

	/**
	 * Sets and saves the hardware ID; returns false for a null SN or an unknown mom.
	 */
	public synchronized boolean updateWifiDevHardwareID(String wifiSN, int hardwareID) {
		if (wifiSN == null)
			return false;
		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(wifiSN);
		if (wifiInfo == null) {
			writeUnLock();
			return false;
		}

		wifiInfo.getDeviceInfo().setHardwareId(hardwareID);
		mWiFiDeviceDB.update(wifiInfo.getDeviceInfo());
		writeUnLock();

		return true;
	}

	/**
	 * Renames the mom row found by SN, then the mom in memory when it exists; a null argument does
	 * nothing.
	 */
	public synchronized void updateWifiDevName(String wifiSN, String wifiName) {
		if (wifiSN == null || wifiName == null)
			return;
		writeLock();
		DeviceInfo wifiDBInfo = mWiFiDeviceDB.queryBySN(wifiSN);
		wifiDBInfo.setMomName(wifiName);

		mWiFiDeviceDB.update(wifiDBInfo);
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(wifiSN);
		if (wifiInfo == null) {
			writeUnLock();
		} else {
			wifiInfo.getDeviceInfo().setMomName(wifiName);
			writeUnLock();
		}
	}

	/**
	 * Sets and saves the production ID; returns false for a null SN or an unknown mom.
	 */
	public synchronized boolean updateWifiDevProductionID(String wifiSN, int productionID) {
		if (wifiSN == null)
			return false;

		writeLock();
		MomInfo wifiInfo = mWifiDevInfoList.findMomInfo(wifiSN);
		if (wifiInfo == null) {
			writeUnLock();
			return false;
		}

		wifiInfo.getDeviceInfo().setProductionId(productionID);

		mWiFiDeviceDB.update(wifiInfo.getDeviceInfo());
		writeUnLock();

		return true;
	}

	/**
	 * Set through setObveRioProtocol; deleteWifiDev checks it for null, since it may still be
	 * unset.
	 */
	private ConfigTask mObverioProtocol;

}
