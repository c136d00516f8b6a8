/*
 * Serializable record pairing an id with an order string, plus a static parser that rebuilds an
 * Order from segments of the form key===value joined by ",,,".
 */
package com.norralia.gamesdk.entity;

import android.content.Context;

import java.io.Serializable;

/**
 * 掉单号实体类
 */
public class OrderLose implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String order;

    public static Order parseOrder(String order, Context context) {
        Order or = null;
        // Null or empty input returns null without building an Order.
        if (order != null && !"".equals(order)) {
            or = new Order(context);
            // Fields are read by position, not by key, so segment order must match the setters
            // below. Fewer than 20 segments, or a segment without "===", throws
            // ArrayIndexOutOfBoundsException. Only the text between the first and second "===" is
            // kept; for example "m===5===x" yields "5".
            String[] ss = order.split(",,,");
            or.setAgentMoney(ss[0].split("===")[1]);
            or.setAgentOrder(ss[1].split("===")[1]);
            or.setAmount(ss[2].split("===")[1]);
            or.setCallbackInfo(ss[3].split("===")[1]);
            or.setCreatTime(ss[4].split("===")[1]);
            or.setCurrency(ss[5].split("===")[1]);
            or.setDescription(ss[6].split("===")[1]);
            or.setGame(ss[7].split("===")[1]);
            or.setGlod(ss[8].split("===")[1]);
            or.setItemType(ss[9].split("===")[1]);
            or.setKey(ss[10].split("===")[1]);
            or.setOid(ss[11].split("===")[1]);
            // Long.valueOf throws NumberFormatException unless the 13th value is a whole number.
            or.setPayTime(Long.valueOf(ss[12].split("===")[1]));
            or.setRole(ss[13].split("===")[1]);
            or.setServer(ss[14].split("===")[1]);
            or.setSid(ss[15].split("===")[1]);
            or.setSignature(ss[16].split("===")[1]);
            or.setSignedData(ss[17].split("===")[1]);
            or.setSku(ss[18].split("===")[1]);
            or.setUserName(ss[19].split("===")[1]);
        }
        return or;
    }
}
