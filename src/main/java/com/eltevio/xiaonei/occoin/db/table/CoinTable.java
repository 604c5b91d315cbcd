/*
 * Stores coin records in tables named by the caller, each created on demand with the same column
 * layout, and maps rows to and from OCCoinSynchronizeTokenJniApi. A table must exist through
 * createTable before insertCoin or queryCoins use it; otherwise the query fails inside its try and
 * returns an empty list. Every method first checks the shared connection and, if it is closed,
 * takes a reopened one from DatabaseManager. Errors from the statements themselves are printed and
 * not rethrown.
 */
package com.eltevio.xiaonei.occoin.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.eltevio.dgc.entity.api.OCCoinSynchronizeTokenJniApi;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.waychel.tools.log.Logger;

import java.util.ArrayList;

public class CoinTable {

    /**
     * Used only to reach DatabaseManager when the handle needs reopening.
     */
    private Context context;
    /**
     * Replaced in place whenever it is found closed, so for a while it can differ from the handle
     * the other table objects hold.
     */
    private SQLiteDatabase database;

    public CoinTable(SQLiteDatabase database, Context context) {
        this.database = database;
        this.context = context;
    }

    public void createTable(String tableName) {
        if (!database.isOpen()) {
            database = DatabaseManager.getInstance(context).refreshDatabase();
        }
        // tableName is concatenated into the SQL, so it must be a valid identifier; IF NOT EXISTS
        // makes repeat calls harmless. height is the primary key, so each table holds at most one
        // record per height.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + "(token TEXT,height INTEGER PRIMARY KEY,tx_id TEXT,operate TEXT,create_time TEXT,create_time_i INTEGER,token_a TEXT,token_b TEXT,tx_height INTEGER,code INTEGER,pay_money INTEGER,init_money INTEGER,surplus_money INTEGER,message TEXT,signature TEXT,public_key TEXT)";
        Logger.debug("create_OCCoin_table==" + sql);
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 往表里面插入一条记录
     *
     * @return 插入行的 rowId；-1：表示插入失败；0：表示出现异常
     */
    public long insertCoin(String tableName, OCCoinSynchronizeTokenJniApi jniApi) {
        if (!database.isOpen()) {
            database = DatabaseManager.getInstance(context).refreshDatabase();
        }
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("token", jniApi.getToken());
            values.put("height", jniApi.getHeight());
            values.put("tx_id", jniApi.getTx_id());
            values.put("operate", jniApi.getOperate());
            values.put("create_time", jniApi.getCreate_time());
            values.put("create_time_i", jniApi.getCreate_time_i());
            values.put("token_a", jniApi.getToken_a());
            values.put("token_b", jniApi.getToken_b());
            values.put("tx_height", jniApi.getTx_height());
            values.put("code", jniApi.getCode());
            values.put("pay_money", jniApi.getPay_money());
            values.put("init_money", jniApi.getInit_money());
            values.put("surplus_money", jniApi.getSurplus_money());
            values.put("message", jniApi.getMessage());
            values.put("signature", jniApi.getSignature());
            values.put("public_key", jniApi.getPublic_key());
            // A record whose height already exists in the table violates the height primary key,
            // so insert returns -1 rather than overwriting.
            insert = database.insert(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    /**
     * 按 height 倒序获取表中的全部记录
     */
    public ArrayList<OCCoinSynchronizeTokenJniApi> queryCoins(String tableName) {
        ArrayList<OCCoinSynchronizeTokenJniApi> tokenApiArrayList = new ArrayList<>();
        if (!database.isOpen()) {
            database = DatabaseManager.getInstance(context).refreshDatabase();
        }
        Cursor cursor = null;
        try {
            // With no selection every row is read, highest height first; for example, stored
            // heights 5, 9 and 7 come back as 9, 7, 5.
            cursor = database.query(tableName, null, null, null, null, null, "height desc");
            while (cursor.moveToNext()) {
                OCCoinSynchronizeTokenJniApi jniApi = new OCCoinSynchronizeTokenJniApi();
                // Columns are looked up by name, so their order in the CREATE statement does not
                // matter. An absent name makes getColumnIndex return -1, the read throws, and the
                // catch returns only the rows built so far.
                jniApi.setToken(cursor.getString(cursor.getColumnIndex("token")));
                jniApi.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                jniApi.setTx_id(cursor.getString(cursor.getColumnIndex("tx_id")));
                jniApi.setOperate(cursor.getString(cursor.getColumnIndex("operate")));
                jniApi.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
                // create_time_i is read with getLong, while height, tx_height, code and the money
                // columns are read with getInt.
                jniApi.setCreate_time_i(cursor.getLong(cursor.getColumnIndex("create_time_i")));
                jniApi.setToken_a(cursor.getString(cursor.getColumnIndex("token_a")));
                jniApi.setToken_b(cursor.getString(cursor.getColumnIndex("token_b")));
                jniApi.setTx_height(cursor.getInt(cursor.getColumnIndex("tx_height")));
                jniApi.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                jniApi.setPay_money(cursor.getInt(cursor.getColumnIndex("pay_money")));
                jniApi.setInit_money(cursor.getInt(cursor.getColumnIndex("init_money")));
                jniApi.setSurplus_money(cursor.getInt(cursor.getColumnIndex("surplus_money")));
                jniApi.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                jniApi.setSignature(cursor.getString(cursor.getColumnIndex("signature")));
                jniApi.setPublic_key(cursor.getString(cursor.getColumnIndex("public_key")));
                tokenApiArrayList.add(jniApi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // cursor is still null if query itself threw, hence the check before closing.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Empty when the table has no rows or the query failed before reading any.
        return tokenApiArrayList;
    }

}
