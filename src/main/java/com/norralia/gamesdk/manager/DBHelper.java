/*
 * Opens a per-name SQLite database with one orders table, holding auto-numbered rows with the
 * order text and a unique order id. Databases still at schema version 1 are migrated by adding the
 * order-id column.
 */
package com.norralia.gamesdk.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Opening a database stored with version 1 through the two-argument constructor triggers
	 * onUpgrade.
	 */
	private static final int version = 2;
	public static final String tb_orders = "tb_orders";
	public static final String field_id = "id";
	public static final String field_order = "order_str";
	public static final String field_orderid = "orderid";

	public DBHelper(Context context, String name) {
		this(context, name, null, version);
	}
	/**
	 *
	 * @param context
	 * @param name  数据库名
	 * @param factory
	 * @param version 版本
	 */
	public DBHelper(Context context, String name, CursorFactory factory,
			int version) {

		super(context, name, factory, version);

	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		// The column order here (id, order_str, orderid) is what positional inserts such as
		// VALUES(null, ?, ?) depend on.
		sql.append(" CREATE TABLE IF NOT EXISTS " + tb_orders + " (");
		sql.append(" " + field_id
				+ " integer PRIMARY KEY AUTOINCREMENT,");
		sql.append(" " + field_order + " text,");
		sql.append(" " + field_orderid + " text UNIQUE");
		sql.append(" " + ");");
		db.execSQL(sql.toString());

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade from version 1 changes anything; this path adds orderid as plain text,
		// while onCreate declares it UNIQUE.
		if (oldVersion == 1) {
			String sql = "alter table "+tb_orders+ " add " + field_orderid + " text";
			db.execSQL(sql);

		}

	}
}
