/*
 * Stores and reads TimerConfig records in the Timer table, where a row is addressed by timerIndex
 * together with sn. The action and relay masks are written as strings from the TimerConfig mask
 * getters and read back by toTimer one character per flag. The enable flag is stored as 1 or 0. A
 * readable and a writable handle opened in the constructor are reused and reopened on demand after
 * close(). Writes are synchronized, and each read or write is logged through logTimer or
 * AppLogger.logSql.
 */
package com.obverio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obverio.log.AppLogger;
import com.obverio.model.TimerConfig;

import java.util.ArrayList;
import java.util.List;

public class TimerDao {
    /**
     * Log tag for every message written by this class.
     */
    private String tag = "TimerDB";

    private DatabaseHelper dbHelper;
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    /**
     * Opens the writable and the readable handle immediately, so construction touches the
     * database.
     */
    public TimerDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        writeDb = dbHelper.getWritableDatabase();
        readDb = dbHelper.getReadableDatabase();

    }

    /**
     * Builds a TimerConfig from the current cursor row; any nonzero enable value reads as true and
     * only 0 reads as false.
     */
    private TimerConfig toTimer(Cursor cursor) {
        TimerConfig timerConfig = new TimerConfig();
        timerConfig.setEnable(cursor.getInt(cursor.getColumnIndex("enable")) == 0 ? false : true);

        // masks are stored as strings of '0'/'1' characters
        String actionMaskStr = cursor.getString(cursor.getColumnIndex("actionMask"));
        // For example, "101" becomes [true, false, true], and any character other than '1' reads
        // as false. The column must be non-null, because length() is called on it.
        List<Boolean> actionMask = new ArrayList<>();
        for (int i = 0; i < actionMaskStr.length(); i++) {
            actionMask.add(actionMaskStr.charAt(i) == '1' ? true : false);
        }
        timerConfig.setActionMask(actionMask);
        timerConfig.setTimerIndex(cursor.getInt(cursor.getColumnIndex("timerIndex")));
        timerConfig.setActionTime(cursor.getInt(cursor.getColumnIndex("actionTime")));
        timerConfig.setWeekMask(cursor.getInt(cursor.getColumnIndex("weekMask")));

        timerConfig.setDevType(cursor.getInt(cursor.getColumnIndex("devType")));
        timerConfig.setSn(cursor.getString(cursor.getColumnIndex("sn")));
        timerConfig.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
    
        // The relay mask is decoded the same way as the action mask, and a null rlyMask column
        // would throw here.
        String rlyMaskStr = cursor.getString(cursor.getColumnIndex("rlyMask"));
        List<Boolean> rlyMask = new ArrayList<>();
        for (int i = 0; i < rlyMaskStr.length(); i++) {
           rlyMask.add(rlyMaskStr.charAt(i) == '1'? true : false);
        }
        timerConfig.setRlyMask(rlyMask);
        timerConfig.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
        timerConfig.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));

        return timerConfig;
    }

    /**
     * Writes every timer field, both masks included, on one line under the given action label.
     */
    private void logTimer(String action, TimerConfig value) {
        AppLogger.logSql(
                tag,
                "[" + action + "]" + "\t" + "userName:" + value.getUserName() + ", SN:"
                        + value.getSn() + ", timerID: " + value.getTimerIndex() + ", enable: "
                        + value.isEnable() + ", ActionTime: " + value.getActionTime()
                        + ", WeekMask: " + value.getWeekMask() + ", devType: "
                        + value.getDevType() + ", ActionMask: " + value.getActionMask()+ ", rlyMask: " + value.getRelayMask()
                        + ", Remark:" + value.getRemark() + ", operationState:"
                        + value.getOperationState());
    }

    /**
     * Lists the timers for one sn whose operationState is not 2, logging each; returns an empty
     * list when none match.
     */
    public List<TimerConfig> queryBySN(String sn) {
        TimerConfig timer;
        List<TimerConfig> timerList = new ArrayList<TimerConfig>();
        if (readDb == null || !readDb.isOpen()) {
            readDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readDb.rawQuery("select * from Timer where sn =? and operationState !=? ",
                new String[] { sn, "2" });
        while (cursor.moveToNext()) {
            timer = toTimer(cursor);
            timerList.add(timer);

            logTimer("gettimers", timer);
        }
        cursor.close();
        return timerList;
    }

    /**
     * Clears the whole Timer table for every user and sn.
     */
    public synchronized void deleteAll() {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("delete from Timer");
        AppLogger.logSql(tag, "delete all timer");
    }

    /**
     * The existence check looks at timerIndex only; when it finds a row, update is called instead
     * of inserting. Otherwise all eleven columns are inserted, with enable stored as 1 or 0.
     */
    public synchronized void insert(TimerConfig timer) {
        if (hasTimerIndex(timer.getTimerIndex())) { 
             update(timer);
        } else {
            if (writeDb == null || !writeDb.isOpen()) {
                writeDb = dbHelper.getWritableDatabase();
            }
            // Masks go in as the strings from the TimerConfig getters, and toTimer later reads
            // these columns back one character per flag.
            String actionMask = timer.getActionMaskString();
            String rlyMask = timer.getRlyMaskString();
            writeDb.execSQL("insert into Timer (" + "userName,"
                            + "timerIndex," + "sn,"
                            + "enable," + "actionTime,"
                            + "weekMask," + "devType,"
                            + "actionMask," 
                            + "rlyMask,"
                            + "remark,"
                            + "operationState"
                            + ") values(?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] {
                            timer.getUserName(),
                            timer.getTimerIndex(),
                            timer.getSn(),
                            timer.isEnable() ? 1 : 0,
                            timer.getActionTime(),
                            timer.getWeekMask(),
                            timer.getDevType(),
                            actionMask,
                            rlyMask,
                            timer.getRemark(),
                            timer.getOperationState()
                    });

            logTimer("addTimerDBInfo", timer);
        }
    }

    /**
     * Moves every timer from sn to newSn in one statement.
     */
    public synchronized void replaceSN(String sn, String newSn) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("update Timer set " + "sn =? " + "where sn =? ", new Object[] { newSn, sn });
        AppLogger.logSql(tag, "update Timer SN from " + sn + " to " + newSn);

    }

    /**
     * True when at least one row has this timerIndex, in any sn and any operationState; the id is
     * bound as its decimal string, e.g. 7 becomes "7".
     */
    public boolean hasTimerIndex(int timerID) {
        boolean hasTimer = false;
        if (readDb == null || !readDb.isOpen()) {
            readDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readDb.rawQuery("select * from Timer where timerIndex =? ",
                new String[] { "" + timerID });
        if (cursor.moveToFirst()) {
            hasTimer = true;
            cursor.close();
        } else {
            hasTimer = false;
            cursor.close();
        }
        return hasTimer;
    }

    /**
     * Lists the user's timers whose operationState is not 0, logging each.
     */
    public List<TimerConfig> queryByUser(String userName) {
        TimerConfig timer;
        List<TimerConfig> timerList = new ArrayList<TimerConfig>();
        if (readDb == null || !readDb.isOpen()) {
            readDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readDb.rawQuery("select * from Timer where userName =? and operationState !=? ",
                new String[] { userName, "" + 0 });
        while (cursor.moveToNext()) {
            timer = toTimer(cursor);
            timerList.add(timer);

            logTimer("getUploadTimers", timer);
        }
        cursor.close();
        return timerList;
    }

    /**
     * Closes the write handle, then the read handle, then the helper; later calls reopen the
     * handles through each method's open check.
     */
    public synchronized void close() {
        if (writeDb != null && writeDb.isOpen()) {
            writeDb.close();
        }
        if (readDb != null && readDb.isOpen()) {
            readDb.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Rewrites every column except timerIndex and sn for the row matching both, with enable stored
     * as 1 or 0 and the masks as strings; nothing changes when no row matches.
     */
    public synchronized void update(TimerConfig timer) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        String actionMask = timer.getActionMaskString();
        String rlyMask = timer.getRlyMaskString();
        writeDb.execSQL("update Timer set " + "userName =?, " + "enable =?, " + "actionTime =?, "
                + "weekMask =?, " + "devType =?, " + "actionMask =?, " 
                + "rlyMask =?, "
                 + "remark =?, "
                + "operationState =? " + " where timerIndex =? and sn =? ",
                new Object[] {
                        timer.getUserName(),
                        timer.isEnable() ? 1 : 0,
                        timer.getActionTime(),
                        timer.getWeekMask(),
                        timer.getDevType(),
                        actionMask,
                        rlyMask,
                        timer.getRemark(),
                        timer.getOperationState(),
                        timer.getTimerIndex(),
                        timer.getSn()
                });
        logTimer("updatetimer", timer);

    }

    /**
     * Deletes only the timer matching both timerIndex and sn, then logs the values that were
     * removed.
     */
    public synchronized void delete(TimerConfig timer) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("delete from Timer where timerIndex =? and sn =? ", new Object[] {
                timer.getTimerIndex(), timer.getSn() });
        logTimer("deletetimer", timer);

    }

    /**
     * Deletes every timer of one sn, whatever its user or index.
     */
    public synchronized void deleteBySN(String sn) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("delete from Timer where sn =? ", new Object[] { sn } );
        AppLogger.logSql(tag, "delete timer with SN: " + sn);
    }

}
