/*
 * Plain data holders for a post-list response, filled and read through getters and setters;
 * without annotations Gson matches JSON keys to the field names exactly as written, capitalized
 * Msg and ErrorCode included. The outer object carries status fields, a total count and the list
 * of posts, and DataBean is one post. Some DataBean getters substitute defaults or reshape the
 * stored value, and the adapter depends on those defaults to skip null checks.
 */
package com.solranex.refractory_of_window.refractorygroup.model.entity;

import java.util.List;

/**
 * data has no default, so it stays null when the JSON leaves it out.
 */
public class GroupBeans {

    private String status;
    private String Msg;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a map, a list, a string,
     * a number, a boolean or null.
     */
    private Object IntegralMsg;
    private int totalCount;
    private int ErrorCode;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public Object getIntegralMsg() {
        return IntegralMsg;
    }

    public void setIntegralMsg(Object IntegralMsg) {
        this.IntegralMsg = IntegralMsg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One post; counts mix int and String types, so vcount, i_z_count and recount arrive as text
     * and are shown without conversion.
     */
    public static class DataBean {

        private int informationId;
        private int userId;
        private String title;
        private int agreeCount;
        private int replayCount;
        private int i_sort;
        private String userLogo;
        private String userMinName;
        private String publishTime;
        private String i_z_count;
        private int rownum;
        private String vcount;
        private String nvc_path;
        private String nvc_image;
        private String recount;
        private String dt_time;

        /**
         * Null becomes "0", so the share label always has text to show.
         */
        public String getI_z_count() {
            return i_z_count==null?"0":i_z_count;
        }

        public void setI_z_count(String i_z_count) {
            this.i_z_count = i_z_count;
        }

        /**
         * Null becomes "", so the adapter can call equals("") without a null check.
         */
        public String getNvc_path() {
            return nvc_path==null?"":nvc_path;
        }

        public void setNvc_path(String nvc_path) {
            this.nvc_path = nvc_path;
        }

        public String getRecount() {
            return recount;
        }

        public void setRecount(String recount) {
            this.recount = recount;
        }

        public void setNvc_image(String nvc_image) {
            this.nvc_image = nvc_image;
        }

        /**
         * Same null-to-empty rule as getNvc_path, which the adapter's first image check relies on.
         */
        public String getNvc_image() {
            return nvc_image==null?"":nvc_image;
        }

        public String getVcount() {
            return vcount;
        }

        public void setVcount(String vcount) {
            this.vcount = vcount;
        }

        public int getRownum() {
            return rownum;
        }

        public void setRownum(int rownum) {
            this.rownum = rownum;
        }

        public int getInformationId() {
            return informationId;
        }

        public void setInformationId(int informationId) {
            this.informationId = informationId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stored as String but returned as Object; the adapter passes it to Glide's load and
         * concatenates it into the viewer extra.
         */
        public Object getUserLogo() {
            return userLogo;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public String getUserMinName() {
            return userMinName;
        }

        public void setUserMinName(String userMinName) {
            this.userMinName = userMinName;
        }

        /**
         * Keeps the text before the first T: a value shaped like yyyy-MM-ddTHH:mm:ss yields
         * yyyy-MM-dd, and one without T comes back whole.
         */
        public String getPublishTime() {
            String timeNew = "";
            try {
                String[] time = publishTime.split("T");
                timeNew = time[0];

            } catch (Exception e) {
                // Reached when publishTime is null, which then returns null, or when it holds only
                // T characters, since split drops the trailing empty strings and leaves an empty
                // array.
                timeNew = publishTime;
            }
            return timeNew;

        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }


        public int getReplayCount() {
            return replayCount;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }

        public int getAgreeCount() {
            return agreeCount;
        }

        public void setAgreeCount(int agreeCount) {
            this.agreeCount = agreeCount;
        }

        public int getI_sort() {
            return i_sort;
        }

        public void setI_sort(int i_sort) {
            this.i_sort = i_sort;
        }

        public String getDt_time() {
            return dt_time;
        }

        public void setDt_time(String dt_time) {
            this.dt_time = dt_time;
        }
    }
}
