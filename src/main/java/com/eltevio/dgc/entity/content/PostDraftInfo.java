/*
 * Post payload assembled before it is submitted, shared by new posts and drafts. Most setters
 * return this, so a draft can be built in one chain. setContent returns void and is called on its
 * own, so content can be rewritten after the chain has run.
 */
package com.eltevio.dgc.entity.content;

import java.io.Serializable;
import java.util.List;

/**
 * 待发布的帖子(新帖或草稿)，附件上传完成后再提交
 * xid/xkind/xlen: 语音附件; fileList: 待上传的附件路径
 */
public class PostDraftInfo implements Serializable {

    /**
     * user_id and uid are separate fields with separate setters, and this class does not derive
     * one from the other.
     */
    private String user_id;
    private String uid;
    private String post_id;
    private String kind_id;
    private String subject;
    private String content;
    private String xid;
    private String xkind;
    private long xlen;
    /**
     * nm_post has a getter but no setter, so it stays null unless something fills it by
     * reflection; the same holds for gps_lng, gps_lat and addr.
     */
    private String nm_post;
    private String simple;
    private String pay_value;
    private String img_id;
    private String img_ids;
    /**
     * post_num is an int and reads 0 when it has not been set.
     */
    private int post_num;
    private String gps_lng;
    private String gps_lat;
    private String addr;
    /**
     * setFileList stores the list by reference, so later changes to the caller's list show through
     * here; the field is null when never set.
     */
    private List<String> fileList;

    public String getUser_id() {
        return user_id;
    }

    public String getUid() {
        return uid;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns void, so it cannot sit in a setter chain and must be called as its own statement.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getXid() {
        return xid;
    }

    public String getXkind() {
        return xkind;
    }

    public long getXlen() {
        return xlen;
    }

    public String getNm_post() {
        return nm_post;
    }

    public String getSimple() {
        return simple;
    }

    public String getPay_value() {
        return pay_value;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getImg_ids() {
        return img_ids;
    }

    public int getPost_num() {
        return post_num;
    }

    public String getGps_lng() {
        return gps_lng;
    }

    public String getGps_lat() {
        return gps_lat;
    }

    public String getAddr() {
        return addr;
    }

    public List<String> getFileList() {
        return fileList;
    }

    /**
     * Each chain setter stores its argument unchanged and returns this same instance, not a copy.
     */
    public PostDraftInfo setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public PostDraftInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public PostDraftInfo setPost_id(String post_id) {
        this.post_id = post_id;
        return this;
    }

    public PostDraftInfo setKind_id(String kind_id) {
        this.kind_id = kind_id;
        return this;
    }

    public PostDraftInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public PostDraftInfo setXid(String xid) {
        this.xid = xid;
        return this;
    }

    public PostDraftInfo setXkind(String xkind) {
        this.xkind = xkind;
        return this;
    }

    public PostDraftInfo setXlen(long xlen) {
        this.xlen = xlen;
        return this;
    }

    public PostDraftInfo setSimple(String simple) {
        this.simple = simple;
        return this;
    }

    public PostDraftInfo setPay_value(String pay_value) {
        this.pay_value = pay_value;
        return this;
    }

    public PostDraftInfo setImg_id(String img_id) {
        this.img_id = img_id;
        return this;
    }

    public PostDraftInfo setImg_ids(String img_ids) {
        this.img_ids = img_ids;
        return this;
    }

    public PostDraftInfo setPost_num(int post_num) {
        this.post_num = post_num;
        return this;
    }

    public PostDraftInfo setFileList(List<String> fileList) {
        this.fileList = fileList;
        return this;
    }
}
