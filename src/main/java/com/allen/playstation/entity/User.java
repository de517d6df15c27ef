/*
 * Serializable holder for a user's token, phone flag and token expiry, all kept as strings behind
 * plain accessors.
 */
package com.allen.playstation.entity;

import java.io.Serializable;

/**
 * Description:  用户信息
 */

public class User implements Serializable {
    private String token;

    /**
     * A String rather than a boolean, so callers must compare text values.
     */
    private String is_phone;//是否有电话号码

    /**
     * Kept as raw text, with no parsing or expiry check here.
     */
    private String expire;//token的过期时间

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIs_phone() {
        return is_phone;
    }

    public void setIs_phone(String is_phone) {
        this.is_phone = is_phone;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
