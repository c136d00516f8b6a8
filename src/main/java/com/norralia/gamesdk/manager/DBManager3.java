/*
 * Stores, lists and deletes order records in a SQLite file named per logged-in user ("order_" +
 * user id + ".db") through DBHelper. The constructor opens the database only when a user is
 * present; otherwise db stays null, and every method does nothing, returning -1 or null where a
 * value is expected. The database stays open until closeDB is called.
 */
package com.norralia.gamesdk.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norralia.gamesdk.UserDeclare;
import com.norralia.gamesdk.entity.OrderLose;
import com.norralia.gamesdk.log.Print;

import java.util.ArrayList;

public class DBManager3 {

	public static final String db_name = "order_";
	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager3(Context context) {
		if (UserDeclare.getUser(context) == null) {
			return;
		}
		helper = new DBHelper(context, db_name + UserDeclare.getUser(context).getUserid() + ".db");
		db = helper.getWritableDatabase();
	}

	public void addOrder(String order, String orderid) throws Exception {
		if (null != order) {
			if (null != db) {
				db.beginTransaction();
				try {
					// Passing null for the id lets AUTOINCREMENT assign it. Where orderid is
					// UNIQUE, a duplicate order id makes execSQL throw SQLException; the
					// transaction then ends without being marked successful, and the exception
					// reaches the caller.
					db.execSQL("INSERT INTO " + DBHelper.tb_orders + " VALUES(null, ?, ?)",
							new Object[] { order, orderid });
					db.setTransactionSuccessful();
				}  finally {
					db.endTransaction();
				}
				Print.out("数据库存储了一个：" + order);
			}
		}
	}

	public void deleteAll() {
		if (null != db) {
			db.delete(DBHelper.tb_orders, null, null);
		}
	}

	public int deleteById(String id) {
		if (null != db) {
			String where = DBHelper.field_id + "=?";
			// String.valueOf turns a null id into the text "null", which matches no numeric id.
			String[] whereValue = { String.valueOf(id) };
			return db.delete(DBHelper.tb_orders, where, whereValue);
		}
		return -1;
	}
	public int deleteByOrderid(String orderId) {
		if (null != db) {
			String where = DBHelper.field_orderid + "=?";
			String[] whereValue = { String.valueOf(orderId) };
			return db.delete(DBHelper.tb_orders, where, whereValue);
		}
		return -1;
	}

	/**
	 * Returns null, not an empty list, when the table is empty or no database is open; only id and
	 * order_str are copied into each OrderLose.
	 */
	public ArrayList<OrderLose> queryOrders() {
		ArrayList<OrderLose> list = null;
		if (null != db) {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * FROM " + DBHelper.tb_orders);
			Print.out(sql.toString());
			Cursor c = db.rawQuery(sql.toString(), null);
			if (null != c && c.getCount() > 0) {
				list = new ArrayList<OrderLose>();
				while (c.moveToNext()) {
					OrderLose order = new OrderLose();
					order.id = c.getString(c.getColumnIndex(DBHelper.field_id));
					order.order = c.getString(c
							.getColumnIndex("order_str"));
					list.add(order);
				}
			}
			if (null != c) c.close();
			return list;
		} else {
			return list;
		}
	}

	public void closeDB() {
		if (null != db) {
			db.close();
		}
	}
}
