package com.allen.playstation.entity;

/**
 * One draw of the user's; name is empty when it won nothing.
 */
public class PrizesEntity {
    private String name;
    private String created_at;

    public String getName() {
        return name;
    }

    public String getCreated_at() {
        return created_at;
    }
}
