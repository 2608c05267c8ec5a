/*
 * Keeps scene control entries in the SceneControl table, each tying a jack (sn, devType,
 * jackIndex) to a user's named scene with an on/off action and a brightness percent. It uses the
 * same pattern as the jack DAO: its own DatabaseHelper, read and write handles reopened on demand,
 * cursor rows mapped by readSceneControl, and writes logged through AppLogger. Rows are matched on
 * userName, sceneName, sn, devType and jackIndex. insert adds rows without checking for existing
 * ones, so existing entries are changed through update().
 */
package com.obverio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obverio.log.AppLogger;
import com.obverio.model.SceneControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 对场景控制信息的操作类
 * 
 */
public class SceneControlDao {
	private String tag = "SceneControlDB";
	/**
	 * Queries use readDb and every write uses writeDb. Both handles belong to this instance's
	 * helper and are released only by close().
	 */
	private SQLiteDatabase readDb, writeDb;
    private DatabaseHelper dbHelper;   
    
    /**
     * Opens both handles immediately, so the database is opened as soon as the DAO is built.
     */
    public SceneControlDao(Context context) {
       dbHelper = new DatabaseHelper(context);
       writeDb = dbHelper.getWritableDatabase();
       readDb = dbHelper.getReadableDatabase();
    }
    
    /**
     * Maps one row to a model; the integer action column reads 0 as false and any other value as
     * true.
     */
    private SceneControl readSceneControl(Cursor cursor)
    {
    	SceneControl sceneControl = new SceneControl();
    	sceneControl.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
    	sceneControl.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
    	sceneControl.setSn(cursor.getString(cursor.getColumnIndex("sn")));
    	sceneControl.setDevType(cursor.getInt(cursor.getColumnIndex("devType")));
    	sceneControl.setJackIndex(cursor.getInt(cursor.getColumnIndex("jackIndex")));
    	if (cursor.getInt(cursor.getColumnIndex("action")) == 0)
    		sceneControl.setAction(false);
    	else
    		sceneControl.setAction(true);
    	sceneControl.setBrightPercent(cursor.getInt(cursor.getColumnIndex("brightPercent")));
    	sceneControl.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
    	
    	return sceneControl;
    }
    
    /**
     * Returns the scene's entries except those with operationState 2; a scene with no rows gives
     * an empty list.
     */
    public List<SceneControl> queryByScene(String userName, String sceneName) {
    	List list = new ArrayList();
    	if ((readDb == null) || !readDb.isOpen())readDb = dbHelper.getReadableDatabase();

    	Cursor cursor = readDb.rawQuery("select * from SceneControl where userName =? and sceneName =? and operationState !=? "
    			, new String[]{userName, sceneName, "2"});
	    while (cursor.moveToNext()) {
	    	SceneControl sceneControl = readSceneControl(cursor);
	    	list.add(sceneControl);
	    	
	    	logSceneControl("getSceneControl", sceneControl);
	    }
	    cursor.close(); 
	    return list;
	}
    
    /**
     * Returns all of the user's entries across scenes whose operationState is not 0.
     */
    public List<SceneControl> queryByUser(String userName) {
    	List list = new ArrayList();
    	if ((readDb == null) || !readDb.isOpen())readDb = dbHelper.getReadableDatabase();

    	Cursor cursor = readDb.rawQuery("select * from SceneControl where userName =? and operationState !=? ", new String[]{userName, "0"});
	    while (cursor.moveToNext()) {
	    	SceneControl sceneControl = readSceneControl(cursor);
	    	list.add(sceneControl);
	    	
	    	logSceneControl("getUploadSceneControls", sceneControl);
	    }
	    cursor.close(); 
	    return list;
	}
    
    /**
     * Empties the whole table, for every user and scene.
     */
    public synchronized void deleteAll()
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from SceneControl");
    	
