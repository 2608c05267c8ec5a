/*
 * Stores jack rows for devices in the Jack table and converts them to and from Jack models, using
 * its own DatabaseHelper. Every read or write first reopens its handle if close() has shut it.
 * Queries map each cursor row through readJack, and writes log the affected jack through
 * AppLogger. Single-row operations match on sn, devType and jackIndex together: findJack, delete,
 * update, updateState and updateShortCut all use that triple. insert uses the same triple to
 * decide between adding a new row and updating the existing one.
 */
package com.obverio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obverio.log.AppLogger;
import com.obverio.model.Jack;

import java.util.ArrayList;
import java.util.List;

/**
 * 对装置Jack数据的操作类
 */
public class JackDao {
	/**
	 * Each DAO builds its own DatabaseHelper, so the handles and the helper belong to this
	 * instance and are released only by close().
	 */
	private String tag = "JackDB";
	/**
	 * Both handles come from the same helper; queries use readDb and every insert, update or
	 * delete uses writeDb.
	 */
	private SQLiteDatabase readDb, writeDb;
    private DatabaseHelper dbHelper;   

    
    /**
     * Both handles are opened eagerly, so constructing a DAO already opens the database through
     * the helper instead of waiting for the first query.
     */
    public JackDao(Context context) {
       dbHelper = new DatabaseHelper(context);
       writeDb = dbHelper.getWritableDatabase();
       readDb = dbHelper.getReadableDatabase();
    }
    
    /**
     * Maps one Jack row to a model. Some columns go to setters with other names: shortCut
     * to dimmerJson, existJack to setEnabled, showIndex to rank. The integer
     * flags read 0 as false and any other value as true.
     */
    private Jack readJack(Cursor cursor)
    {
    	Jack jack = new Jack();
    	
    	// Each column is looked up by name on every row. This works only because each query here
    	// selects *, so every column mapped below is present in the cursor.
    	jack.setJackIndex(cursor.getInt(cursor.getColumnIndex("jackIndex")));
		jack.setSn(cursor.getString(cursor.getColumnIndex("sn")));
		jack.setDevID(cursor.getInt(cursor.getColumnIndex("devID")));
		jack.setApplianceName(cursor.getString(cursor.getColumnIndex("appliancesName1")));
		jack.setApplianceType(cursor.getInt(cursor.getColumnIndex("appliancesType1")));
		jack.setAppliance2Name(cursor.getString(cursor.getColumnIndex("appliancesName2")));
		jack.setAppliance2Type(cursor.getInt(cursor.getColumnIndex("appliancesType2")));
		jack.setDevType(cursor.getInt(cursor.getColumnIndex("devType")));
		if (cursor.getInt(cursor.getColumnIndex("visiable")) == 0)
			jack.setVisible(false);
		else
			jack.setVisible(true);
		
		if (cursor.getInt(cursor.getColumnIndex("ctrlEnable")) == 0)
			jack.setCtrlEnable(false);
		else
			jack.setCtrlEnable(true);

		jack.setOnOffStatus(cursor.getInt(cursor.getColumnIndex("onOffStatus")));
		jack.setDimmerJson(cursor.getString(cursor.getColumnIndex("shortCut")));
		jack.setAreaId(cursor.getInt(cursor.getColumnIndex("areaID")));
		if (cursor.getInt(cursor.getColumnIndex("existJack")) == 0)
			jack.setEnabled(false);
		else
			jack.setEnabled(true);
		jack.setRank(cursor.getInt(cursor.getColumnIndex("showIndex")));
		jack.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
		jack.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
    	
    	return jack;
    }
    
    /**
     * Returns the first row matching the sn, devType and jackIndex triple, or null when none
     * matches; insert relies on that null to choose between inserting and updating.
     */
    private Jack findJack(String sn, int devType, int jackIndex)
    {
    	Jack jack = null;
    	// The handle may have been closed by close(), so every access reopens it through the
    	// helper before use.
    	if ((readDb == null) || !readDb.isOpen())readDb = dbHelper.getReadableDatabase();
    	// rawQuery binds only Strings, so the int parts of the key are turned into text with +""
    	// (devType 3 becomes "3").
    	Cursor cursor = readDb.rawQuery("select * from Jack where sn =? and devType =? and jackIndex =? " , new String[]{sn, devType+"", jackIndex+""});
		// The cursor is closed on both branches, so neither the hit nor the miss leaves it open.
		if (cursor.moveToFirst())
		{
			jack = readJack(cursor);
			cursor.close(); 
		}
		else
		{
			cursor.close(); 
		}
		return jack;
    }
    
