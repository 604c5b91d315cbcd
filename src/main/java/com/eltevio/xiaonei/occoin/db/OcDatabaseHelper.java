/*
 * Defines the schema of the local database oc.db at version 2. onCreate makes the token table and
 * the message table on a fresh install, and onUpgrade adds the message table when a version-1
 * database is opened.
 */
package com.eltevio.xiaonei.occoin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.waychel.tools.log.Logger;

public class OcDatabaseHelper extends SQLiteOpenHelper {

    //数据库的版本
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "oc.db";

    public OcDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // token is the primary key, so a plain insert of a second row with the same token is
        // rejected.
        String creatToken_table = "CREATE TABLE IF NOT EXISTS token_table(token TEXT PRIMARY KEY,type INTEGER,uid TEXT,app_kind TEXT,create_time TEXT,create_time_i INTEGER)";
        Logger.debug(creatToken_table);

        // Messages are keyed by the two user ids plus height; this statement is repeated in
        // onUpgrade, and both copies must match for upgraded and fresh installs to end with the
        // same table.
        String creatMessage_table = "CREATE TABLE IF NOT EXISTS oc_message_table(uid_a TEXT,uid_b TEXT,app_kind TEXT,code INTEGER,create_time_i INTEGER,height INTEGER,msg TEXT,message TEXT,msg_type TEXT,view_type INTEGER,link TEXT,PRIMARY KEY(uid_a,uid_b,height))";
        Logger.debug(creatMessage_table);

        db.execSQL(creatToken_table);
        db.execSQL(creatMessage_table);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 runs SQL; any other pair of versions leaves the schema
        // as it is.
        if (oldVersion == 1 && newVersion == 2) {
            String creatMessage_table = "CREATE TABLE IF NOT EXISTS oc_message_table(uid_a TEXT,uid_b TEXT,app_kind TEXT,code INTEGER,create_time_i INTEGER,height INTEGER,msg TEXT,message TEXT,msg_type TEXT,view_type INTEGER,link TEXT,PRIMARY KEY(uid_a,uid_b,height))";
            Logger.debug(creatMessage_table);
            db.execSQL(creatMessage_table);
        }

    }
}
