/*
 * Gives SDK screens resource lookups by name through getIdentifier in the app's own package, so
 * views, layouts and strings are found by their resource names instead of compiled R constants.
 */
package com.norralia.gamesdk;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * SDK界面的基类：按名字查找资源(id/layout/string)，供各界面和view包的LayoutModel使用
 */
public class BaseActivity extends Activity {

	/** 按id名查找控件，名字不存在时返回null */
	public View findViewByName(String idName) {
		return findViewById(findViewIdByName(idName));
	}

	/** id名对应的资源id，名字不存在时返回0 */
	public int findViewIdByName(String idName) {
		return getResources().getIdentifier(idName, "id", getPackageName());
	}

	public int findLayoutIdByName(String layoutName) {
		return getResources().getIdentifier(layoutName, "layout", getPackageName());
	}

	public String findStringByName(String name) {
		return getString(getResources().getIdentifier(name, "string", getPackageName()));
	}

	/** 字符串资源name作格式，填入value(如 "客服QQ：%s") */
	public String findtAndMergeString(String name, String value) {
		// A null value is replaced by an empty string before formatting, so the text shows an
		// empty slot instead of "null".
		return getString(getResources().getIdentifier(name, "string", getPackageName()), value == null ? "" : value);
	}

	/** 以字符串资源保存的尺寸数值 */
	public float findViewSizeByName(String name) {
		// The string resource must hold a number such as "12.5"; otherwise Float.valueOf throws
		// NumberFormatException.
		return Float.valueOf(findStringByName(name));
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
