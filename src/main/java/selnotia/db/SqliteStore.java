/*
 * A key-value table in SQLite with the key as primary key and an extra text column. The helper
 * creates the table when the database is first opened at version 1. save upserts, insert only adds
 * new keys, and update only changes existing ones. get returns the value column alone.
 */
package selnotia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite 中的键值表：每个键一行，带一列附加信息
 */
public class SqliteStore {

	static final String DB_NAME = "selnotia_store.db";
	static final String TABLE = "kv";

	private final Context context;
	private final SQLiteOpenHelper helper;

	public SqliteStore(Context context) {
		this.context = context;
		// The database is opened on the first getReadableDatabase or getWritableDatabase call.
		// onUpgrade does nothing.
		this.helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT, ext TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 键对应的值；没有时返回 null
	 */
	public String get(String key) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"value"}, "key=?",
				new String[]{key}, null, null, null);
		try {
			// moveToFirst is false when no row matches. The primary key allows at most one
			// matching row. A stored null value also comes back as null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// The cursor is closed in finally, even when reading throws.
			cursor.close();
		}
	}

	/**
	 * 保存（已有则覆盖）
	 */
	public void save(String key, String value, String ext) {
		// REPLACE deletes any existing row with the same key and inserts the new one, so all three
		// columns are rewritten.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, row(key, value, ext),
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 新增一行；键已存在时返回 false
	 */
	public boolean insert(String key, String value, String ext) {
		// With IGNORE, an existing key leaves its row untouched. The result is compared with −1,
		// the value insertWithOnConflict returns when nothing was inserted.
		return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, row(key, value, ext),
				SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	/**
	 * 修改已有的一行；键不存在时返回 false
	 */
	public boolean update(String key, String value, String ext) {
		// update returns the number of rows changed, which is 0 or 1 because key is the primary
		// key. The row also writes key back to the same value.
		return helper.getWritableDatabase().update(TABLE, row(key, value, ext), "key=?", new String[]{key}) > 0;
	}

	private static ContentValues row(String key, String value, String ext) {
		// All three columns are always set, so a null value or ext is stored as SQL NULL.
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		values.put("ext", ext);
		return values;
	}
}
