/*
 * Opens the app's SQLite file, builds the full schema in one pass when the file is new, and
 * otherwise migrates an older file up to version 20. onUpgrade is a chain of blocks keyed on
 * oldVersion, each guarded by "oldVersion <= n". An older file therefore runs every later block in
 * source order, and later blocks rely on the tables and columns that earlier ones leave behind.
 * Many blocks reshape a table by creating a temporary copy, copying chosen columns into it,
 * dropping the original and renaming the copy. Each statement is passed to AppLogger.logSql before
 * it is executed. The upgrading flag and the lazily fetched application object are the only state
 * kept between calls.
 */
package com.obverio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;

/**
 * Opens ObveRio.db and keeps its schema in step with the version given to the superclass. onCreate
 * builds the newest schema directly, and onUpgrade carries older files forward step by step. Both
 * paths must end with the same tables and columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Tag passed with every SQL statement sent to AppLogger.logSql.
	 */
	private String logTag = "ObveRioDBHelper";
	/**
	 * True only while an upgrade body is running; the finally block at the end of onUpgrade clears
	 * it.
	 */
	private boolean upgrading = false;
	/**
	 * Cached application object. getApp fills it on first use and skips the lookup once it is
	 * non-null; a subclass may also set it first.
	 */
	protected ObveRioApplication app = null;

	/**
	 * Uses the file name ObveRio.db and version 20. SQLiteOpenHelper compares this number with the
	 * version stored in the file. With no file it calls onCreate; with a file below 20 it calls
	 * onUpgrade; with a file at 20 it calls neither. Raising the number needs a matching new block
	 * in onUpgrade and the same change in onCreate.
	 */
	public DatabaseHelper(Context context) {
		this(context,
			"ObveRio.db",
			20
		);
	}

	/**
	 * Passes a null cursor factory, so the platform's default cursors are used.
	 */
	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DatabaseHelper(
		Context context, 
		String name,
		SQLiteDatabase.CursorFactory factory, 
		int version
	) {
		// SQLiteOpenHelper only stores these arguments here; the file is opened, and onCreate or
		// onUpgrade run, on the first getReadableDatabase or getWritableDatabase call.
		super(context, name, factory, version);
	}
	
	/**
	 * If ObveRioApplication.getInstance() returns null, app stays null and the next call looks it
	 * up again.
	 */
	public ObveRioApplication getApp() {
		if (app == null)
			app = ObveRioApplication.getInstance();

		return app;
	}

	/**
	 * Runs only for a file that has no schema yet. It creates nine tables, and IF NOT EXISTS
	 * leaves any table of the same name untouched. No migration step runs on this path, so every
	 * column that onUpgrade adds must also appear in these statements.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// userPwd is 256 wide, the same width the version-17 step uses when it recreates User.
		String sql = "CREATE table IF NOT EXISTS User (userName VARCHAR(50)  , nickName VARCHAR(50)  , userPwd VARCHAR(256)  , userType INTEGER DEFAULT 1  , factoryID INTEGER  , avatarsPath VARCHAR(50)  , operationState TINYINT DEFAULT 1 )";
		AppLogger.logSql(logTag, sql);
		db.execSQL(sql);

		// Older files call this table Mom; the version-9 block renames it to WiFiDevice.
		sql = "CREATE table IF NOT EXISTS WiFiDevice (sn VARCHAR(50)  , userName VARCHAR(50) DEFAULT \"default_user\"  , momName VARCHAR(50)  , macAddr VARCHAR(50)  , wiFiSSID VARCHAR(50)  , wiFiPWD VARCHAR(50)  , factoryID INTEGER DEFAULT 0  , productionID INTEGER DEFAULT 0  , hardwareID INTEGER DEFAULT 0  , devType INTEGER DEFAULT 0  , operationState TINYINT DEFAULT 0  , protocolVersion INTEGER DEFAULT 1 )";
		AppLogger.logSql(logTag, sql);
		db.execSQL(sql);

		// sn and devID tie a jack to its device. On the upgrade path, areaID is filled from Device
		// by matching devID; here it starts empty.
		sql = "CREATE table IF NOT EXISTS Jack (userName VARCHAR(50) DEFAULT \"default_user\"  , jackIndex INTEGER  , sn VARCHAR(50)  , devID INTEGER  , appliancesName1 VARCHAR(50)  , appliancesType1 INTEGER  , appliancesName2 VARCHAR(50)  , appliancesType2 INTEGER  , devType INTERGER  , state TINYINT  , visiable TINYINT  , ctrlEnable TINYINT DEFAULT 1  , onOffStatus TINYINT DEFAULT 0  , shortCut TEXT  , areaID INTEGER  , showIndex INTERGER  , existJack TINYINT DEFAULT 1  , operationState TINYINT DEFAULT 1 )";
		AppLogger.logSql(logTag, sql);
		db.execSQL(sql);

		// devID is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and gives an
		// insert without devID a new value.
		sql = "CREATE table IF NOT EXISTS Device (userName VARCHAR(50) DEFAULT \"default_user\"  , devID INTEGER PRIMARY KEY  , devIndex INTEGER  , sn VARCHAR(50)  , devType INTERGER  , devRemark VARCHAR(50)  , areaID INTEGER  , fwVersion VARCHAR(50) , operationState TINYINT DEFAULT 1 ) ";
		AppLogger.logSql(logTag, sql);
		db.execSQL(sql);

		// Scene has no id column; SceneControl refers to a scene through the sceneName column it
		// shares.
		sql = "CREATE table IF NOT EXISTS Scene (userName VARCHAR(50) DEFAULT \"default_user\"  , figureType INTEGER  , sceneName VARCHAR(50)  , sn VARCHAR(50)  , showIndex INTEGER  , operationState TINYINT DEFAULT 1 )";
		AppLogger.logSql(logTag, sql);
		db.execSQL(sql);

		sql = "CREATE table IF NOT EXISTS SceneControl (userName VARCHAR(50) DEFAULT \"default_user\"  , sceneName VARCHAR(50)  , sn VARCHAR(50)  , action TINYINT  , devType INTERGER  , jackIndex INTEGER  , brightPercent INTEGER  , operationState TINYINT DEFAULT 1 )";
		AppLogger.logSql(logTag, sql);
		db.execSQL(sql);

		// timerIndex is the primary key, so two timers cannot share an index.
		sql = "CREATE table IF NOT EXISTS Timer (userName VARCHAR(50) DEFAULT \"default_user\"  , timerIndex INTEGER PRIMARY KEY  , sn VARCHAR(50)  , enable TINYINT  , actionTime INTEGER  , weekMask INTEGER  , devType INTEGER  , actionMask TEXT  , rlyMask TEXT  , remark TEXT  , operationState TINYINT DEFAULT 1 )";
		AppLogger.logSql(logTag, sql);
		db.execSQL(sql);

		// Config has no userName column, unlike the other tables.
		sql = "CREATE table IF NOT EXISTS Config (newAppVer VARCHAR(20)  , verTipEnable TINYINT  , userContact VARCHAR(50) )";
		AppLogger.logSql(logTag, sql);
		db.execSQL(sql);

		// areaID is not a primary key here, which matches the Area table left by the version-18
		// rebuild.
		sql = "CREATE table IF NOT EXISTS Area (userName VARCHAR(50) DEFAULT \"default_user\"  , areaID INTEGER  , areaName VARCHAR(20)  , figureType INTEGER  , operationState INTEGER DEFAULT 1 )";
		AppLogger.logSql(logTag, sql);
		db.execSQL(sql);
	}

	// Method is called during an upgrade of the database, e.g. if you increase
	// the database version
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This string is used only for the log line; sql is overwritten before the first execSQL.
		String sql = "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data";
		AppLogger.logSql(logTag, sql);

		// The flag is set here and cleared when the upgrade ends, even if a statement throws. A
		// nested onUpgrade call during an upgrade only writes the log line.
		if (upgrading == false) {
			upgrading = true;
			try {

			// The application receives both version numbers before any SQL runs, so it is called
			// even when a later statement throws.
			getApp().setUpdateFlags(oldVersion, newVersion);

			// Only this test is an exact match; every other block uses <=. Example: oldVersion 5
			// skips the blocks for 1, 3 and 4, then runs those for 5, 6, 7, 9, 10, 11, 12, 15, 16,
			// 17, 18 and 19.
			if (oldVersion == 1){
				sql = "alter table Jack add ctrlEnable TINYINT DEFAULT 1 ";
				
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			// Creates Config with two columns only; the version-11 block adds userContact.
			if (oldVersion <= 3) {
				sql = "CREATE table IF NOT EXISTS Config (newAppVer VARCHAR(20), verTipEnable TINYINT)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			// These columns go onto Mom, so they must be added before the version-9 block renames
			// Mom to WiFiDevice.
			if (oldVersion <= 4) {
				sql = "alter table Mom add factoryID INTEGER DEFAULT 0";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Mom add productionID INTEGER DEFAULT 0";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Mom add hardwareID INTEGER DEFAULT 0";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			if (oldVersion <= 5) {
				sql = "alter table Jack add onOffStatus TINYINT DEFAULT 0";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			if (oldVersion <= 6) {
				sql = "alter table Jack add shortCut TEXT";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			if (oldVersion <= 7) {
				sql = "alter table SceneControl add brightPercent INTEGER";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			// The rename keeps existing rows. The two ALTERs that follow must use the new name, so
			// they have to run after it.
			if (oldVersion <= 9) {
				// create the user table and turn the Mom table into WiFiDevice.
				sql = "CREATE table IF NOT EXISTS User (userName VARCHAR(50) DEFAULT \"default_user\", nickName VARCHAR(50), userPwd VARCHAR(50), userType INTEGER DEFAULT 1, factoryID INTEGER DEFAULT 0, avatarsPath VARCHAR(50), operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Mom rename to WiFiDevice";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table WiFiDevice add devType INTEGER DEFAULT 0";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table WiFiDevice add operationState TINYINT DEFAULT 0";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			if (oldVersion <= 10) {
				sql = "alter table WiFiDevice add protocolVersion INTEGER DEFAULT 1";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			if (oldVersion <= 11) {
				sql = "alter table Config add userContact VARCHAR(50)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			if (oldVersion <= 12) {
				sql = "CREATE table IF NOT EXISTS Area (userName VARCHAR(50) DEFAULT \"default_user\", areaID INTEGER PRIMARY KEY, areaName VARCHAR(20), figureType INTEGER, operationState INTEGER DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			// Columns left out of each insert list take their defaults in the new table. For
			// example, userName becomes "default_user" in WiFiDeviceTmp, Device_Tmp and Jack_Tmp,
			// and operationState becomes 1 in UserTmp.
			if (oldVersion <= 15) {
				sql = "CREATE table IF NOT EXISTS UserTmp (userName VARCHAR(50) DEFAULT \"default_user\", nickName VARCHAR(50), userPwd  VARCHAR(50), userType INTEGER DEFAULT 1, factoryID INTEGER DEFAULT 0, avatarsPath VARCHAR(50), operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "insert into UserTmp (userName, nickName, userPwd, userType, factoryID, avatarsPath) select userName, nickName, userPwd, userType, factoryID, avatarsPath from User";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table User";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table UserTmp rename to User ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// Unlike the other columns in this statement, productionID has no default, so a
				// row that gets no value for it holds NULL.
				sql = "CREATE table IF NOT EXISTS WiFiDeviceTmp (sn VARCHAR(50), userName VARCHAR(50) DEFAULT \"default_user\", momName VARCHAR(50), macAddr VARCHAR(50), wiFiSSID VARCHAR(50), wiFiPWD VARCHAR(50), factoryID INTEGER DEFAULT 0, productionID INTEGER, hardwareID INTEGER DEFAULT 0, devType  INTEGER DEFAULT 0, operationState TINYINT DEFAULT 0, protocolVersion INTEGER DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// The source column list reads mac where the new table names the column macAddr;
				// the copy depends on the old WiFiDevice having a column called mac.
				sql = "insert into WiFiDeviceTmp (sn, momName, macAddr, wiFiSSID, wiFiPWD, factoryID, productionID, hardwareID, devType, operationState, protocolVersion) select sn, momName, mac, wiFiSSID, wiFiPWD, factoryID, productionID, hardwareID, devType, operationState, protocolVersion from WiFiDevice";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table WiFiDevice";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table WiFiDeviceTmp rename to WiFiDevice ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "CREATE table IF NOT EXISTS Device_Tmp (userName  VARCHAR(50) DEFAULT \"default_user\", devID INTEGER PRIMARY KEY, devIndex INTEGER, sn VARCHAR(50), devType INTERGER, devRemark VARCHAR(50), areaID INTEGER, fwVersion VARCHAR(50), operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// The old Device figureType value is copied into the new areaID column.
				sql = "insert into Device_Tmp (devID, devIndex, sn, devType, devRemark, areaID) select devID, devIndex, sn, devType, devRemark, figureType from Device";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table Device";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Device_Tmp rename to Device ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// Jack_Tmp adds areaID, showIndex and existJack, which the insert below leaves at
				// their defaults or NULL.
				sql = "CREATE table IF NOT EXISTS Jack_Tmp (userName VARCHAR(50) DEFAULT \"default_user\", jackIndex INTEGER, sn VARCHAR(50), devID INTEGER, appliancesName1 VARCHAR(50), appliancesType1 INTEGER, appliancesName2 VARCHAR(50), appliancesType2 INTEGER, devType INTERGER, state TINYINT, visiable TINYINT, ctrlEnable TINYINT DEFAULT 1, onOffStatus TINYINT, shortCut TEXT, areaID INTEGER, showIndex INTERGER, existJack TINYINT DEFAULT 1, operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "insert into Jack_Tmp (jackIndex, sn, devID, appliancesName1, appliancesType1, appliancesName2, appliancesType2, devType, state, visiable, ctrlEnable, onOffStatus, shortCut) select jackIndex, sn, devID, appliancesName1, appliancesType1, appliancesName2, appliancesType2, devType, state, visiable, ctrlEnable, onOffStatus, shortCut from Jack";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table Jack";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Jack_Tmp rename to Jack ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// Each Jack row takes the areaID of the Device row with the same devID, or NULL if
				// there is none. This must run after Device has been rebuilt with areaID.
				sql = "update Jack set areaID=(select areaID from Device where Device.devID = Jack.devID )";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// sceneID is kept as the primary key so that SceneControl rows still match their
				// scene until the version-16 block moves the link to sceneName.
				sql = "CREATE table IF NOT EXISTS Scene_Tmp (userName VARCHAR(50) DEFAULT \"default_user\", sceneID INTEGER PRIMARY KEY, figureType INTEGER, sceneName VARCHAR(50), sn VARCHAR(50), showIndex INTEGER, operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "insert into Scene_Tmp (sceneID, figureType, sceneName, sn) select sceneID, figureType, sceneName, sn from Scene";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table Scene";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Scene_Tmp rename to Scene ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "CREATE table IF NOT EXISTS SceneControl_Tmp (userName VARCHAR(50) DEFAULT \"default_user\", sceneID INTEGER, sn VARCHAR(50), action TINYINT, devType INTERGER, jackIndex INTEGER, brightPercent INTEGER, operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "insert into SceneControl_Tmp (sceneID, sn, action, devType, jackIndex, brightPercent) select sceneID, sn, action, devType, jackIndex, brightPercent from SceneControl";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table SceneControl";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table SceneControl_Tmp rename to SceneControl ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "CREATE table IF NOT EXISTS Timer_Tmp (userName VARCHAR(50) DEFAULT \"default_user\", timerIndex INTEGER PRIMARY KEY, sn VARCHAR(50), enable TINYINT, actionTime INTEGER, weekMask INTEGER, devType INTEGER, actionMask TEXT, rlyMask TEXT, remark TEXT, operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "insert into Timer_Tmp (timerIndex, sn, enable, actionTime, weekMask, devType, actionMask, rlyMask, remark) select timerIndex, sn, enable, actionTime, weekMask, devType, actionMask, rlyMask, remark from Timer";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table Timer";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Timer_Tmp rename to Timer ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "CREATE table IF NOT EXISTS Config_Tmp (newAppVer VARCHAR(20), verTipEnable TINYINT, userContact VARCHAR(50))";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// select * copies by column position, so it relies on Config holding exactly
				// newAppVer, verTipEnable and userContact, in that order.
				sql = "insert into Config_Tmp select * from Config";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table Config";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Config_Tmp rename to Config ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			// Copies each scene's name into SceneControl by sceneID, then rebuilds both tables
			// without sceneID, so sceneName becomes the link. The update must run while Scene
			// still has sceneID.
			if (oldVersion <= 16) {
				sql = "alter table SceneControl add sceneName VARCHAR(50)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "update SceneControl set sceneName=(select sceneName from Scene where Scene.sceneID = SceneControl.sceneID)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// This SceneControl layout and the Scene layout below are the same as the ones
				// onCreate builds.
				sql = "CREATE table IF NOT EXISTS SceneControl_Tmp (userName VARCHAR(50) DEFAULT \"default_user\", sceneName VARCHAR(50), sn VARCHAR(50), action TINYINT, devType INTERGER, jackIndex INTEGER, brightPercent INTEGER, operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "insert into SceneControl_Tmp (sceneName, sn, action, devType, jackIndex, brightPercent) select sceneName, sn, action, devType, jackIndex, brightPercent from SceneControl";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table SceneControl";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table SceneControl_Tmp rename to SceneControl ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "CREATE table IF NOT EXISTS Scene_Tmp (userName VARCHAR(50) DEFAULT \"default_user\", figureType INTEGER, sceneName VARCHAR(50), sn VARCHAR(50), showIndex INTEGER, operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, "CREATE table IF NOT EXISTS Scene_Tmp (userName VARCHAR(50) DEFAULT \"default_user\",  figureType INTEGER, sceneName VARCHAR(50), sn VARCHAR(50), showIndex INTEGER, operationState TINYINT DEFAULT 1)");
				db.execSQL(sql);

				sql = "insert into Scene_Tmp (figureType, sceneName, sn, showIndex) select figureType, sceneName, sn, showIndex from Scene";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table Scene";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Scene_Tmp rename to Scene ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
			}

			// Drops User and recreates it empty, so stored user rows are not carried over and
			// userPwd becomes 256 wide.
			if (oldVersion <= 17) {
				sql = "drop table User";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// Because User was dropped just before this, IF NOT EXISTS always creates the
				// table here.
				sql = "CREATE table IF NOT EXISTS User (userName VARCHAR(50) DEFAULT \"default_user\", nickName VARCHAR(50), userPwd  VARCHAR(256), userType INTEGER DEFAULT 1, factoryID INTEGER DEFAULT 0, avatarsPath VARCHAR(50), operationState TINYINT DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

			}

			// Rebuilds Area so areaID is no longer a primary key. All five columns are copied, so
			// no values are lost.
			if (oldVersion <= 18) {
				sql = "CREATE table IF NOT EXISTS Area_Tmp (userName VARCHAR(50) DEFAULT \"default_user\", areaID INTEGER , areaName VARCHAR(20), figureType INTEGER, operationState INTEGER DEFAULT 1)";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				// Rows keep their operationState as stored rather than taking the default of 1.
				sql = "insert into Area_Tmp (userName, areaID, areaName, figureType, operationState) select userName, areaID, areaName, figureType, operationState from Area";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "drop table Area";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

				sql = "alter table Area_Tmp rename to Area ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);
				
			}

			// Rewrites every stored figureType of -1 in Area to 0; other values are left as they
			// are.
			if (oldVersion <= 19) {
				sql = "update Area set figureType = 0 where figureType = -1 ";
				AppLogger.logSql(logTag, sql);
				db.execSQL(sql);

			}
			} finally {
				// Every block above has finished or thrown by this point.
				upgrading = false;
			}
		}// upgrading
	}
}