    /**
     * Returns every jack in the area whatever its operationState, unlike queryBySN and
     * queryByUser; an area with no rows gives an empty list, never null.
     */
    public List<Jack> queryByArea(int areaID) {
    	List list = new ArrayList();
		if ((readDb == null) || !readDb.isOpen())readDb = dbHelper.getReadableDatabase();
    	Cursor cursor = readDb.rawQuery("select * from Jack where areaID =? " , new String[]{areaID+""});
	    while (cursor.moveToNext()) {
	    	Jack jack = readJack(cursor);
	    	list.add(jack);
	    	
	    	// Each returned row is logged, so a large area writes one log line per jack.
	    	logJack("getJacksByAreaID", jack);
	    }
	    cursor.close(); 
	    return list;
	}
    
    /**
     * Matches devID alone, so jacks with the same devID under different serial numbers are all
     * returned.
     */
    public List<Jack> queryByDevID(int devID) {
    	List list = new ArrayList();
		if ((readDb == null) || !readDb.isOpen())readDb = dbHelper.getReadableDatabase();
		Cursor cursor = readDb.rawQuery("select * from Jack where devID =? " , new String[]{devID+""});
	    while (cursor.moveToNext()) {
	    	Jack jack = readJack(cursor);
	    	list.add(jack);
	    	
	    	logJack("getJacksByDevID", jack);
	    }
	    cursor.close(); 
	    return list;
	}
    
    /**
     * Rows whose operationState is 2 are left out; all other states for this sn are returned.
     */
    public List<Jack> queryBySN(String sn) {
    	List list = new ArrayList();
		if ((readDb == null) || !readDb.isOpen())readDb = dbHelper.getReadableDatabase();
    	Cursor cursor = readDb.rawQuery("select * from Jack where sn =? and operationState !=? " , new String[]{sn, "2"});
	    while (cursor.moveToNext()) {
	    	Jack jack = readJack(cursor);
	    	list.add(jack);
	    	
	    	logJack("getJacksBySN", jack);
	    }
	    cursor.close(); 
	    return list;
	}
    
    /**
     * Only rows whose operationState is not 0 are returned, so rows in state 0 never appear in
     * this list.
     */
    public List<Jack> queryByUser(String userName) {
    	List list = new ArrayList();
		if ((readDb == null) || !readDb.isOpen())readDb = dbHelper.getReadableDatabase();
    	Cursor cursor = readDb.rawQuery("select * from Jack where userName =? and operationState !=? " , new String[]{userName, "0"});
	    while (cursor.moveToNext()) {
	    	Jack jack = readJack(cursor);
	    	list.add(jack);
	    	
	    	logJack("getUploadJacks", jack);
	    }
	    cursor.close(); 
	    return list;
	}
    
    /**
     * Removes the rows of every user and every device, not just the current user's.
     */
    public synchronized void deleteAll()
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from Jack");
    	
