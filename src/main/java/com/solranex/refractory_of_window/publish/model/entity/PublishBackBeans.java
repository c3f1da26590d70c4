/*
 * Binds status and Msg as text only. With no data field the payload is not kept, so callers see
 * just the outcome and its message.
 */
package com.solranex.refractory_of_window.publish.model.entity;

/**
 * The whole answer body {"status","Msg","data"} as fastjson binds it; Msg keeps its capital.
 */
public class PublishBackBeans {

    private String status;
    private String Msg;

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
}
