/*
 * Stores and reads UserInfo records in the User table. findUser and queryAll map columns to
 * UserInfo fields in the same way. insert either updates an existing row or adds a new one, and
 * before adding a user with userType 0 it first deletes every existing userType 0 row. Writes are
 * synchronized, reads reopen their handle on demand, and the helper and both handles are opened in
 * the constructor and released by close(). Passwords are stored as given, but the log shows *** in
 * their place.
 */
package com.obverio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obverio.log.AppLogger;
import com.obverio.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
    /**
     * Log tag for every message written by this class.
     */
    private String tag = "UserDB";

    private DatabaseHelper dbHelper;
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    public UserDao(Context context) {
        dbHelper = new DatabaseHelper(context);

        writeDb = dbHelper.getWritableDatabase();
        readDb = dbHelper.getReadableDatabase();

    }

    /**
     * Writes all user fields on one line under an action label, with the password shown as ***
     * instead of its value.
     */
    private void logUser(String action, UserInfo value) {

        AppLogger.logSql(
                tag,
                "[" + action + "]" + "\t" + "userName:" + value.getUserName() + ", nickName:"
                        + value.getNickName() + ", pwd: ***" + ", userType:"
                        + value.getUserType() + ", factoryID: " + value.getFactoryId()
                        + ", avatarsPath:" + value.getAvatarsPath()
                        + ", operationState:" + value.getOperationState());
    }

    /**
     * Returns the first row matching both userName and userType, or null when none does; the
     * cursor is closed on both branches.
     */
    public UserInfo findUser(String userName, int userType) {
        UserInfo userInfo = new UserInfo();
        if (readDb == null || !readDb.isOpen()) {
            readDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readDb.rawQuery("select * from User where userName =? and userType =? ",
                new String[] { userName, "" + userType });

        if (cursor.moveToFirst()) {

            userInfo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            userInfo.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
            userInfo.setPassword(cursor.getString(cursor.getColumnIndex("userPwd")));
            userInfo.setFactoryId(cursor.getInt(cursor.getColumnIndex("factoryID")));
            userInfo.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
            userInfo.setAvatarsPath(cursor.getString(cursor.getColumnIndex("avatarsPath")));
            userInfo.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));

            cursor.close();
        } else {
            userInfo = null;

            cursor.close();
        }

        return userInfo;
    }

    /**
     * Returns every row in User with no filter on operationState or type, logging each; the list
     * is empty for an empty table.
     */
    public List<UserInfo> queryAll() {
        List<UserInfo> userList = new ArrayList<UserInfo>();
        if (readDb == null || !readDb.isOpen()) {
            readDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readDb.rawQuery("select * from User", null);

        while (cursor.moveToNext()) {
            UserInfo userInfo = new UserInfo();

            userInfo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            userInfo.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
            userInfo.setPassword(cursor.getString(cursor.getColumnIndex("userPwd")));
            userInfo.setFactoryId(cursor.getInt(cursor.getColumnIndex("factoryID")));
            userInfo.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
            userInfo.setAvatarsPath(cursor.getString(cursor.getColumnIndex("avatarsPath")));
            userInfo.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
            userList.add(userInfo);

            logUser("getUserList", userInfo);

        }

        cursor.close();

        return userList;
    }

    public synchronized void insert(UserInfo u) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        // only one main user (userType 0) is kept
        if (u.getUserType() == 0) {
            deleteMainUser();
        }
        // For userType 0 the delete above has already removed every userType 0 row, so findUser
        // returns null and the main user is always inserted as a new row. For other types, an
        // existing row with the same name and type is updated instead.
        if (findUser(u.getUserName(), u.getUserType()) != null) {
            logUser("User is exist! Please check it!", u);
            update(u);
        } else

        {
            writeDb.execSQL(
                    "insert into User (" + "userName , " + "nickName , " + "userPwd ,"
                            + "userType , " + "avatarsPath , " + "factoryID , "
                            + "operationState" + ") values(?,?,?,?,?,?,?)",
                    new Object[] {
                            u.getUserName(),
                            u.getNickName(),
                            u.getPassword(),
                            u.getUserType(),
                            u.getAvatarsPath(),
                            u.getFactoryId(),
                            u.getOperationState()
                    });
            logUser("addUser", u);
        }

    }

    /**
     * Deletes all userType 0 rows; insert calls it before adding each new main user.
     */
    public synchronized void deleteMainUser() {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("delete from User where userType =? ", new Object[] { 0 });
        AppLogger.logSql(tag, "delete Main User");
    }

    /**
     * Matches on userName alone, so every row with that name gets the same fields, userType
     * included.
     */
    public synchronized void update(UserInfo u) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("update User set " + "nickName =?, " + "userPwd =?, " + "factoryID =?, "
                + "avatarsPath =?, " + "userType =?, " + "operationState =? "
                + "where userName =? ",
                new Object[] {
                        u.getNickName(),
                        u.getPassword(),
                        u.getFactoryId(),
                        u.getAvatarsPath(),
                        u.getUserType(),
                        u.getOperationState(),
                        u.getUserName()
                });
        logUser("updateUser", u);
    }

    /**
     * Removes the row with this userName and userType; unlike the other writes, it writes no log
     * entry.
     */
    public synchronized void delete(String userName, int userType) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("delete from User where userName =? and userType =? ", new Object[] {
                userName, userType });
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

}
