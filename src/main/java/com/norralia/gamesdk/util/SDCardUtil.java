/*
 * Backs up per-account json on external storage as one file per user under ppgamesdk/user, so a
 * file name is also the account name when listing and reading back. Writes and reads catch
 * failures and only print them, leaving callers with no file or a null result.
 */
package com.norralia.gamesdk.util;

import android.content.Context;
import android.os.Environment;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 账号登录数据在 SD 卡上的备份（每个账号一个文件），卸载重装后可恢复
 */
public class SDCardUtil {
	private File dir = new File(Environment.getExternalStorageDirectory(), "ppgamesdk/user");

	/** 保存账号 json，失败只打印 */
	public void saveDataBySDCard(JSONObject json, String username) {
		if (json == null || username == null || username.equals("")) return;
		try {
			// mkdirs creates the directory on first save; its result is not checked, so a failure
			// surfaces as an exception from the stream below.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, username));
			try {
				out.write(json.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** SD 卡上备份过的所有账号名 */
	public ArrayList<String> getAllName(Context context) {
		ArrayList<String> names = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) names.add(f.getName());
			}
		}
		return names;
	}

	/** 账号的备份 json，没有返回 null */
	public String getJsonByName(String username) {
		if (username == null || username.equals("")) return null;
		File f = new File(dir, username);
		if (!f.isFile()) return null;
		try {
			return StreamUtils.read(new FileInputStream(f));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
