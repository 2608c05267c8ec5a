/*
 * Maps rows of the Device table to Device objects and back. Lookup, update and delete identify a
 * device by the triple of sn, devType and devIndex, while devID is a separate number given out on
 * insert. insert looks the triple up through getDevice and updates an existing row in place.
 * Otherwise nextDevId takes one more than the largest devID in the whole table, and the new row is
 * written with that id. Each method reopens its connection from DatabaseHelper when it is null or
 * closed, runs one statement and logs through AppLogger. close and the write methods other than
 * renameUser are synchronized on this instance; the queries are not.
 */
package com.obverio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obverio.log.AppLogger;
import com.obverio.model.Device;

import java.util.ArrayList;
import java.util.List;

public class DevDao
{
	/**
	 * Every log entry from this DAO is filed under this tag; logDevice's parameter of the same
	 * name is only the operation label.
	 */
	private String tag = "DevDB";
	
	private SQLiteDatabase writableDb;
	private SQLiteDatabase readableDb;
	private DatabaseHelper dbHelper;
	
	public DevDao(Context context) 
	{
		dbHelper = new DatabaseHelper(context);
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}	
	
	/**
	 * DevID is logged from getDevID and devRemark from getDevName, the same getters whose values
	 * are written to those columns.
	 */
	private void logDevice(String tag,Device dev)
	{
		String msg = "userName:" + dev.getUserName() + ", SN: " + dev.getSn() + ", DevType: " + dev.getDevType()
		+ ", DevIndex: " + dev.getDevIndex() + ", DevID: " + dev.getDevID() + ", devRemark: " + dev.getDevName()
		+ ", areaID:" + dev.getAreaId() + ", fwVersion:" + dev.getFwVersion() + ", operationState:" + dev.getOperationState();
		AppLogger.logSql(this.tag , "[" +tag +"]\t" + msg);
	}
	
	// next free devID: highest stored devID plus one
	private int nextDevId()
	{
		// Starting at 0 means that when no row is read, the first id handed out is 1.
		int devID = 0;
		// An aggregate query returns exactly one row even on an empty table, so moveToFirst
		// succeeds. The max spans all users and serials: stored ids 3, 7 and 4 give 8.
		Cursor cursor = readableDb.rawQuery("select max(devID) from Device", new String[]{});
		if(cursor.moveToFirst()){
			devID = cursor.getInt(0);
		}
		cursor.close();
		devID++;
		return devID;
	}
	
	/**
	 * Returns null when no row matches. The devID column goes into setDevID, and the devType
	 * column goes into setDevType.
	 */
	public Device getDevice(String sn , int devTID , int devIndex)
	{
		// The object is created up front and replaced by null when no row matches.
		Device dev  = new Device();
		if(null == readableDb || !readableDb.isOpen()){
			readableDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readableDb.rawQuery("select * from Device where sn =? and devType =? and devIndex = ? ",
				new String[]{sn , devTID + "" , devIndex + ""});
		// Only the first matching row is mapped, so a triple stored twice yields whichever row
		// SQLite returns first.
		if(cursor.moveToFirst())
		{					
			int devID = cursor.getInt(cursor.getColumnIndex("devID"));
			dev.setDevID(devID);
			
			dev.setSn(cursor.getString(cursor.getColumnIndex("sn")));
			dev.setDevIndex(cursor.getInt(cursor.getColumnIndex("devIndex")));
			dev.setDevType(cursor.getInt(cursor.getColumnIndex("devType")));
			dev.setDevName(cursor.getString(cursor.getColumnIndex("devRemark")));
			dev.setAreaId(cursor.getInt(cursor.getColumnIndex("areaID")));
			dev.setFwVersion(cursor.getString(cursor.getColumnIndex("fwVersion")));
			dev.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			dev.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
			
		}else{
			dev = null;
		}
	
		cursor.close();
		
		return dev;
	}
	
	public List<Device> queryByUser(String userName)
	{
		List list = new ArrayList();
		if(null == readableDb || !readableDb.isOpen()){
			readableDb = dbHelper.getReadableDatabase();
		}
		// Rows with operationState 0 are left out, with the 0 bound as text, so this is not every
		// device of the user.
		Cursor cursor = readableDb.rawQuery("select * from Device where userName =? and operationState !=? ",
				new String[]{userName , "0"});
		while(cursor.moveToNext())
		{
			Device dev = new Device();
			
			int devID = cursor.getInt(cursor.getColumnIndex("devID"));
			dev.setDevID(devID);
			dev.setSn(cursor.getString(cursor.getColumnIndex("sn")));
			dev.setDevIndex(cursor.getInt(cursor.getColumnIndex("devIndex")));
			dev.setDevType(cursor.getInt(cursor.getColumnIndex("devType")));
			dev.setDevName(cursor.getString(cursor.getColumnIndex("devRemark")));
			dev.setAreaId(cursor.getInt(cursor.getColumnIndex("areaID")));
			dev.setFwVersion(cursor.getString(cursor.getColumnIndex("fwVersion")));
			dev.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			dev.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
			
			list.add(dev);
			logDevice("getUploadDevs" , dev);
		}
		cursor.close();
		
		
		
		return list;
	}
	
	public synchronized void deleteAll()
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Removes the devices of all users.
		writableDb.execSQL("delete from Device");
		AppLogger.logSql(tag , "delete all Dev");
	}
	//此方法更新devID
	public synchronized void insert(Device dev)
	{	
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// The lookup uses getSn as the sn. A match is updated in place, and dev keeps
		// whatever devID it already carries.
		if(getDevice(dev.getSn()  ,dev.getDevType(), dev.getDevIndex()) != null){
			logDevice("DevDBInfo is exist! Please check it!" , dev);
			update(dev);
			return;
		}
		// The id is read from the table inside this synchronized method, so two inserts through
		// the same DevDao instance cannot read the same max.
		int devID = nextDevId();
		
		// Must come before the insert, which reads devID back through getDevID. It also leaves
		// the new id on the caller's object.
		dev.setDevID(devID);
		// The nine bound values follow the column list order exactly, so moving a column means
		// moving its value too.
		writableDb.execSQL("insert into Device (userName , devIndex , sn , devType , devRemark" +
				" , areaID , fwVersion , devID , operationState) values(?,?,?,?,?,?,?,?,?)",
				new Object[]{dev.getUserName() , dev.getDevIndex() , dev.getSn() , dev.getDevType() , dev.getDevName() , 
				dev.getAreaId() , dev.getFwVersion() , dev.getDevID() , dev.getOperationState()});
		logDevice("addDev" , dev);
	}
	
