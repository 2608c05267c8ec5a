/*
 * Stores device records in the WiFiDevice table of an SQLite database opened through
 * DatabaseHelper, and maps each row to a DeviceInfo. The constructor opens a writable and a
 * readable handle. Every later query or write first reopens its handle through the helper if it is
 * null or closed, so calls made after close() open the database again. Reads build objects through
 * readDevice, and most reads and writes pass the record to logDevice. insert looks the serial up
 * first and hands serials it finds to update, and rows whose operationState is 2 are hidden from
 * that lookup and from queryAll.
 */
package com.obverio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obverio.log.AppLogger;
import com.obverio.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiDeviceDao {
	private SQLiteDatabase writableDb;
	private SQLiteDatabase readableDb;
	private DatabaseHelper dbHelper;
	/**
	 * Used only as the log tag passed to AppLogger; the table name is written directly into each
	 * SQL string.
	 */
	private String dbName = "WiFiDeviceDB";

	public WifiDeviceDao(Context context) {
		dbHelper = new DatabaseHelper(context);
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}

	/**
	 * Reads the row the cursor already points at, so callers move the cursor first. The sn,
	 * momName, wiFiSSID, wiFiPWD and macAddr columns go to setName, setSsid, setMomName,
	 * setMacAddr and setSerial, the same pairing that insert and update use when writing, so a
	 * stored device reads back with the values it was saved with.
	 */
	private DeviceInfo readDevice(Cursor cursor) {
		DeviceInfo device = new DeviceInfo();
		device.setName(cursor.getString(cursor
				.getColumnIndex("sn")));
		device.setSsid(cursor.getString(cursor
				.getColumnIndex("momName")));
		device.setMomName(cursor.getString(cursor
				.getColumnIndex("wiFiSSID")));
		device.setMacAddr(cursor.getString(cursor
				.getColumnIndex("wiFiPWD")));
		device.setSerial(cursor.getString(cursor
				.getColumnIndex("macAddr")));
		device.setFactoryId(cursor.getInt(cursor
				.getColumnIndex("factoryID")));
		device.setProductionId(cursor.getInt(cursor
				.getColumnIndex("productionID")));
		device.setHardwareId(cursor.getInt(cursor
				.getColumnIndex("hardwareID")));
		device.setDeviceTypeId(cursor.getInt(cursor
				.getColumnIndex("devType")));
		device.setProtocolVersion(cursor.getInt(cursor
				.getColumnIndex("protocolVersion")));
		device.setUserName(cursor.getString(cursor
				.getColumnIndex("userName")));
		device.setOperationState(cursor.getInt(cursor
				.getColumnIndex("operationState")));
		return device;
	}

	/**
	 * Writes every field except the password to the SQL log under the given tag; the password slot
	 * is always printed as ***.
	 */
	private void logDevice(String tag, DeviceInfo device) {
		AppLogger.logSql(dbName, "[" + tag + "]" + "\tsn: "
				+ device.getName() + ", userName:" + device.getUserName()
				+ ", wiFiDevName: " + device.getSsid() + ", wifi ssid: "
				+ device.getMomName() + ", wifi pwd: ***"
				+ ", macAddr: " + device.getSerial() + ", factoryID: "
				+ device.getFactoryId() + ", ProductionID: "
				+ device.getProductionId() + ", HardwareID: "
				+ device.getHardwareId() + ", devType: "
				+ device.getDeviceType() + ", OperationState:"
				+ device.getOperationState() + ", protocolVersion:"
				+ device.getProtocolVersion());
	}

	/**
	 * Returns the first row with this serial whose operationState is not 2, or null when none
	 * matches; the cursor is closed on both branches. The state is passed as the string "2"
	 * because rawQuery takes its arguments as a String array.
	 */
	private DeviceInfo queryDeviceBySn(String serial) {
		if (readableDb == null || !readableDb.isOpen()) {
			readableDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readableDb
				.rawQuery(
						"select * from WiFiDevice where sn =? and operationState !=? ",
						new String[] { serial, "2" });
		DeviceInfo device = null;
		if (cursor.moveToFirst()) {
			device = readDevice(cursor);
			cursor.close();
		} else {
			cursor.close();
		}
		return device;
	}

	public DeviceInfo queryBySN(String serial) {
		return queryDeviceBySn(serial);
	}

	/**
	 * Lists every row except those with operationState 2 and logs each one; an empty table gives
	 * an empty list, never null.
	 */
	public List<DeviceInfo> queryAll() {
		List devices = new ArrayList();

		if (readableDb == null || !readableDb.isOpen()) {
			readableDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readableDb.rawQuery(
				"select * from WiFiDevice where operationState !=? ",
				new String[] { "2" });
		while (cursor.moveToNext()) {
			DeviceInfo device = readDevice(cursor);
			devices.add(device);
			logDevice("getWifiDevs", device);
		}
		cursor.close();
		return devices;
	}

	/**
	 * Rewrites the serial of every row with this MAC address; when none match nothing changes, but
	 * the log line is still written.
	 */
	public synchronized void updateSNByMac(String macAddr, String newSerial) {
		if (writableDb == null || !writableDb.isOpen()) {
			writableDb = dbHelper.getWritableDatabase();
		}
		writableDb.execSQL(
				"update WiFiDevice set sn =? where macAddr =? ",
				new Object[] { newSerial, macAddr });
		AppLogger.logSql(dbName, "updateWifiDevSN sn to " + newSerial
				+ " with MAC " + macAddr);
	}

	/**
	 * Returns true only when a new row was written; when the lookup finds the serial, the row is
	 * updated and false is returned. The lookup skips rows with operationState 2, so for such a
	 * serial this method takes the insert branch.
	 */
	public synchronized boolean insert(DeviceInfo device) {
		// @: Add Device To Table WifiDevice, or update it if the serial already exists
		boolean isSuccess = false;
		if (queryDeviceBySn(device.getName()) != null) {
			update(device);
		} else {
			if (writableDb == null || !writableDb.isOpen()) {
				writableDb = dbHelper.getWritableDatabase();
			}
			// The placeholders pair momName with getSsid, macAddr with getSerial, wiFiSSID with
			// getMomName and wiFiPWD with getMacAddr, matching readDevice.
			writableDb.execSQL("insert into WiFiDevice (sn , userName , momName , "
					+ "macAddr , wiFiSSID , wiFiPWD , factoryID , productionID , "
					+ "hardwareID , devType , operationState , protocolVersion ) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { device.getName(), device.getUserName(),
							device.getSsid(), device.getSerial(),
							device.getMomName(), device.getMacAddr(),
							device.getFactoryId(), device.getProductionId(),
							device.getHardwareId(), device.getDeviceType(),
							device.getOperationState(), device.getProtocolVersion() });
			logDevice("addWifiDev", device);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Unlike the other reads, this filter drops rows whose operationState is 0 and keeps those
	 * with state 2.
	 */
	public List<DeviceInfo> queryByUser(String userName) {
		List devices = new ArrayList();
		if (readableDb == null || !readableDb.isOpen()) {
			readableDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readableDb
				.rawQuery(
						"select * from WiFiDevice where userName =? and operationState !=? ",
						new String[] { userName, "0" });
		while (cursor.moveToNext()) {
			DeviceInfo device = readDevice(cursor);
			devices.add(device);
			logDevice("getUploadWifiDevs", device);
		}
		cursor.close();
		return devices;
	}

	/**
	 * Empties the whole table, including rows that the reads hide because of their operationState.
	 */
	public synchronized void deleteAll() {
		if (writableDb == null || !writableDb.isOpen()) {
			writableDb = dbHelper.getWritableDatabase();
		}
		writableDb.execSQL("delete from WiFiDevice");
		AppLogger.logSql(dbName, "delete all Mom");
	}

	/**
	 * Matches the row by getName, which is stored in the sn column, and overwrites every other
	 * column; no row changes when the serial is absent.
	 */
	public synchronized void update(DeviceInfo device) {
		// @: Update Device To Table WifiDevice
		if (writableDb == null || !writableDb.isOpen()) {
			writableDb = dbHelper.getWritableDatabase();
		}
		writableDb
				.execSQL(
						"update WiFiDevice set userName =?, momName =?, wiFiSSID =?, "
								+ "wiFiPWD =?, macAddr =?, factoryID =?, productionID =?, "
								+ "hardwareID =?, devType =?, operationState =?, "
								+ "protocolVersion =?  where sn =? ",
						new Object[] { device.getUserName(),
								device.getSsid(), device.getMomName(),
								device.getMacAddr(), device.getSerial(),
								device.getFactoryId(),
								device.getProductionId(),
								device.getHardwareId(),
								device.getDeviceType(),
								device.getOperationState(),
								device.getProtocolVersion(), device.getName() });
		logDevice("updateWifiDev", device);
	}

	/**
	 * Moves every row from one userName to the other; no row changes when none has the old name.
	 */
	public void renameUser(String from, String to) {
		if (writableDb == null || !writableDb.isOpen()) {
			writableDb = dbHelper.getWritableDatabase();
		}
		writableDb.execSQL("update WiFiDevice set userName =?  where userName =? ",
				new Object[] { to, from });
		AppLogger.logSql(dbName, "updateUserName " + from + "->" + to);
	}

	/**
	 * Closes both handles and the helper; each method's reopen check makes later calls work again.
	 */
	public synchronized void close() {
		if (writableDb != null && writableDb.isOpen())
			writableDb.close();
		if (readableDb != null && readableDb.isOpen())
			readableDb.close();
		if (dbHelper != null)
			dbHelper.close();
	}

	/**
	 * Deletes rows with this serial whatever their operationState.
	 */
	public synchronized void deleteBySN(String sn) {
		if (writableDb == null || !writableDb.isOpen()) {
			writableDb = dbHelper.getWritableDatabase();
		}
		writableDb.execSQL("delete from WiFiDevice where sn =? ",
				new Object[] { sn });
		AppLogger.logSql(dbName, "deleteWifiDev with SN:" + sn);
	}

	/**
	 * Deletes every row owned by this userName, and logs through logDebug rather than logSql.
	 */
	public synchronized void deleteByUser(String uID) {
		if (writableDb == null || !writableDb.isOpen()) {
			writableDb = dbHelper.getWritableDatabase();
		}
		writableDb.execSQL("delete from WiFiDevice where userName =? ",
				new Object[] { uID });
		AppLogger.logDebug(dbName, "deleteUserWifiDev userName:" + uID);
	}

}
