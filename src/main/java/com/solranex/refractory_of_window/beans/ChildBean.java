/*
 * Models a two-level list in which a titled ChildBean owns a list of DataBean entries, and each
 * level carries its own selection flag. Both flags start false because neither constructor sets
 * them, and they are independent, so setting one never updates the other.
 */
package com.solranex.refractory_of_window.beans;

import java.util.List;

public class ChildBean {
    private String title;
    private boolean isChoose;
    private List<DataBean> gridviews;
    public ChildBean(String title, List<DataBean> gridviews) {
        this.title = title;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show up in getGridviews.
        this.gridviews = gridviews;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataBean> getGridviews() {
        return gridviews;
    }

    public void setGridviews(List<DataBean> gridviews) {
        this.gridviews = gridviews;
    }

    public static class DataBean {
        private String fenlei;
        private boolean isChick;
        public DataBean(String fenlei) {
            this.fenlei = fenlei;
        }

        public boolean isChick() {
            return isChick;
        }

        public void setChick(boolean chick) {
            isChick = chick;
        }

        public String getFenlei() {
            return fenlei;
        }

        public void setFenlei(String fenlei) {
            this.fenlei = fenlei;
        }
    }
}
