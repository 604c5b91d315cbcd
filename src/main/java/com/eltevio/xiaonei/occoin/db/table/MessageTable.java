/*
 * Reads and writes messages in oc_message_table, converting between rows and OcMessage objects.
 * The two public query methods differ only in their WHERE clause and share one private reader.
 * Each method reopens the shared connection through DatabaseManager when it finds it closed.
 * Errors from the statement are printed and not rethrown.
 */
package com.eltevio.xiaonei.occoin.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltevio.xiaonei.ocmessage.entity.OcMessage;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;

import java.util.ArrayList;

public class MessageTable {
    /**
     * Kept only to reach DatabaseManager for a reopened handle.
     */
    private Context context;
    private SQLiteDatabase database;

    public MessageTable(SQLiteDatabase database, Context context) {
        this.database = database;
        this.context = context;
    }

    /**
     * 往表里面插入一条消息
     *
     * @return 插入行的 rowId；-1：表示插入失败；0：表示出现异常
     */
    public long insertMessage(OcMessage ocMessage) {
        if (!database.isOpen()) {
            database = DatabaseManager.getInstance(context).refreshDatabase();
        }
        long insert = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("uid_a", ocMessage.getUidA());
            values.put("uid_b", ocMessage.getUidB());
            values.put("code", ocMessage.getCode());
            values.put("height", ocMessage.getHeight());
            // getCreateTime() is stored in the create_time_i column; the reader restores it with
            // getLong into setCreateTime.
            values.put("create_time_i", ocMessage.getCreateTime());
            values.put("msg_type", ocMessage.getMsgType());
            values.put("msg", ocMessage.getMsg());
            values.put("message", ocMessage.getMessage());
            values.put("app_kind", ocMessage.getAppKind());
            values.put("view_type", ocMessage.getViewType());
            values.put("link", ocMessage.getLink());
            // The key is (uid_a, uid_b, height), so a second message with the same pair and height
            // makes insert return -1 instead of replacing the stored one.
            insert = database.insert("oc_message_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

    /**
     * 获取两个用户之间的消息
     */
    public ArrayList<OcMessage> queryMessages(String uidA, String uidB) {
        // Matching is directional: a call with ("a", "b") does not find a row saved with uid_a "b"
        // and uid_b "a".
        return queryMessages("uid_a=? and uid_b=?", new String[]{uidA, uidB});
    }

    /**
     * 获取一个用户某一类（msg_type）的消息
     */
    public ArrayList<OcMessage> queryMessagesByType(String uidA, String msgType) {
        // Only uid_a is fixed, so messages of that type with any uid_b are returned.
        return queryMessages("uid_a=? and msg_type=?", new String[]{uidA, msgType});
    }

    /**
     * Values are bound through selectionArgs rather than concatenated, so ids containing quotes
     * need no escaping.
     */
    private ArrayList<OcMessage> queryMessages(String selection, String[] selectionArgs) {
        if (!database.isOpen()) {
            database = DatabaseManager.getInstance(context).refreshDatabase();
        }
        ArrayList<OcMessage> ocMessages = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No orderBy is given, so rows come back in whatever order SQLite produces; callers
            // that need time order must sort the result.
            cursor = database.query("oc_message_table", null, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                OcMessage ocMessage = new OcMessage();
                ocMessage.setUidA(cursor.getString(cursor.getColumnIndex("uid_a")));
                ocMessage.setUidB(cursor.getString(cursor.getColumnIndex("uid_b")));
                ocMessage.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                ocMessage.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                ocMessage.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time_i")));
                ocMessage.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                ocMessage.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                ocMessage.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                ocMessage.setAppKind(cursor.getString(cursor.getColumnIndex("app_kind")));
                ocMessage.setViewType(cursor.getInt(cursor.getColumnIndex("view_type")));
                ocMessage.setLink(cursor.getString(cursor.getColumnIndex("link")));
                ocMessages.add(ocMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // If reading fails partway through, the messages already converted are still returned.
        return ocMessages;
    }
}
