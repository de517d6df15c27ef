/*
 * Gson fills the user's nickname and integral from the userInfo reply.
 */
package com.allen.playstation.entity;

public class InfoEntity {
    private String nickname;
    private int integral;

    public String getNickname() {
        return nickname;
    }

    public int getIntegral() {
        return integral;
    }
}
