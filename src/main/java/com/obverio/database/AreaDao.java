/*
 * Reads and writes rows of the Area table, where each row is keyed by the pair of userName and
 * areaID, and maps them to and from Area objects. Each method first reopens its connection from
 * the shared DatabaseHelper if that connection is null or closed, then runs one SQL statement and
 * logs what it read or wrote through AppLogger. Writes use writableDb and reads use readableDb.
 * insert calls getArea first and falls back to update when the pair already exists. The write
 * methods other than renameUser are synchronized on the DAO instance; the query methods are not.
 */
package com.obverio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obverio.log.AppLogger;
import com.obverio.model.Area;

import java.util.ArrayList;
import java.util.List;

public class AreaDao
{
	/**
	 * Fixed log tag. logArea's parameter of the same name shadows it, which is why logArea reaches
	 * this one as this.tag.
	 */
	private final String tag = "AreaDB";
	
	/**
	 * Both connections come from dbHelper, and each method reopens them when it finds them null or
	 * closed.
	 */
	private SQLiteDatabase writableDb;
	private SQLiteDatabase readableDb;
	private DatabaseHelper dbHelper;
	
	public AreaDao(Context context) 
	{
		// Opens both connections eagerly, so a failure to open the database surfaces at
		// construction rather than at the first query.
		dbHelper = new DatabaseHelper(context);
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}	
	
	private void logArea(String tag,Area area)
	{
		// The label passed in names the operation, and the message lists the five Area fields this
		// DAO stores.
		String msg = "userName:" + area.getUserName() + ", areaID:" + area.getAreaId() + 
				", areaName: " + area.getAreaName() + ", areaFigureType: " + area.getFigureType() +
				", operationState:" + area.getOperationState();
		AppLogger.logSql(this.tag , "[" +tag +"]\t"+ msg );
	}
	
	/**
	 * Returns the row matching both areaID and userName, or null when none does. The areaID is
	 * bound as its decimal text, so 12 is sent as "12".
	 */
	public Area getArea(String userName , int areaID)
	{
		Area area = null;
		if(null == readableDb || !readableDb.isOpen()){
			readableDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readableDb.rawQuery("select * from Area where areaID =? and userName =? ",
				new String[]{areaID + "" , userName});
		// moveToNext on a fresh cursor lands on the first row, so only that row is mapped even if
		// the pair is stored more than once.
		if(cursor.moveToNext())
		{
			area = new Area();
			area.setAreaId(cursor.getInt(cursor.getColumnIndex("areaID")));
			area.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
			area.setFigureType(cursor.getInt(cursor.getColumnIndex("figureType")));
			area.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			area.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
			logArea("getAreas" , area );
		}
		cursor.close();
		return area;
	}
	/**
	 * Returns the rows of every user. An empty table gives an empty list, not null.
	 */
	public List<Area> queryAll()
	{
		List list = new ArrayList();
		if(null == readableDb || !readableDb.isOpen()){
			readableDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readableDb.rawQuery("select * from Area" ,null );
		while(cursor.moveToNext())
		{
			Area area = new Area();
			area.setAreaId(cursor.getInt(cursor.getColumnIndex("areaID")));
			area.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
			area.setFigureType(cursor.getInt(cursor.getColumnIndex("figureType")));
			area.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			area.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
			list.add(area);
			logArea("getAreas" , area );
		}
		cursor.close();
		return list;
	}
	/**
	 * Returns all of one user's rows whatever their operationState, unlike queryUploadList.
	 */
	public List<Area> queryByUser(String userName)
	{
		List list = new ArrayList();
		if(null == readableDb || !readableDb.isOpen()){
			readableDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readableDb.rawQuery("select * from Area where userName =? " ,
				new String[]{userName});
		while(cursor.moveToNext())
		{
			Area area = new Area();
			area.setAreaId(cursor.getInt(cursor.getColumnIndex("areaID")));
			area.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
			area.setFigureType(cursor.getInt(cursor.getColumnIndex("figureType")));
			area.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			area.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
			list.add(area);
			logArea("getAreas" , area );
		}
		cursor.close();
		return list;
	}
	
	public synchronized void insert(Area area)
	{	
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Acts as an upsert on userName and areaID: an existing row gets its name, figure type and
		// state overwritten and no second row is added. update is synchronized on the same object,
		// and Java locks are reentrant, so this nested call does not block.
		if(getArea(area.getUserName() , area.getAreaId()) != null){
			logArea("Area is exist! Please check it!" , area);
			update(area);
			return;
		}
		// The bound values must follow the column list order: userName, areaID, areaName,
		// figureType, operationState.
		writableDb.execSQL("insert into Area (userName , areaID , areaName , figureType , operationState) values(?,?,?,?,?)",
				new Object[]{area.getUserName() , area.getAreaId() , area.getAreaName() , 
				area.getFigureType() , area.getOperationState()});
		logArea("addDev" , area);
	}
	
	/**
	 * Rewrites userName on every row that carries oldName. Single rows are not read or logged,
	 * only the rename itself.
	 */
	public void renameUser(String oldName , String newName)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		writableDb.execSQL("update Area set userName =?  where userName =? ",new Object[]{
				newName , oldName});
		AppLogger.logSql(tag, "updateUserName " + oldName + "->" + newName);
	}
	
	/**
	 * Maps rows the same way as queryByUser but keeps only those whose operationState is not 0,
	 * with the 0 bound as text.
	 */
	public List<Area> queryUploadList(String userName)
	{
		List list = new ArrayList();
		if(null == readableDb || !readableDb.isOpen()){
			readableDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readableDb.rawQuery("select * from Area where userName =? and operationState !=? ",
				new String[]{userName , "0"});
		while(cursor.moveToNext())
		{
			Area area = new Area();
			area.setAreaId(cursor.getInt(cursor.getColumnIndex("areaID")));
			area.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
			area.setFigureType(cursor.getInt(cursor.getColumnIndex("figureType")));
			area.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			area.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
			list.add(area);
			logArea("getUploadAreas" , area );
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Empties the table for all users at once.
	 */
	public synchronized void deleteAll()
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		writableDb.execSQL("delete from Area");
		AppLogger.logSql(tag , "delete all Area");
	}
	
	public synchronized void update(Area area)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Matches on areaID and userName, so those two are never changed here; only the other
		// three fields are overwritten. When no row matches, nothing is written, yet the area is
		// still logged.
		writableDb.execSQL("update Area set areaName =?, figureType =?, operationState =?  where areaID =? and userName =? ",new Object[]{
				area.getAreaName(),area.getFigureType() ,
				area.getOperationState(),area.getAreaId(), area.getUserName()});
		logArea("updateArea" , area);
	}
	
	public synchronized void delete(Area area)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Only the area's userName and areaID are used to find the row, with the id bound as text.
		writableDb.execSQL("delete from Area where userName =? and areaID =? ",
				new String[]{area.getUserName() , area.getAreaId() + ""});
		logArea("deleteArea" , area);
	}
	public synchronized void deleteByUser(String userName)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// Removes every area of the given user in one statement.
		writableDb.execSQL("delete from Area where userName =? " ,
				new String[]{userName});
		AppLogger.logSql(tag , "delete all Area of userName:" + userName);
	}
}
