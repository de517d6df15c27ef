/*
 * Gson fills these fields by name from the mainPage reply, so the field names must match its JSON
 * keys; each banner carries a cover image and each app a name, cover, url and state.
 */
package com.allen.playstation.entity;

import java.util.List;

/**
 * The home tab's banner images and apps.
 */
public class BannerAndAppEntity {
    private List<BannerBean> banner;
    private List<AppBean> app;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<AppBean> getApp() {
        return app;
    }

    public static class BannerBean {
        private String cover;

        public String getCover() {
            return cover;
        }
    }

    public static class AppBean {
        private String name;
        private String cover;
        private String url;
        private int state;//1 已上线,可下载

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public int getState() {
            return state;
        }
    }
}
