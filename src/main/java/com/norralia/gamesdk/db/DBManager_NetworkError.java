/*
 * Keeps up to ten network error records in a local SQLite file named "networkerror.db" and lets
 * callers add, list and delete them. The constructor opens one writable connection through
 * DBHelper_NetworkError, which creates the table on first use. Each other method first checks that
 * connection for null and then works on it until closeDB closes it. add silently drops new records
 * once ten rows are stored, and queryErrors maps each row back into a NetworkError whose fields
 * are all strings.
 */
package com.norralia.gamesdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralia.gamesdk.entity.NetworkError;

import java.util.ArrayList;

public class DBManager_NetworkError {
	public static final String db_name	= "networkerror";

	private SQLiteDatabase db;
	private DBHelper_NetworkError helper;

	public DBManager_NetworkError(Context context) {
		helper = new DBHelper_NetworkError(context, db_name + ".db");
		// Opening the database here runs the helper's onCreate the first time the file is created;
		// a failure to open throws from the constructor.
		db = helper.getWritableDatabase();
	}

	public void add(NetworkError error) throws Exception {
		if(error == null || db == null) return;

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM " + DBHelper_NetworkError.tb_networkerrors);
		// Rows are counted by reading the whole table; with ten rows stored, an eleventh add
		// returns without inserting and without any error.
		Cursor c = db.rawQuery(sql.toString(), null);
		int count = c.getCount();
		c.close();
		if(count >= 10) return;

		db.beginTransaction();
		try {
			StringBuilder addsql = new StringBuilder();
			// Positional VALUES depends on the column order from onCreate (id, time, action, code,
			// status); the leading null lets SQLite generate nid.
			addsql.append("INSERT INTO " + DBHelper_NetworkError.tb_networkerrors + " VALUES");
			addsql.append("(");
			addsql.append(" null, ?, ?, ?, ?");
			addsql.append(")");
			db.execSQL(addsql.toString(), new Object[] {
					error.ntime,
					error.naction,
					error.ncode,
					error.nstatus
				});
			// endTransaction commits only if this line ran; if execSQL throws, the insert is
			// rolled back and the exception reaches the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public int deleteAll() {
		if(db != null) {
			// A null where clause deletes every row; the return value is the number of rows
			// removed, or 0 when there is no connection.
			return db.delete(DBHelper_NetworkError.tb_networkerrors, null, null);
		}

		return 0;
	}

	public int deleteById(String nid) {
		if(db != null) {
			String whereClause = DBHelper_NetworkError.field_id + "=?";
			// Unlike deleteAll, this returns -1 when there is no connection, so callers can tell
			// "no database" apart from "no matching row" (0).
			String[] whereArgs = new String[]{ String.valueOf(nid) };
			return db.delete(DBHelper_NetworkError.tb_networkerrors, whereClause, whereArgs);
		}

		return -1;
	}

	public ArrayList<NetworkError> queryErrors() {
		if(db != null) {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * FROM " + DBHelper_NetworkError.tb_networkerrors);
			Cursor c = db.rawQuery(sql.toString(), null);
			// An empty table yields null rather than an empty list, so callers must null-check the
			// result.
			if(c != null && c.getCount() > 0) {
				ArrayList<NetworkError> details = new ArrayList<NetworkError>();
				while(c.moveToNext()) {
					NetworkError error = new NetworkError();
					error.nid 	    = c.getString(c.getColumnIndex(DBHelper_NetworkError.field_id));
					error.ntime		= c.getString(c.getColumnIndex(DBHelper_NetworkError.field_time));
					error.naction	= c.getString(c.getColumnIndex(DBHelper_NetworkError.field_action));
					error.ncode		= c.getString(c.getColumnIndex(DBHelper_NetworkError.field_code));
					error.nstatus	= c.getString(c.getColumnIndex(DBHelper_NetworkError.field_status));
					details.add(error);
				}
				c.close();
				return details;
			}
			if(c != null) c.close();
		}

		return null;
	}

	public void closeDB() {
		if(db != null) {
			db.close();
		}
	}
}
