/*
 * Holds one research-report request as title, state and contact, with plain accessors. state is an
 * int that reads 0 until set, so a test of state == 1 sees an unset row as unanswered.
 */
package com.solranex.refractory_of_window.beans.my_dingyue.survey_report;

/**
 * A research-report request of the user; state 1 means it has been answered.
 */
public class survey_report {
    private String title;
    private int state;
    private String contact;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
