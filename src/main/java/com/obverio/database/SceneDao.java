/*
 * Stores and reads Scene records in the Scene table, where a row is looked up by its sn and
 * sceneName and grouped by userName. All methods share one readable handle and one writable handle
 * opened in the constructor. Each method first reopens the handle it needs through the helper when
 * that handle is null or closed, so calls made after close() still work. toScene turns a cursor
 * row into a Scene, and logScene writes each read or written scene to the SQL log. Write methods
 * are synchronized on the instance; the queries and renameUser are not.
 */
package com.obverio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obverio.log.AppLogger;
import com.obverio.model.Scene;

import java.util.ArrayList;
import java.util.List;

public class SceneDao {
    /**
     * Log tag passed to AppLogger.logSql for every message from this class.
     */
    private String tag = "SceneDB";

    /**
     * Helper owned by this instance; close() closes it after both handles.
     */
    private DatabaseHelper dbHelper;
    /**
     * Handle used by the select queries, replaced on demand when it has been closed.
     */
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    /**
     * Both handles are opened here, so constructing a SceneDao opens the database right away.
     */
    public SceneDao(Context context) {
        dbHelper = new DatabaseHelper(context);

        writeDb = dbHelper.getWritableDatabase();
        readDb = dbHelper.getReadableDatabase();
    }

    /**
     * The cursor must already be positioned on a row; columns are looked up by name, and the
     * showIndex column becomes the Scene's sort order.
     */
    private Scene toScene(Cursor cursor) {
        Scene scene = new Scene();

        scene.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
        scene.setSn(cursor.getString(cursor.getColumnIndex("sn")));
        scene.setFigureType(cursor.getInt(cursor.getColumnIndex("figureType")));
        scene.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
        scene.setOperationState(cursor.getInt(cursor.getColumnIndex("operationState")));
        scene.setSortOrder(cursor.getInt(cursor.getColumnIndex("showIndex")));
        return scene;
    }

    /**
     * Writes every scene field on one line under the given action label.
     */
    private void logScene(String action, Scene scene) {
        AppLogger.logSql(
                tag,
                "[" + action + "]" + "\t" + "userName:" + scene.getUserName() + ", sceneName: "
                        + scene.getSceneName() + ", SN: " + scene.getSn() + ", figureType: "
                        + scene.getFigureType() + ", showIndex: " + scene.getSortOrder()
                        + ", operationState:" + scene.getOperationState());
    }

