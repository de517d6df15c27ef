/*
 * Gson fills the version string and download link from the version reply.
 */
package com.allen.playstation.entity;

public class VerEntity {
    private String version;
    private String download;

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }
}
