/*
 * Array helpers for ordered name lists: deleteElement leaves an empty string as a trailing slot,
 * which insertElement2 then fills so the length stays fixed.
 */
package com.norralia.gamesdk.util;

/**
 * 账号顺序 (userOrder/listOrder) 的数组操作，最近登录的在最前
 */
public class ArrayUtil {

	/** 返回 s 的下标，没有返回 -1 */
	public static int searchElement(String[] arr, String s) {
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].equals(s)) return i;
		}
		return -1;
	}

	/** 在 index 处插入 s，数组加长一位 */
	public static String[] insertElement(String[] arr, int index, String s) {
		String[] result = new String[arr.length + 1];
		System.arraycopy(arr, 0, result, 0, index);
		result[index] = s;
		System.arraycopy(arr, index, result, index + 1, arr.length - index);
		return result;
	}

	/** 在 index 处插入 s，长度不变：后面的元素右移，丢掉最后一位（deleteElement 留下的空位） */
	public static String[] insertElement2(String[] arr, int index, String s) {
		String[] result = arr.clone();
		// Example: {a, b, ""} with index 0 and s = c shifts a and b right over the slot and gives
		// {c, a, b}; whatever sits last is dropped.
		System.arraycopy(arr, index, result, index + 1, arr.length - index - 1);
		result[index] = s;
		return result;
	}

	/** 去掉所有等于 s 的元素，其余左移，末尾补一个空位 "" */
	public static String[] deleteElement(String[] arr, String s) {
		int n = 0;
		for (String a : arr) {
			if (!a.equals(s)) n++;
		}
		String[] result = new String[n + 1];
		int i = 0;
		for (String a : arr) {
			if (!a.equals(s)) result[i++] = a;
		}
		result[n] = "";
		return result;
	}
}
