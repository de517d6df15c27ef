/*
 * Gson fills this from a hotGame reply: list holds the requested page's games, each with name,
 * introduce, logo and down_page strings, and total holds the count across pages.
 */
package com.allen.playstation.entity;

import java.util.List;

/**
 * One page of hot games and the number of games in all.
 */
public class HotGameEntity {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String name;
        private String introduce;
        private String logo;
        private String down_page;

        public String getName() {
            return name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLogo() {
            return logo;
        }

        public String getDown_page() {
            return down_page;
        }
    }
}
