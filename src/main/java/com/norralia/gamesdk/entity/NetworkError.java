/*
 * Serializable record of five public string fields, nid through nstatus, whose toString lists them
 * all. The fixed serialVersionUID keeps serialized forms readable after the class changes.
 */
package com.norralia.gamesdk.entity;

import java.io.Serializable;

public class NetworkError implements Serializable {
    private static final long serialVersionUID = 1L;
    public String nid;
    public String ntime;
    public String naction;
    public String ncode;
    public String nstatus;

    @Override
    public String toString() {
        return "NetworkError [nid=" + nid + ", ntime=" + ntime + ", naction="
                + naction + ", ncode=" + ncode + ", nstatus=" + nstatus + "]";
    }

}
