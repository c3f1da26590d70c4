/*
 * Wraps the row type that the news category page classes inherit unchanged. The outer class has no
 * fields of its own.
 */
package com.solranex.refractory_of_window.beans;

public class NewsList {

    /**
     * One news row holding id, title, keyword and a date kept as text, so any date formatting or
     * sorting happens in the caller.
     */
    public static class DataBean {

        private int id;
        private String title;
        private String keyword;
        private String date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
