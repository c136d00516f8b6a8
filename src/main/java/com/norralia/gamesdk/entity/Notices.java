/*
 * Serializable notice with public title, content, image, time, hour and monute fields. Each string
 * constant holds the key name that matches one of those fields, and toString prints all six.
 */
package com.norralia.gamesdk.entity;

import java.io.Serializable;

/**
 * 公告实体类
 */
public class Notices implements Serializable {

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String IMAGE = "image";
    public static final String TIME = "time";
    public static final String HOUR = "hour";
    public static final String MONUTE = "monute";

    public String title;//标题
    public String content;//内容
    public String image;//图片地址
    public String time;//时间
    public int hour;//小时
    public int monute;//分钟


    @Override
    public String toString() {
        return "Notices [title=" + title + ", content=" + content + ", image=" + image + ", time=" + time + ", hour=" + hour + ", monute=" + monute + "]";
    }
}
