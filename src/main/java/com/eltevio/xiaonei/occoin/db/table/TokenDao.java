/*
 * Stores and reads API token rows in token_table through the SQLiteDatabase given at construction.
 * Each method first checks that the handle is open and, if it is not, replaces it with the one
 * from DatabaseManager's refreshDatabase, so later calls use the new handle. Columns token, type,
 * uid, app_kind, create_time and create_time_i map one to one onto OCTokenJniApi fields.
 * Exceptions are printed and turned into a default result (0, an empty or partial list, or false)
 * instead of being thrown.
 */
package com.eltevio.xiaonei.occoin.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltevio.dgc.entity.api.OCTokenJniApi;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;

import java.util.ArrayList;

/**
 * 存储和查询 api token
 */
public class TokenDao {


    /**
     * Not final: any method reassigns this field when it finds the handle closed.
     */
    private SQLiteDatabase database;
    /**
     * Used only to obtain the DatabaseManager instance when the database must be reopened.
     */
    private Context context;

    /**
     *
     * @param db
     *            数据库实例
     * @param context
     */
    public TokenDao(SQLiteDatabase db, Context context) {
        super();
        this.database = db;
        this.context = context;
    }

    /**
     * 保存token 到数据库中
     * 
     * @param apiToken
     * @return 插入的行号
     */
    public long insertToken(OCTokenJniApi apiToken) {
        // Reopen before writing; inserting through a closed handle would throw.
        if (!database.isOpen()) {
            database = DatabaseManager.getInstance(context).refreshDatabase();
        }
        // Stays 0 if building the values or the insert throws, so callers get 0 rather than an
        // exception.
        long row = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("token", apiToken.getToken());
            values.put("type", apiToken.getType());
            values.put("uid",apiToken.getUid());
            values.put("app_kind",apiToken.getApp_kind());
            values.put("create_time",apiToken.getCreate_time());
            values.put("create_time_i", apiToken.getCreate_time_i());
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails without
            // throwing.
            row = database.insert("token_table", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return row;
    }

    /**
     * 查询用户的token 列表
     * 
     * @return token 列表
     */
    public ArrayList<OCTokenJniApi> queryTokensByUid(String uid) {
        // Returned as is, so no match or an error gives an empty list, and an error partway
        // through the loop keeps the rows read so far.
        ArrayList<OCTokenJniApi> tokenList = new ArrayList<>();
        Cursor cursor = null;
        if (!database.isOpen()) {
            database = DatabaseManager.getInstance(context).refreshDatabase();
        }
        try {
            // The uid is bound as a selection argument rather than joined into the SQL; null
            // columns selects every column.
            cursor = database.query("token_table", null, "uid=?", new String[] { uid }, null, null, null);
            while (cursor.moveToNext()) {
                OCTokenJniApi apiToken = new OCTokenJniApi();
                apiToken.setToken(cursor.getString(cursor.getColumnIndex("token")));
                apiToken.setType(cursor.getInt(cursor.getColumnIndex("type")));
                apiToken.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                apiToken.setApp_kind(cursor.getString(cursor.getColumnIndex("app_kind")));
                apiToken.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
                apiToken.setCreate_time_i(cursor.getLong(cursor.getColumnIndex("create_time_i")));
                tokenList.add(apiToken);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tokenList;
    }

    public boolean hasToken(String token) {
        Cursor cursor = null;
        if (!database.isOpen()) {
            database = DatabaseManager.getInstance(context).refreshDatabase();
        }
        try {
            // Matches rows whose token column equals the given string exactly.
            cursor = database.query("token_table", null, "token=?", new String[] { token }, null, null, null);
            // moveToFirst is true when at least one row matched; the finally block still closes
            // the cursor after this return.
            if(cursor.moveToFirst()){
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
