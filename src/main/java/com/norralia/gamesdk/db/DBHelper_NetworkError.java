/*
 * Defines the SQLite table that holds network error records: an auto-increment integer key plus
 * four text columns for time, action, code and status. The column-name constants are used both
 * here, to build the CREATE TABLE statement, and by DBManager_NetworkError in its queries, so
 * renaming one changes the schema and the queries together.
 */
package com.norralia.gamesdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_NetworkError extends SQLiteOpenHelper {
	public static final String tb_networkerrors	= "tb_networkerrors";

	public static final String field_id = "nid";
	public static final String field_time = "ntime";
	public static final String field_action = "naction";
	public static final String field_code = "ncode";
	public static final String field_status = "nstatus";

	/**
	 * Passed to SQLiteOpenHelper as the schema version; raising it makes Android call onUpgrade,
	 * which is empty here, so an existing table would keep its old columns.
	 */
	private static final int version = 1;

	public DBHelper_NetworkError(Context context, String db_name) {
		this(context, db_name, null, version);
	}

	public DBHelper_NetworkError(Context context, String db_name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, db_name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append(" CREATE TABLE IF NOT EXISTS " + tb_networkerrors + " (");
		// With AUTOINCREMENT, SQLite assigns ids that keep rising and are not reused after
		// deletes; the manager inserts null into this column so an id is generated.
		sql.append(" " + field_id + " integer PRIMARY KEY AUTOINCREMENT,");
		sql.append(" " + field_time + " text,");
		sql.append(" " + field_action + " text,");
		sql.append(" " + field_code + " text,");
		sql.append(" " + field_status + " text");
		sql.append(" );");
		// IF NOT EXISTS makes the statement a no-op if the table is already present in the file.
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
