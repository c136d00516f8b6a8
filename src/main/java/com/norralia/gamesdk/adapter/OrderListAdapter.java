/*
 * Lists payment orders, one row each, with the order id, amount, payment type, game name and
 * creation time. Layout and view ids are resolved by name through MResource. getView builds a
 * holder only for freshly inflated rows and reuses it through the view tag. It turns the stored
 * creation time, counted in seconds, into a formatted date and time.
 */
package com.norralia.gamesdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norralia.gamesdk.entity.Order;
import com.norralia.gamesdk.util.MResource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private final static String TAG = "-----OrderListAdapter-----";
	private Activity instance = null;
	private List<Order> orders = null;

	public OrderListAdapter(Activity activity, List<Order> orders) {
		this.instance = activity;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		if (orders != null) {
			return orders.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null both for a null list and for a null entry at that position.
		if (orders != null && orders.get(position) != null) {
			return orders.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(instance).inflate(
					MResource.getIdentifier(instance, "layout", "yxf_adapter_order_list_item"), null);
			holder.orderid = (TextView) convertView.findViewById(MResource.getIdentifier(instance, "id", "orderid"));
			holder.amount = (TextView) convertView.findViewById(MResource.getIdentifier(instance, "id", "amount"));
			holder.paytype = (TextView) convertView.findViewById(MResource.getIdentifier(instance, "id", "paytype"));
			holder.game_name = (TextView) convertView.findViewById(MResource.getIdentifier(instance, "id", "game_name"));
			holder.create_time = (TextView) convertView
					.findViewById(MResource.getIdentifier(instance, "id", "create_time"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each order must be non-null here, because its fields are read without a check.
		Order order = orders.get(position);
		holder.orderid.setText(order.getOid());
		holder.amount.setText(order.getAmount());
		holder.paytype.setText(order.getItemType());
		holder.game_name.setText(order.getGame());
		// A new formatter is built for each row, and it uses the device's default time zone and
		// locale.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The stored time is in seconds, so it is multiplied by 1000 to get milliseconds; for
		// example, "1600000000" becomes 1600000000000. A null or non-numeric value makes parseLong
		// throw NumberFormatException.
		long createTimeMillis = Long.parseLong(order.getCreatTime()) * 1000;
		Date dat = new Date(createTimeMillis);
		String time = sdf.format(dat);
		holder.create_time.setText(time);
		return convertView;
	}

	private class ViewHolder {
		TextView orderid;
		TextView amount;
		TextView paytype;
		TextView game_name;
		TextView create_time;
	}
}
