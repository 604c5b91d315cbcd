/*
 * Plain holder for one message record: two uid strings, a numeric code, height and view type, a
 * creation time, a message type, two text fields, an app kind and a link. Every field has a getter
 * and setter with no checks. toString prints all eleven fields for logging.
 */
package com.eltevio.xiaonei.ocmessage.entity;

/**
 * OCMessage消息类
 */

public class OcMessage {
    private String uidA;
    private String uidB;
    private int code;
    private int height;
    private long createTime;
    //消息类型
    private String msgType;
    //消息内容
    private String msg;
    /**
     * A second text field beside msg. The two are stored and printed independently, and nothing
     * here keeps them in step.
     */
    private String message;
    //应用类型
    private String appKind;
    private int viewType;
    //链接
    private String link;

    public String getUidA() {
        return uidA;
    }

    public void setUidA(String uidA) {
        this.uidA = uidA;
    }

    public String getUidB() {
        return uidB;
    }

    public void setUidB(String uidB) {
        this.uidB = uidB;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAppKind() {
        return appKind;
    }

    public void setAppKind(String appKind) {
        this.appKind = appKind;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        // Labels the output "OCMessageJniApi" and uses snake_case keys that differ from the field
        // names, such as create_time_i for createTime. Strings are wrapped in single quotes and
        // numbers are not, so an unset uidA prints as uid_a='null' while an unset code prints as
        // code=0.
        return "OCMessageJniApi{" +
                "uid_a='" + uidA + '\'' +
                ", uid_b='" + uidB + '\'' +
                ", code=" + code +
                ", height=" + height +
                ", create_time_i=" + createTime +
                ", msg_type='" + msgType + '\'' +
                ", msg='" + msg + '\'' +
                ", message='" + message + '\'' +
                ", app_kind='" + appKind + '\'' +
                ", view_type=" + viewType +
                ", link='" + link + '\'' +
                '}';
    }

}
