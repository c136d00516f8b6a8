/*
 * Mutable holder for username, idcard and realname strings and an int realcheck; toString prints
 * the three strings but leaves realcheck out.
 */
package com.norralia.gamesdk.entity;

public class FangChenMi {
    private String username;
    private String idcard;
    private String realname;
    private int realcheck;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The accessor names are spelled getrealcheck and getReaLname/setReaLname, and callers must
     * match those spellings exactly.
     */
    public int getrealcheck() {
        return realcheck;
    }

    public void setrealcheck(int realcheck) {
        this.realcheck = realcheck;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getReaLname() {
        return realname;
    }

    public void setReaLname(String realname) {
        this.realname = realname;
    }

    @Override
    public String toString() {
        return "FangChenMi [username=" + username + ", idcard=" + idcard + ", reaLname=" + realname + "]";
    }


}
