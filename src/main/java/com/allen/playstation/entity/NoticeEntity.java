/*
 * Serializable, so NoticeActivity can receive a list of notices through its intent extra.
 */
package com.allen.playstation.entity;

import java.io.Serializable;

public class NoticeEntity implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
