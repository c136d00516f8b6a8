/*
 * Plain holder for an advertisement's type, image, link and alias strings.
 */
package com.norralia.gamesdk.entity;

public class Advertisement {

    public String type;
    public String image;
    public String link;
    public String alias;

}
