/*
 * Holds one message record made of a speaker, a message type, an int duration, an int id, an audio
 * path, a time text and an int reply marker. Each field is read and written through a plain
 * accessor.
 */
package com.solranex.refractory_of_window.beans;

public class Yijianfankui {
    private String Speaker;

    public String getSpeaker() {
        return Speaker;
    }

    /**
     * The capitalised fields are assigned without this because each setter parameter differs from
     * its field only in the case of the first letter.
     */
    public void setSpeaker(String speaker) {
        Speaker = speaker;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Fields declared after the methods behave the same in Java; duration, FeedBackID and IsReply
     * are ints and read 0 until they are set.
     */
    private String MessageType;

    private int  duration;
    private int FeedBackID;
    private String AudioPath;
    private String FeedBackTime;
    private int IsReply;

    public int getFeedBackID() {
        return FeedBackID;
    }

    public void setFeedBackID(int feedBackID) {
        FeedBackID = feedBackID;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public String getFeedBackTime() {
        return FeedBackTime;
    }

    public void setFeedBackTime(String feedBackTime) {
        FeedBackTime = feedBackTime;
    }

    public int getIsReply() {
        return IsReply;
    }

    public void setIsReply(int isReply) {
        IsReply = isReply;
    }
}
