/*
 * Describes one recommended game. The constructor fills it from a JSON object and gives most
 * fields a fallback value.
 */
package com.norralia.gamesdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendGame implements Serializable {
    public static final long serialVersionUID = 1L;

    public String type = "";//定向标识
    public Integer download_total;//下载量
    public String name = "";//名称
    public String alias = "";//简称
    public String info = "";//详情
    public String size = "";//大小
    public String date = "";//日期
    public String picture = "";//截图
    public String icon = "";//图标
    public String link = "";//下载链接
    public String os = "";//安卓版本
    public String qr_code = "";//二维码地址
    public String home = ""; //home活动页面的一个apk的唯一标识
    public String packageName = "";//apk名字
    /**
     * The constructor never reads this field, so it keeps its empty initial value.
     */
    public String percent = "";//下载进度
    public int star;//星级
    public ArrayList<String> pictureList = new ArrayList<String>();

    /**
     * Missing keys take the listed fallbacks, so a game with only a name still gets download_total
     * 0, star 4 and size "0". package_name uses optString's own empty default.
     */
    public RecommendGame(JSONObject game) {
        try {
            this.type = game.optString("type", "");
            this.download_total = game.optInt("download_total", 0);
            this.star = game.optInt("stars", 4);//星级
            this.name = game.optString("name", "");
            this.alias = game.optString("alias", "");
            this.home = game.optString("home", "");
            this.info = game.optString("info", "");
            this.size = game.optString("size", "0");
            this.link = game.optString("link", "");
            this.picture = game.optString("picture", "");
            this.icon = game.optString("icon", "");
            this.packageName = game.optString("package_name");
            this.os = game.optString("os", "");
            this.date = game.optString("date", "");
            this.qr_code = game.optString("qr_code", "");

            // If sdk_pic is absent, length() throws on the null array and the catch absorbs it:
            // the fields set above stay filled and pictureList stays empty. A non-object entry
            // stops the loop the same way, keeping the pictures already added.
            JSONArray sdk_picList = game.optJSONArray("sdk_pic");
            int len = sdk_picList.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = sdk_picList.optJSONObject(i);
                this.pictureList.add(object.optString("picture"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints the picture count rather than the picture URLs.
     */
    @Override
    public String toString() {
        return "RecommendGame [type=" + type + ", name=" + name + ", alias="
                + alias + ", info=" + info + ", size=" + size + ", date=" + date
                + ", picture=" + picture + ", icon=" + icon + ", link=" + link
                + ", os=" + os + ", qr_code=" + qr_code + ", home=" + home
                + ", packageName=" + packageName + ", percent=" + percent
                + ", star=" + star + ", pictureList=" + pictureList.size() + "]";
    }


}
