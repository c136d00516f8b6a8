/*
 * Resizes views at runtime by scaling design-time dimensions from a Size against the reference
 * width ViewSize.W and height ViewSize.H, then multiplying by the real screen pixels in
 * DisplayMetrics. The Linear and Relative variants differ only in the LayoutParams type they cast
 * to, so each one must match the view's actual parent. The text and button variants also hand text
 * sizing to ScreenUtils. A separate helper fixes a ListView's height to the sum of its measured
 * rows.
 */
package com.norralia.gamesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralia.gamesdk.entity.Size;
import com.norralia.gamesdk.view.ViewSize;

public class LayoutUtil {
	/**
	 * Writes width, height and margins into the view's existing LayoutParams object in place,
	 * without calling setLayoutParams; size must not be null.
	 */
	public static void resetView(View mView, Size size, DisplayMetrics dm, boolean needCircle) {
		float popup_w_scale = size.width / ViewSize.W;
		float popup_h_scale = size.height / ViewSize.H;

		// The cast throws ClassCastException unless the view's parent supplies
		// LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
		// Any field that is zero or negative leaves the current value of that param as it is.
		if (size.width > 0) {
			params.width = (int) (dm.widthPixels * popup_w_scale);
		}

		if (size.height > 0) {
			params.height = (int) (dm.heightPixels * popup_h_scale);
		}

		// The circle mode overwrites the height with the same value as the width computation, so
		// the view becomes square even if size.height was set.
		if (needCircle) {// 需要圆形
			params.height = (int) (dm.widthPixels * popup_w_scale);
		}

		// For example, with heightPixels of 1080 and topMargin equal to a tenth of ViewSize.H,
		// topMargin becomes 108 px.
		if (size.topMargin > 0) {
			params.topMargin = (int) (dm.heightPixels * size.topMargin / ViewSize.H);
		}

		// Horizontal margins are scaled by screen height and ViewSize.H as well, not by width.
		if (size.leftMargin > 0) {
			params.leftMargin = (int) (dm.heightPixels * size.leftMargin / ViewSize.H);
		}

		if (size.rightMargin > 0) {
			params.rightMargin = (int) (dm.heightPixels * size.rightMargin / ViewSize.H);
		}

		if (size.bottomMargin > 0) {
			params.bottomMargin = (int) (dm.heightPixels * size.bottomMargin / ViewSize.H);
		}
	}

	/**
	 * Same scaling as resetView, but for views inside a RelativeLayout.
	 */
	public static void resetViewByRelativeParent(View mView, Size size, DisplayMetrics dm, boolean needCircle) {
		float popup_w_scale = size.width / ViewSize.W;
		float popup_h_scale = size.height / ViewSize.H;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mView.getLayoutParams();
		if (size.width > 0) {
			params.width = (int) (dm.widthPixels * popup_w_scale);
		}

		if (size.height > 0) {
			params.height = (int) (dm.heightPixels * popup_h_scale);
		}
		
		if (needCircle) {// 需要圆形
			params.height = (int) (dm.widthPixels * popup_w_scale);
		}
		
		if (size.topMargin > 0) {
			params.topMargin = (int) (dm.heightPixels * size.topMargin / ViewSize.H);
		}

		if (size.leftMargin > 0) {
			params.leftMargin = (int) (dm.heightPixels * size.leftMargin / ViewSize.H);
		}

		if (size.rightMargin > 0) {
			params.rightMargin = (int) (dm.heightPixels * size.rightMargin / ViewSize.H);
		}

		if (size.bottomMargin > 0) {
			params.bottomMargin = (int) (dm.heightPixels * size.bottomMargin / ViewSize.H);
		}
	}
	
	/**
	 * A null size skips all layout changes, but the text size is still reset; view must be a
	 * TextView.
	 */
	public static void resetText(View view, Context mContext, Size size, float textSize, DisplayMetrics dm) {
		if (size != null) {
			float popup_w_scale = size.width / ViewSize.W;
			float popup_h_scale = size.height / ViewSize.H;

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			if (size.width > 0) {
				params.width = (int) (dm.widthPixels * popup_w_scale);
			}

			if (size.height > 0) {
				params.height = (int) (dm.heightPixels * popup_h_scale);
			}

			if (size.topMargin > 0) {
				params.topMargin = (int) (dm.heightPixels * size.topMargin / ViewSize.H);
			}

			if (size.leftMargin > 0) {
				params.leftMargin = (int) (dm.heightPixels * size.leftMargin / ViewSize.H);
			}

			if (size.rightMargin > 0) {
				params.rightMargin = (int) (dm.heightPixels * size.rightMargin / ViewSize.H);
			}

			if (size.bottomMargin > 0) {
				params.bottomMargin = (int) (dm.heightPixels * size.bottomMargin / ViewSize.H);
			}
		}
		// Text size is always passed on here, even when it is zero, unlike in resetButtonSize.
		ScreenUtils screenUtils = new ScreenUtils();
		screenUtils.resetTextSize(mContext, dm, ((TextView) view), textSize);
	}
	
