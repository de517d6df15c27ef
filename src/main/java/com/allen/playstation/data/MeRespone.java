/*
 * Holds a reply's status code and message, with data left as raw JSON for DataHelper to parse into
 * the caller's type.
 */
package com.allen.playstation.data;

import com.google.gson.JsonElement;

/**
 * The server's reply: {"code":…, "message":…, "data":…}.
 */
public class MeRespone {
    private int code;
    private String message;
    JsonElement data;

    public MeRespone(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