	public synchronized void deleteByDevID(String sn , int devID)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Both devID and sn must match, so an id paired with another serial deletes nothing.
		writableDb.execSQL("delete from Device where devID =? and sn =? ",new Object[]{devID , sn});
		AppLogger.logSql(tag , "delete Dev: devID: " + devID + ", sn: " + sn);
	}
	public synchronized void replaceSN(String oldSn , String newSn)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Moves every row of oldSn to newSn across all users, types and indexes, and leaves devIDs
		// as they were.
		writableDb.execSQL("update Device set sn =? where sn =? ",new Object[]{newSn,oldSn});
		AppLogger.logSql(tag, "update Dev SN from " + oldSn + " to " + newSn);
	}
	public List<Device> queryBySN(String sn)
	{
		List list = new ArrayList();
		if(null == readableDb || !readableDb.isOpen()){
			readableDb = dbHelper.getReadableDatabase();
		}
		// Unlike queryByUser, this drops rows whose operationState is 2 and keeps those with 0.
		// The 2 is bound as text.
		Cursor cursor = readableDb.rawQuery("select * from Device where sn =? and operationState !=? ",
				new String[]{sn , "2"});
		while(cursor.moveToNext())
		{
			Device dev = new Device();
			
			int devID = cursor.getInt(cursor.getColumnIndex("devID"));
			dev.setDevID(devID);
			dev.setSn(cursor.getString(cursor.getColumnIndex("sn")));
			dev.setDevIndex(cursor.getInt(cursor.getColumnIndex("devIndex")));
			dev.setDevType(cursor.getInt(cursor.getColumnIndex("devType")));
			dev.setDevName(cursor.getString(cursor.getColumnIndex("devRemark")));
			dev.setAreaId(cursor.getInt(cursor.getColumnIndex("areaID")));
			dev.setFwVersion(cursor.getString(cursor.getColumnIndex("fwVersion")));
			dev.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			dev.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
			
			list.add(dev);
			logDevice("getDev" , dev);
		}
		cursor.close();
		
		return list;
	}
	
		/**
		 * Same shutdown order as in ConfigDao: writable connection, then readable connection, then
		 * the helper. Later calls reopen through the null-or-closed checks.
		 */
		public synchronized void close()
		{
			if(writableDb != null && writableDb.isOpen())
				writableDb.close();
			if(readableDb != null && readableDb.isOpen())
				readableDb.close();
			if(dbHelper != null)
				dbHelper.close();
		}
	
	public synchronized void update(Device dev)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Rows are found by devIndex, devType and sn, so those three, along with userName and
		// devID, are never changed; only the remark, area, firmware and state are written. When
		// nothing matches, no row changes, yet the device is still logged.
		writableDb.execSQL("update Device set devRemark =?, areaID =?, fwVersion =?, operationState =? " +
				" where devIndex =? and devType =? and sn =? ",new Object[]{
				dev.getDevName(),dev.getAreaId() , dev.getFwVersion() , dev.getOperationState(),
				dev.getDevIndex() , dev.getDevType(), dev.getSn()});
		logDevice("updateDev" , dev);
	}
	
	public void renameUser(String oldName , String newName)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Rewrites userName on every device row carrying oldName, and logs only the rename.
		writableDb.execSQL("update Device set userName =?  where userName =? ",new Object[]{
				newName , oldName});
		AppLogger.logSql(tag, "updateUserName " + oldName + "->" + newName);
	}
		
	public synchronized void delete(Device dev)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Only the identifying triple is used; the device's devID and userName play no part in the
		// match.
		writableDb.execSQL("delete from Device where sn =? and devType =? and devIndex =? ",
				new Object[]{dev.getSn() , dev.getDevType() , dev.getDevIndex()});
		logDevice("deleteDev" , dev);
	}
	public synchronized void deleteBySN(String sn)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Removes every row with this serial, whatever its type, index or user.
		writableDb.execSQL("delete from Device where sn =? " , new Object[]{sn});
		AppLogger.logSql(tag , "delete Dev with SN: " + sn);
	}
	public synchronized void deleteByUser(String userName)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Removes every device of the user, whatever its operationState.
		writableDb.execSQL("delete from Device where userName =? " , new Object[]{userName});
		AppLogger.logSql(tag , "delete Dev with userName: " + userName);
	}
}