	public static void resetTextByRelativeParent(View view, Context mContext, Size size, float textSize, DisplayMetrics dm) {
		if (size != null) {
			float popup_w_scale = size.width / ViewSize.W;
			float popup_h_scale = size.height / ViewSize.H;

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			if (size.width > 0) {
				params.width = (int) (dm.widthPixels * popup_w_scale);
			}

			if (size.height > 0) {
				params.height = (int) (dm.heightPixels * popup_h_scale);
			}

			if (size.topMargin > 0) {
				params.topMargin = (int) (dm.heightPixels * size.topMargin / ViewSize.H);
			}

			if (size.leftMargin > 0) {
				params.leftMargin = (int) (dm.heightPixels * size.leftMargin / ViewSize.H);
			}

			if (size.rightMargin > 0) {
				params.rightMargin = (int) (dm.heightPixels * size.rightMargin / ViewSize.H);
			}

			if (size.bottomMargin > 0) {
				params.bottomMargin = (int) (dm.heightPixels * size.bottomMargin / ViewSize.H);
			}
		}
		ScreenUtils screenUtils = new ScreenUtils();
		screenUtils.resetTextSize(mContext, dm, ((TextView) view), textSize);
	}
	
	/**
	 * Same scaling as resetView without the circle option; size must not be null.
	 */
	public static void resetButtonSize(Button mButton, Context mActivity, Size size, float textSize, DisplayMetrics dm) {
		float popup_w_scale = size.width / ViewSize.W;
		float popup_h_scale = size.height / ViewSize.H;

		ScreenUtils screenUtils = new ScreenUtils();

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mButton.getLayoutParams();
		if (size.width > 0) {
			params.width = (int) (dm.widthPixels * popup_w_scale);
		}

		if (size.height > 0) {
			params.height = (int) (dm.heightPixels * popup_h_scale);
		}

		if (size.topMargin > 0) {
			params.topMargin = (int) (dm.heightPixels * size.topMargin / ViewSize.H);
		}

		if (size.leftMargin > 0) {
			params.leftMargin = (int) (dm.heightPixels * size.leftMargin / ViewSize.H);
		}

		if (size.rightMargin > 0) {
			params.rightMargin = (int) (dm.heightPixels * size.rightMargin / ViewSize.H);
		}

		if (size.bottomMargin > 0) {
			params.bottomMargin = (int) (dm.heightPixels * size.bottomMargin / ViewSize.H);
		}

		// A textSize of zero or less keeps the button's current text size.
		if (textSize > 0) {
			screenUtils.resetTextSize(mActivity, dm, mButton, textSize);
		}
	}

	/**
	 * RelativeLayout counterpart of resetButtonSize, with identical rules.
	 */
	public static void resetButtonSizeByRelativeParent(Button mButton, Context mActivity, Size size, float textSize, DisplayMetrics dm) {
		float popup_w_scale = size.width / ViewSize.W;
		float popup_h_scale = size.height / ViewSize.H;

		ScreenUtils screenUtils = new ScreenUtils();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mButton.getLayoutParams();
		if (size.width > 0) {
			params.width = (int) (dm.widthPixels * popup_w_scale);
		}

		if (size.height > 0) {
			params.height = (int) (dm.heightPixels * popup_h_scale);
		}

		if (size.topMargin > 0) {
			params.topMargin = (int) (dm.heightPixels * size.topMargin / ViewSize.H);
		}

		if (size.leftMargin > 0) {
			params.leftMargin = (int) (dm.heightPixels * size.leftMargin / ViewSize.H);
		}

		if (size.rightMargin > 0) {
			params.rightMargin = (int) (dm.heightPixels * size.rightMargin / ViewSize.H);
		}

		if (size.bottomMargin > 0) {
			params.bottomMargin = (int) (dm.heightPixels * size.bottomMargin / ViewSize.H);
		}

		if (textSize > 0) {
			screenUtils.resetTextSize(mActivity, dm, mButton, textSize);
		}
	}

	/**
	 * Sets the ListView's height to fit every row, so that it can sit fully expanded inside
	 * another scrolling container; with no adapter nothing changes.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
			// height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, 3 rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154; an empty
		// adapter gives minus the divider height.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度

		listView.setLayoutParams(params);
	}

}
