/*
 * Holds a list item that may arrive either with its own id, title and publishTime, or with infoId,
 * infoTitle and replyTime. getId, getTitle and getPublishTime return the item's own value when it
 * is set and fall back to the info or reply value otherwise.
 */
package com.solranex.refractory_of_window.beans;

public class MyGroupBean {
    private String nvc_image;
    private String infoTitle;
    private String replyTime;
    private int id;
    private int infoId;
    private String title;
    private String publishTime;

    public String getNvc_image() {
        return nvc_image;
    }

    public void setNvc_image(String nvc_image) {
        this.nvc_image = nvc_image;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public int getId() {
        // An id of 0 counts as unset, so id 0 with infoId 7 returns 7, while id 5 returns 5
        // whatever infoId holds.
        if (id == 0){
            return infoId;
        }else {
            return id;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        // Only null triggers the fallback; an empty title is still returned as it is.
        if (title== null){
            return infoTitle;
        }else {
            return title;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        // Both branches keep the text before the first "T", e.g. "abcTdef" gives "abc", and text
        // with no "T" comes back whole. replyTime must be non-null whenever publishTime is unset.
        if (publishTime == null){
            String s = replyTime.split("T")[0];
            return s;
        }else {
            return publishTime.split("T")[0];
        }
    }

    public void setPublishTime(String publishTime) {

        this.publishTime = publishTime;
    }
}
