/*
 * Fetches recommended-game data from the SDK server: a paged game list, an advertisement list, a
 * single game's detail, and a download-success report. Each method first checks connectivity and,
 * when offline, posts a no-network toast runnable to the optional handler and returns null or
 * nothing. When online, it reads the endpoint URL from properties by key, builds the common
 * parameters, adds the call's fields, signs them, posts, and parses the JSON reply. getGameList
 * and getAdList let exceptions reach the caller, while getGameDetail and submitDownloadRecord
 * catch and print them.
 */
package com.norralia.gamesdk.manager;

import android.content.Context;
import android.os.Handler;

import com.norralia.gamesdk.entity.Advertisement;
import com.norralia.gamesdk.entity.RecommendGame;
import com.norralia.gamesdk.log.Print;
import com.norralia.gamesdk.util.CheckNetUtils;
import com.norralia.gamesdk.util.HttpUtils;
import com.norralia.gamesdk.util.PropertiesUtils;
import com.norralia.gamesdk.util.RHelper;
import com.norralia.gamesdk.util.Signature;
import com.norralia.gamesdk.util.StreamUtils;
import com.norralia.gamesdk.util.Toasts;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameManager {

    /**
     * Keys under which getGameList returns the parsed games and the has-more flag.
     */
    public static final String GAME_LIST = "gameList";
    public static final String NEXT = "next";

    PropertiesUtils mProperties = new PropertiesUtils();
    Handler mHandler;
    Context mContext;
    Runnable mRunnable;

    public GameManager(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        // Created once and reused by all methods so that the no-network toast runs on the
        // handler's thread.
        this.mRunnable = new Runnable() {

            @Override
            public void run() {
                Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(
                        context, "ppgame_sdk_text_no_net")));
            }
        };
    }

    /**
     * 获取游戏列表
     *
     * @return
     * @throws Exception
     */
    public HashMap<String, Object> getGameList() throws Exception {
        // 判断网络
        if (!CheckNetUtils.isNetworkConnected(mContext)) {
            if (null != mHandler) {
                mHandler.post(mRunnable);
            }
            return null;
        }

        // Stays empty when the reply has no rows, so callers get an empty list rather than null in
        // that case.
        ArrayList<RecommendGame> games = new ArrayList<RecommendGame>();
        // 从配置获取访问地址
        String url = mProperties.getProerties(mContext, "game_list_url");

        HashMap<String, Object> params = UserManager.addCommon(mContext);

        // Signed after all request fields are added so the signature covers them all; "sign"
        // itself is added afterwards.
        String sign = Signature.parse(mContext, params);

        params.put("sign", sign);

        // request
        InputStream is = HttpUtils.postByHttpClient(mContext, "games", url, params);

        // 分析
        String result = StreamUtils.read(is);
        // A missing "data" falls back to "{}", which gives next=false. "rows" must still be
        // present, because optString returns "" for a missing key and new JSONArray("") throws.
        String data = new JSONObject(result).optString("data", "{}");
        JSONObject dataJson = new JSONObject(data);
        boolean next = dataJson.optBoolean("next");
        JSONArray array = new JSONArray(dataJson.optString("rows"));
        int len = array.length();
        if (len > 0) {


            for (int i = 0; i < len; ++i) {
                JSONObject gameJson = array.getJSONObject(i);
                RecommendGame recommendGame = new RecommendGame(gameJson);
                games.add(recommendGame);
            }
        }

        // The request map is reused as the return value: clearing it drops the request fields,
        // leaving only GAME_LIST and NEXT.
        params.clear();
        params.put(GAME_LIST, games);
        params.put(NEXT, next);

        return params;

    }

    /**
     * 获取广告列表
     *
     * @return
     * @throws Exception
     */
    public ArrayList<Advertisement> getAdList() throws Exception {
        // 判断网络
        if (!CheckNetUtils.isNetworkConnected(mContext)) {
            if (null != mHandler) {
                mHandler.post(mRunnable);
            }
            return null;
        }

        // 从配置获取访问地址
        String url = mProperties.getProerties(mContext, "ad_list_url");

        HashMap<String, Object> params = UserManager.addCommon(mContext);

        String sign = Signature.parse(mContext, params);

        params.put("sign", sign);

        // request
        InputStream is = HttpUtils.postByHttpClient(mContext, "advList", url, params);

        // 分析
        String result = StreamUtils.read(is);

        JSONObject jsonObjects = new JSONObject(result);

        // getJSONArray throws if "data" is missing or is not an array; an empty array returns an
        // empty list.
        JSONArray jsonArray = jsonObjects.getJSONArray("data");
        int len = jsonArray.length();

        ArrayList<Advertisement> advertisements = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Advertisement advertisement = new Advertisement();
            // The entry's "game" field is stored as alias; any field missing from an entry becomes
            // an empty string through optString.
            advertisement.alias = jsonObject.optString("game");
            advertisement.image = jsonObject.optString("image");
            advertisement.type = jsonObject.optString("type");
            advertisement.link = jsonObject.optString("link");
            advertisements.add(advertisement);
        }
        return advertisements;

    }

    /**
     * 游戏详情
     *
     * @param alias
     * @return
     */
    public RecommendGame getGameDetail(String alias) {
        // 判断网络
        if (!CheckNetUtils.isNetworkConnected(mContext)) {
            if (null != mHandler) {
                mHandler.post(mRunnable);
            }
            return null;
        }

        RecommendGame recommendGame = null;
        // Any failure in fetching or parsing is printed, and the method returns null, the same
        // value as in the offline case.
        try {
            // 从配置获取访问地址
            String url = mProperties.getProerties(mContext, "game_detail_url");

            HashMap<String, Object> params = UserManager.addCommon(mContext);
            params.put("alias", alias);
            String sign = Signature.parse(mContext, params);

            params.put("sign", sign);

            // request
            InputStream is = HttpUtils.postByHttpClient(mContext, "gameInfo", url, params);

            // 分析
            String result = StreamUtils.read(is);
            // optJSONObject returns null when "data" is absent or is not an object, and that null
            // is passed to RecommendGame as is.
            JSONObject gameJson = new JSONObject(result).optJSONObject("data");
            recommendGame = new RecommendGame(gameJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommendGame;
    }

    /**
     * 下载成功统计
     */
    public void submitDownloadRecord(String alias) {
        // 判断网络
        if (!CheckNetUtils.isNetworkConnected(mContext)) {
            if (null != mHandler) {
                mHandler.post(mRunnable);
            }
            return;
        }

        try {
            // 从配置获取访问地址
            String url = mProperties.getProerties(mContext, "download_record_url");

            HashMap<String, Object> params = UserManager.addCommon(mContext);
            params.put("alias", alias);
            params.put("username", UserManager.getCurrentName(mContext));
            String sign = Signature.parse(mContext, params);

            params.put("sign", sign);

            // request
            HttpUtils.postByHttpClient(mContext, "gameInfo", url, params);
            // Runs once the post returns without throwing; the response stream from the post is
            // not read.
            Print.out("下载成功回调");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