    	AppLogger.logError(tag, "delete all SceneControl");
    }
    
    public void delete(SceneControl sceneControl)
    {   
    	// The delete matches userName, sceneName, sn, devType and jackIndex.
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from SceneControl where userName =? and sceneName =? and sn =? and devType =? and jackIndex =? "
    			, new Object[]{sceneControl.getUserName(), sceneControl.getSceneName(), sceneControl.getSn(), sceneControl.getDevType(), sceneControl.getJackIndex()});
    	logSceneControl("deleteSceneControl", sceneControl);
    }
    
    /**
     * sn is not part of the match, so entries with this devType and jackIndex are removed from the
     * scene for every serial number; jId is bound to the jackIndex column.
     */
    public void deleteSceneControl(String userName, String sceneName, int devType, int jId)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from SceneControl where userName =? and sceneName =? and devType =? and jackIndex =? "
    			, new Object[]{userName, sceneName, devType, jId});
    	
    	AppLogger.logError(tag, "delete SceneControl: userName: " + userName + ", sceneName:" + sceneName + ", deType:" + devType + ", Scene jackID: " + jId);
    }
    
    /**
     * Removes all of the user's entries in every scene, whatever their operationState.
     */
    public synchronized void deleteByUser(String userName)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from SceneControl where userName =? " , new Object[]{userName});
    	
    	AppLogger.logError(tag, "delete SceneControl with userName: " + userName);
    }
    
    /**
     * Removes every entry of one scene at once, regardless of operationState. Unlike deleteByUser,
     * it is not synchronized.
     */
    public void deleteByScene(String userName, String sceneName)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from SceneControl where userName =? and sceneName =? " , new Object[]{userName, sceneName});
    	
    	AppLogger.logError(tag, "delete SceneControl with userName: " + userName + ", sceneName:" + sceneName);
    }
    
    /**
     * Removes the entries for this serial number from every user's scenes.
     */
    public synchronized void deleteBySN(String sn)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("delete from SceneControl where sn =? " , new Object[]{sn});
    	
    	AppLogger.logError(tag, "delete SceneControl with sn: " + sn);
    }
    
    /**
     * Points every entry that used sn at newSn, across all users and scenes.
     */
    public synchronized void replaceSN(String sn, String newSn)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("update SceneControl set sn =?  where sn =? ", new Object[]{newSn, sn});
    	
    	AppLogger.logError(tag, "update SceneControl SN from " + sn + " to " + newSn);
    }
    
    /**
     * Moves every entry from oldName to newName. Unlike renameScene, it leaves operationState
     * unchanged.
     */
    public void renameUser(String oldName, String newName)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("update SceneControl set userName =?  where userName =? ", new Object[]{newName, oldName});
    	
    	AppLogger.logError(tag, "updateUserName " + oldName + "->" + newName);
    }
    
    public synchronized void renameScene(String userName, String oldName, String newName)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	// The match is on userName and sceneName. Each renamed row gets operationState 3.
    	writeDb.execSQL("update SceneControl set sceneName =?, operationState =?  where userName =? and sceneName =? ",new Object[]{newName, 3, userName, oldName});
    	
    	AppLogger.logError(tag, "update Scene Name from " + oldName + " to " + newName);
    }
    
    /**
     * Changes only action, brightPercent and operationState on the row matching the full five-part
     * key. A missing row means no change and no error.
     */
    public void update(SceneControl sceneControl)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
    	writeDb.execSQL("update SceneControl set action =?, brightPercent =?, operationState =?  where userName =? and sceneName =? and sn =? and devType =? and jackIndex =? "
    			, new Object[]{sceneControl.getAction(), sceneControl.getBrightPercent(), sceneControl.getOperationState(),
    						sceneControl.getUserName(), sceneControl.getSceneName(), sceneControl.getSn(), sceneControl.getDevType(), sceneControl.getJackIndex()});
    	
    	logSceneControl("updateSceneControl", sceneControl);
    }
    
    /**
     * Adds a row without looking for an existing one; whether a repeated entry is rejected depends
     * on the table definition in DatabaseHelper.
     */
    public void insert(SceneControl sceneControl)
    {
    	if ((writeDb == null) || !writeDb.isOpen())writeDb = dbHelper.getWritableDatabase();
		writeDb.execSQL("insert into SceneControl (userName , sceneName , sn , action , devType , jackIndex , brightPercent , operationState ) values(?,?,?,?,?,?,?,?)"
				, new Object[]{sceneControl.getUserName(), sceneControl.getSceneName(), sceneControl.getSn(), sceneControl.getAction(), sceneControl.getDevType()
						, sceneControl.getJackIndex(), sceneControl.getBrightPercent(), sceneControl.getOperationState()});
		
		logSceneControl("addSceneControl", sceneControl);
    }
    
    /**
     * Inserts the entries one by one, each as its own statement with no surrounding transaction.
     * If an element is not a SceneControl, the cast throws and the entries before it stay
     * inserted.
     */
    public void insertAll(List sceneControls)
    {
    	Iterator itor = sceneControls.iterator();
    	while (itor.hasNext())
    	{
    		SceneControl sceneControl = (SceneControl)itor.next();
    		insert(sceneControl);
    	}
    }
    
    /**
     * Closes both handles and then the helper; later calls reopen the handles through the same
     * helper.
     */
    public synchronized void close()
    {
		if ((writeDb != null) && writeDb.isOpen())writeDb.close();
		if ((readDb != null) && readDb.isOpen())readDb.close();
	    	if (dbHelper != null)dbHelper.close();
    }
    
    /**
     * Writes every field of the entry at error level under this DAO's tag, labelled with the
     * calling operation's name.
     */
    private void logSceneControl(String functionName, SceneControl sceneControl)
    {
    	AppLogger.logError(tag, "[" + functionName + "]" 	
	    			+ "\t" + "userName:" + sceneControl.getUserName() + ", sceneName: " + sceneControl.getSceneName() + ", sn: " + sceneControl.getSn() 
	    			+ ", action: " + sceneControl.getAction() + ", devType: " + sceneControl.getDevType() + ", jackIndex: " + sceneControl.getJackIndex() 
	    			+ ", brightPercent: " + sceneControl.getBrightPercent() + ", operationState:"+ sceneControl.getOperationState());
    }
}
