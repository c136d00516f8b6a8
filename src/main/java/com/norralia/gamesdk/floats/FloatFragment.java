/*
 * Shows the floating menu as an AlertDialog around a ListView of four items. The first two items
 * start FloatPageActivity with the matching page and close the menu. The other two turn the same
 * list into a detail view: they load its rows on a new thread and post the adapter back to the
 * main thread. Whenever the dialog is dismissed while its activity is still running, the float
 * view is shown again.
 */
package com.norralia.gamesdk.floats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norralia.gamesdk.adapter.FloatGameCenterAdapter;
import com.norralia.gamesdk.adapter.OrderListAdapter;
import com.norralia.gamesdk.entity.Order;
import com.norralia.gamesdk.entity.RecommendGame;
import com.norralia.gamesdk.manager.GameManager;
import com.norralia.gamesdk.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点击浮标后显示的用户中心菜单：客服、粉丝页面在 FloatPageActivity 中打开，
 * 游戏中心和充值记录以列表显示在菜单中；关闭后浮标重新显示
 */
public class FloatFragment extends DialogFragment implements AdapterView.OnItemClickListener {

	/** 菜单项 */
	private static final String[] ITEMS = { "客服中心", "粉丝", "游戏中心", "充值记录" };
	/**
	 * These are positions in ITEMS; reordering ITEMS without changing them would send clicks to
	 * the wrong branch.
	 */
	private static final int CUSTOMER_SERVICE = 0, FANS = 1, GAME_CENTER = 2, DEPOSITS = 3;

	private AlertDialog dialog;
	private ListView listView;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setId(android.R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ITEMS));
		listView.setOnItemClickListener(this);
		dialog = new AlertDialog.Builder(getActivity())
				.setTitle("用户中心")
				.setView(listView)
				.setNegativeButton("关闭", null)
				.create();
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Captured once as a final local, so the worker threads use it directly instead of calling
		// getActivity later, when the fragment may be detached.
		final Activity activity = getActivity();
		if (position == CUSTOMER_SERVICE || position == FANS) {
			startActivity(new Intent(activity, FloatPageActivity.class).putExtra(FloatPageActivity.PAGE,
					position == FANS ? FloatPageActivity.FANS : FloatPageActivity.CUSTOMER_SERVICE));
			dismiss();
			return;
		}
		// From here the same dialog shows the chosen list: the title changes, further item clicks
		// are disabled, and the menu rows are cleared until the background load posts an adapter.
		dialog.setTitle(ITEMS[position]);
		listView.setOnItemClickListener(null);
		listView.setAdapter(null);
		if (position == GAME_CENTER) {
			new Thread() {
				@Override
				public void run() {
					try {
						HashMap<String, Object> result = new GameManager(activity, handler).getGameList();
						// A null result leaves the list empty, and nothing is posted.
						if (result == null) {
							return;
						}
						@SuppressWarnings("unchecked")
						final ArrayList<RecommendGame> games = (ArrayList<RecommendGame>) result.get(GameManager.GAME_LIST);
						handler.post(new Runnable() {
							@Override
							public void run() {
								listView.setAdapter(new FloatGameCenterAdapter(games, activity,
										activity.getResources().getDisplayMetrics()));
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else if (position == DEPOSITS) {
			new Thread() {
				@Override
				public void run() {
					try {
						ArrayList<HashMap<String, Object>> rows = new UserManager(activity, handler).getDepositsRecord();
						final List<Order> orders = new ArrayList<Order>();
						// A null rows list yields an empty orders list, so an empty
						// OrderListAdapter is still posted.
						for (int i = 0; rows != null && i < rows.size(); i++) {
							HashMap<String, Object> row = rows.get(i);
							Order order = new Order(activity);
							order.setOid(""); // 充值记录中没有订单号
							order.setAmount((String) row.get("deposit_record_money"));
							order.setItemType((String) row.get("deposit_record_way"));
							order.setGame((String) row.get("deposit_record_game"));
							order.setCreatTime((String) row.get("deposit_record_time")); // 秒
							orders.add(order);
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								listView.setAdapter(new OrderListAdapter(activity, orders));
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Activity activity = getActivity();
		// The float is not restored when the fragment is detached or its activity is finishing.
		if (activity != null && !activity.isFinishing()) {
			FloatManager.getInstance(activity).showFloatView();
		}
	}
}