    /**
     * Returns the first row matching sn and sceneName whose operationState is not 2, or null when
     * none matches. The cursor is closed on both branches before returning.
     */
    public Scene findScene(String sn, String sceneName) {
        Scene scene;
        if (readDb == null || !readDb.isOpen()) {
            readDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readDb.rawQuery("select * from Scene where sn =? and sceneName =? and operationState !=? ", new String[] { sn, sceneName, "2" });
        if (cursor.moveToFirst()) {
            scene = toScene(cursor);
            cursor.close();
        } else {
            scene = null;
            cursor.close();
        }

        return scene;
    }

    /**
     * Lists the user's scenes whose operationState is not 0 and logs each one; returns an empty
     * list when nothing matches.
     */
    public List<Scene> queryByUser(String userName) {
        Scene scene;
        List<Scene> scenes = new ArrayList<Scene>();
        if (readDb == null || !readDb.isOpen()) {
            readDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readDb.rawQuery("select * from Scene where userName =? and operationState !=? ", new String[] { userName, "" + 0 });
        while (cursor.moveToNext()) {
            scene = toScene(cursor);
            scenes.add(scene);

            logScene("getUploadScenes", scene);
        }
        cursor.close();
        return scenes;
    }

    /**
     * Removes every row of the Scene table, whatever its user or sn.
     */
    public synchronized void deleteAll() {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("delete from Scene");
        AppLogger.logSql(tag, "delete all Scene");
    }

    /**
     * Upsert: when findScene finds a row with the same sn and sceneName, update overwrites its
     * other columns; otherwise a new row is inserted with all six columns. findScene runs while
     * this instance's lock is held.
     */
    public synchronized void insert(Scene scene) {
        if (findScene(scene.getSn(), scene.getSceneName()) != null) {
            update(scene);
        } else {
            if (writeDb == null || !writeDb.isOpen()) {
                writeDb = dbHelper.getWritableDatabase();
            }
            writeDb.execSQL(
                    "insert into Scene (" + "userName , " + "figureType ," + "sceneName ,"
                            + "sn ," + "showIndex ," + "operationState "
                            + ") values(?,?,?,?,?,?)",
                    new Object[] {
                            scene.getUserName(),
                            scene.getFigureType(),
                            scene.getSceneName(),
                            scene.getSn(),
                            scene.getSortOrder(),
                            scene.getOperationState()
                    }
            );

            logScene("addScene", scene);

        }
    }

    /**
     * Renames every scene called oldName that belongs to userName, across all sn values; scenes of
     * other users keep the old name.
     */
    public synchronized void renameScene(String userName, String oldName, String newName) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("update Scene set " + "sceneName =? " + "where userName =? and sceneName =? ",
                new Object[] { newName, userName, oldName });
        AppLogger.logSql(tag, "update Scene Name from " + oldName + " to " + newName);

    }

    /**
     * Delegates to findScene, with sceneID matched against the sceneName column.
     */
    public Scene query(final String sn, final String sceneID) {
        return findScene(sn, sceneID);
    }

    /**
     * Lists all scenes for one sn whose operationState is not 2, in the order the database returns
     * them, logging each.
     */
    public List<Scene> queryBySN(String sn) {
        Scene scene;
        List<Scene> sceneList = new ArrayList<Scene>();
        if (readDb == null || !readDb.isOpen()) {
            readDb = dbHelper.getReadableDatabase();
        }
        Cursor cursor = readDb.rawQuery("select * from Scene where sn =? and operationState !=? ", new String[] { sn, "2" });
        while (cursor.moveToNext()) {
            scene = toScene(cursor);
            sceneList.add(scene);

            logScene("getScene", scene);

        }
        cursor.close();
        return sceneList;
    }

    /**
     * Closes the write handle, then the read handle, then the helper. The open checks at the start
     * of the other methods reopen the handles if this instance is used again.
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
     * Rewrites showIndex, figureType, userName and operationState of the rows matching the scene's
     * sn and sceneName; sn and sceneName themselves are never changed here, and nothing is written
     * when no row matches.
     */
    public synchronized void update(Scene scene) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("update Scene set " + "showIndex =?, " + "figureType =?, "
                + "userName =?, " + "operationState =? "
                + " where sn =? and sceneName =? ",
                new Object[] {
                        scene.getSortOrder(),
                        scene.getFigureType(),
                        scene.getUserName(),
                        scene.getOperationState(),
                        scene.getSn(),
                        scene.getSceneName(),
                }
        );
        logScene("updateScene", scene);

    }

    /**
     * Matches on sceneName and userName only, so scenes with that name for that user are removed
     * under every sn.
     */
    public synchronized void delete(Scene scene) {
        deleteSceneByName(scene.getSceneName(), scene.getUserName());
    }

    public synchronized void deleteByUser(String userName) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("delete from Scene where userName=?", new Object[] { userName });
        AppLogger.logSql(tag, "deleteScene: userName: " + userName);
    }

    /**
     * Moves every scene from one sn to another; for example, all rows with sn "A" end up with sn
     * "B".
     */
    public synchronized void replaceSN(String sn, String newSn) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("update Scene set " + "sn =? " + "where sn =? ", new Object[] { newSn, sn });
        AppLogger.logSql(tag, "update Scene SN from " + sn + " to " + newSn);

    }

    /**
     * Deletes all scenes of one sn, whatever their user.
     */
    public synchronized void deleteBySN(String sn) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("delete from Scene where sn=? ", new Object[] { sn });
        AppLogger.logSql(tag, "deleteScene: sn: " + sn);
    }

    /**
     * Reassigns every scene of oldUserName to newUserName; unlike the other writes, this method is
     * not synchronized.
     */
    public void renameUser(String oldUserName, String newUserName) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("update Scene set " + "userName =?  "
                + "where userName =? ",
                new Object[] {
                        newUserName,
                        oldUserName
                }
        );

        AppLogger.logSql(tag, "updateUserName " + oldUserName + "->" + newUserName);
    }

    /**
     * Deletes the rows whose sceneName equals sceneID and whose userName matches.
     */
    public synchronized void deleteSceneByName(String sceneID, String userName) {
        if (writeDb == null || !writeDb.isOpen()) {
            writeDb = dbHelper.getWritableDatabase();
        }
        writeDb.execSQL("delete from Scene where sceneName=? and userName=? ",
                new Object[] { sceneID, userName });
        AppLogger.logSql(tag, "deleteScene: sceneID: " + sceneID + ", userName: " + userName);

    }

}
