/*
 * Holds message, remain, extra and code; only message and remain have accessors, and extra and
 * code are private with none in this class.
 */
package com.norralia.gamesdk.entity;

public class Report {
    private String message;
    private int remain;
    private String extra;
    private int code;

    public String getmessage() {
        return message;
    }

    public void setmessage(String message) {
        this.message = message;
    }

    public int getremain() {
        return remain;
    }

    public void setremain(int remain) {
        this.remain = remain;
    }
}
