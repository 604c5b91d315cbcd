/*
 * Holds one process-wide writable SQLite connection and the table helpers that share it.
 * getInstance builds it once: it opens the database through OcDatabaseHelper and hands that same
 * handle to each table object. The tables call refreshDatabase to get a reopened handle when they
 * find theirs closed.
 */
package com.eltevio.xiaonei.occoin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eltevio.xiaonei.occoin.db.table.CoinTable;
import com.eltevio.xiaonei.occoin.db.table.MessageTable;
import com.eltevio.xiaonei.occoin.db.table.MessageTokenTable;
import com.eltevio.xiaonei.occoin.db.table.TokenDao;

public class DatabaseManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile DatabaseManager instance = null;
    private SQLiteDatabase database;
    private TokenDao tokenTable;
    private CoinTable coinTable;
    private OcDatabaseHelper helper;
    private MessageTokenTable messageTokenTable;
    private MessageTable messageTable;

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    // The application context is stored rather than the caller's, so the singleton
                    // does not keep an Activity alive.
                    instance = new DatabaseManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DatabaseManager(Context mContext) {
        helper = new OcDatabaseHelper(mContext);
        database = helper.getWritableDatabase();
        tokenTable = new TokenDao(database, mContext);
        coinTable = new CoinTable(database, mContext);
        messageTokenTable = new MessageTokenTable(database, mContext);
        messageTable = new MessageTable(database, mContext);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public TokenDao getTokenTable() {
        return tokenTable;
    }

    public CoinTable getCoinTable() {
        return coinTable;
    }

    public MessageTokenTable getMessageTokenTable() {
        return messageTokenTable;
    }

    public MessageTable getMessageTable() {
        return messageTable;
    }

    /**
     * Replaces the shared handle; each table object keeps its old reference until it finds it
     * closed and calls this itself.
     */
    public SQLiteDatabase refreshDatabase() {
        database = helper.getWritableDatabase();
        return database;
    }
}