    	AppLogger.logError(tag, "delete all Jack");
    }
    
    public synchronized void deleteByUser(String userName)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from Jack where userName =? " , new String[]{userName});
    	
    	AppLogger.logError(tag, "delete all Jack of userName:" + userName);
    }
    
    public synchronized void deleteBySN(String sn)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from Jack where sn =? " , new String[]{sn});
    	
    	AppLogger.logError(tag, "delete all Jack of momID:" + sn);
    }
    
    /**
     * Both sn and devID must match, so a row with the same devID under another serial number is
     * kept.
     */
    public synchronized void deleteByDevID(String sn, int devID)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from Jack where sn =? and devID =? " , new Object[]{sn, devID});
    	
    	AppLogger.logError(tag, "delete all Jack of devID, sn: " + sn + ", devID: " + devID);
    }
    
    /**
     * Only the key triple of the given jack is used to match; its other fields serve only the log
     * line.
     */
    public synchronized void delete(Jack jack)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from Jack where sn =? and devType =? and jackIndex =? " , new Object[]{jack.getSn(), jack.getDevType(), jack.getJackIndex()});
    	
    	logJack("deleteJack", jack);
    }

    /**
     * Moves every row owned by oldName to newName; rows newName already owned stay, so both sets
     * end up under newName. Unlike most writers here, it is not synchronized.
     */
    public void renameUser(String oldName, String newName)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("update Jack set userName =?  where userName =? ", new Object[]{newName, oldName});
    	
    	AppLogger.logError(tag, "updateUserName " + oldName + "->" + newName);
    }

    /**
     * Rewrites sn on every matching row, so later triple-based calls such as findJack and delete
     * must pass newSn to reach these rows.
     */
    public synchronized void replaceSN(String oldSn, String newSn)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("update Jack set sn =? where sn =? ", new Object[]{newSn, oldSn});
    	
    	AppLogger.logError(tag, "updateJack SN from " + oldSn + " to " + newSn);
    }
    
    /**
     * Insert-or-update keyed on the triple: for a jack with sn "A1", devType 3 and jackIndex 2, an
     * existing row with that triple is updated, otherwise a new row is added. findJack and update
     * are reached while this instance's lock is already held, which Java's reentrant monitors
     * allow.
     */
    public synchronized void insert(Jack jack)
    {
    	Jack existJack = findJack(jack.getSn(), jack.getDevType(), jack.getJackIndex());
    	if (existJack != null)
    	{
    		// update() does not write userName, so re-inserting a jack that already exists keeps
    		// the row's previous userName.
    		update(jack);
    	}
    	else
    	{
    		if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
			// The 18 values follow the column list in order: state is written from getMode(), and
			// the three boolean flags are stored as 1 or 0 so that readJack's zero check reads
			// them back.
			writeDb.execSQL("insert into Jack (jackIndex , sn , devID , appliancesName1 , appliancesType1 , appliancesName2 , appliancesType2 , devType , state , visiable , ctrlEnable , onOffStatus , shortCut , areaID , existJack , showIndex , userName , operationState) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[]{jack.getJackIndex() , jack.getSn() , jack.getDevID(), jack.getApplianceName(), jack.getApplianceType() , jack.getAppliance2Name() , jack.getAppliance2Type(), jack.getDevType() , jack.getMode(), jack.isVisible() ? 1:0 , jack.isCtrlEnabled() ? 1:0 , jack.getOnOffStatus(), jack.getDimmerJson() , jack.getAreaId() , jack.isEnabled() ? 1:0, jack.getRank(), jack.getUserName() , jack.getOperationState()});
	    	logJack("addJack", jack);
    	}
    }
    
    /**
     * Writes only the state column, from getMode(), for the row matching the triple; all other
     * columns are left untouched.
     */
    public synchronized void updateState(Jack jack)
    {
		if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
	    writeDb.execSQL("update Jack set state =? where sn =? and devType =? and jackIndex =? ", 
	    		new Object[]{jack.getMode(), jack.getSn(), jack.getDevType(), jack.getJackIndex()});
	    
	    logJack("updateJackState", jack);
    }
    
    /**
     * Rewrites every column except the key triple and userName. If no row matches the triple,
     * nothing changes and no error is raised.
     */
    public synchronized void update(Jack jack)
    {
		if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
	    writeDb.execSQL("update Jack set devID =?, appliancesName1 =?, appliancesType1 =?, appliancesName2 =?, appliancesType2 =?, state =?, visiable =?, ctrlEnable =?, onOffStatus =?, shortCut =?, areaID =?, existJack =?, showIndex =?, operationState =?  where sn =? and devType =? and jackIndex =? ", 
	    		new Object[]{jack.getDevID() , jack.getApplianceName() , jack.getApplianceType() , jack.getAppliance2Name() , jack.getAppliance2Type() , 
	    		jack.getMode() , jack.isVisible() ? 1:0 , jack.isCtrlEnabled() , jack.getOnOffStatus(), jack.getDimmerJson() , jack.getAreaId() , jack.isEnabled() ? 1:0, jack.getRank(), jack.getOperationState(), 
	    		jack.getSn(), jack.getDevType(), jack.getJackIndex()});
	    
	    logJack("updateJack", jack);
    }
    
    /**
     * Writes only shortCut, from getDimmerJson(), and operationState for the matching row. Like
     * renameUser, it is not synchronized.
     */
    public void updateShortCut(Jack jack)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("update Jack set shortCut =?, operationState =?  where sn =? and devType =? and jackIndex =? ", 
    			new Object[]{jack.getDimmerJson(), jack.getOperationState(), jack.getSn(), jack.getDevType(), jack.getJackIndex()});
    	
    	logJack("updateShortCut", jack);
    }
    
    /**
     * Closes both handles and then the helper. Any later call still works, because each method
     * reopens its handle through the same helper.
     */
    public synchronized void close()
    {
		if ((writeDb != null) && writeDb.isOpen())writeDb.close();
		if ((readDb != null) && readDb.isOpen())readDb.close();
	    	if (dbHelper != null)dbHelper.close();
    }
    
    /**
     * Logs every field of the jack at error level under this DAO's tag. Each query row and each
     * write goes through here.
     */
    private void logJack(String functionName, Jack jack)
    {
    	AppLogger.logError(tag, "[" + functionName + "]" 	
	    			+ "\t" + "userName:" + jack.getUserName() + ", SN:" + jack.getSn() + ", DevType: " + jack.getDevType() + ", jackIndex:" + jack.getJackIndex() 
	    			+ ", DevID: " + jack.getDevID() +  ", appliances1 name: " + jack.getApplianceName() + ", appliances1 Type: " + jack.getApplianceType() 
	    			+ ", appliances2 name: " + jack.getAppliance2Name() + ", appliances2 Type: " + jack.getAppliance2Type()
	    			+ ", state:" + jack.getMode()+ ", Visiable: " + jack.isVisible() + ", CtrlEnable: " + jack.isCtrlEnabled() + ", onOffStatus: " + jack.getOnOffStatus() + ", shortCut:" + jack.getDimmerJson() 
	    			+ ", areaID:" + jack.getAreaId() + ", isExist:" + jack.isEnabled() + ", operationState:"+ jack.getOperationState());
}
}
