/*
 * Posts an ad-tracking proof to the URL stored under the ads_url property, together with the
 * common user parameters from UserManager.addCommon. The server's reply is only printed, and
 * submit returns nothing.
 */
package com.norralia.gamesdk.manager;

import android.content.Context;

import com.norralia.gamesdk.log.Print;
import com.norralia.gamesdk.util.HttpUtils;
import com.norralia.gamesdk.util.PropertiesUtils;
import com.norralia.gamesdk.util.StreamUtils;

import java.io.InputStream;
import java.util.HashMap;

public class ADSManager {
	public void submit(Context context,String proof){
		// A null or empty proof sends no request.
		if(proof==null||proof.equals("")){
			return;
		}
		PropertiesUtils propUtils = new PropertiesUtils();
		String adsUrl = propUtils.getProerties(context, "ads_url");
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.putAll(UserManager.addCommon(context));
		paramMap.put("proof", proof);
		InputStream backStream = null;
		try {
			// Any exception from the post or the read is caught and printed here, so the caller
			// gets no signal either way.
			backStream = HttpUtils.postByHttpClient(context, "adTracking", adsUrl, paramMap);
			String result = StreamUtils.read(backStream);
			if(result!=null&&!result.equals("")){
				
				Print.out("submit=="+result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
