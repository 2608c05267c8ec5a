/*
 * Keeps configuration values in the Config table and converts a row to and from a TextOption:
 * newAppVer maps to the primary text, verTipEnable to the enabled flag and userContact to the
 * secondary text. query reads only the first row, insert adds a row and update rewrites every row,
 * so the table holds one row only if insert runs once and update afterwards. close shuts both
 * connections and the helper; a later call reopens them through the null-or-closed checks.
 */
package com.obverio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obverio.log.AppLogger;
import com.obverio.model.TextOption;

public class ConfigDao
{
	private final String tag = "ConfigDB";
	
	private SQLiteDatabase writableDb;
	private SQLiteDatabase readableDb;
	private DatabaseHelper dbHelper;
	
	public ConfigDao(Context context) 
	{
		dbHelper = new DatabaseHelper(context);
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}	
	
	
	public synchronized TextOption query()
	{
		// Stays null when the table is empty, and that case is logged as well.
		TextOption config = null;
		if(null == readableDb || !readableDb.isOpen()){
			readableDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readableDb.rawQuery("select * from Config" ,null );
		if(cursor.moveToNext())
		{
			config = new TextOption();
			config.setPrimaryText(cursor.getString((cursor.getColumnIndex("newAppVer"))));
			// Any non-zero stored value reads as enabled, while insert and update write only 1 or
			// 0; a stored 5 reads as true and is saved back as 1.
			int verTipEnable = cursor.getInt((cursor.getColumnIndex("verTipEnable")));
			if( verTipEnable == 0 ){
				config.setEnabled(false);
			}else{
				config.setEnabled(true);
			}
			config.setSecondaryText(cursor.getString((cursor.getColumnIndex("userContact"))));
		}
		cursor.close();
		if( null == config ){
			AppLogger.logSql(tag, "getConfig: " + "null");
		}else{
			AppLogger.logSql(tag, "getConfig: " + "newAppVer: " + config.getPrimaryText() 
				+ ", verTipEnable: " + config.getEnabled() + ", userContact: " + config.getSecondaryText() );
		}		
		return config;
	}
	
	public synchronized void insert(TextOption config)
	{	
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		writableDb.execSQL("insert into Config (newAppVer , verTipEnable , userContact) values(?,?,?)",
				new Object[]{config.getPrimaryText() , (config.getEnabled() == true) ? 1 : 0 , config.getSecondaryText() });
		AppLogger.logSql(tag , "addConfig: " + "newAppVer: " + config.getPrimaryText() 
				+ ", verTipEnable: " + config.getEnabled() + ", userContact: " + config.getSecondaryText() );
	}
		
	
		/**
		 * Closes the writable connection, then the readable one, then the helper, skipping
		 * whatever is already null or closed.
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
	
	public synchronized void update(TextOption config)
	{
		if(null == writableDb || !writableDb.isOpen()){
			writableDb = dbHelper.getWritableDatabase();
		}
		// The statement has no WHERE clause, so every Config row receives the same three values.
		// On an empty table it changes nothing.
		writableDb.execSQL("update Config set newAppVer =?, verTipEnable =?, userContact =? ",new Object[]{
			config.getPrimaryText(), (config.getEnabled() == true) ? 1 : 0, config.getSecondaryText() });
		AppLogger.logSql(tag , "updateConfig: " + "newAppVer: " + config.getPrimaryText() 
				+ ", verTipEnable: " + config.getEnabled() + ", userContact: " + config.getSecondaryText() );
	}	
}
