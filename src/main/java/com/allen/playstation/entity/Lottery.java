/*
 * Filled by Gson from prize replies. It is Serializable so it can be put into Intent extras or
 * Bundles, and toString prints all three fields for logging.
 */
package com.allen.playstation.entity;

import java.io.Serializable;

/**
 * One prize of the lottery.
 */
public class Lottery implements Serializable {
    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public String toString() {
        return "Lottery{id=" + id + ", name='" + name + "', logo='" + logo + "'}";
    }
}
