/*
 * Mutable holder that the channel-creation steps fill one setter at a time and later read back
 * through getters. Nothing here checks or links the values, so a permit type and its option
 * strings can disagree. Publish and browse settings sit in parallel field sets that have the same
 * shape.
 */
package com.eltevio.dgc.entity.content;

/**
 * 创建频道时各步骤填写的频道信息汇总
 * k_status: 频道类型; permit/browse_permit: 发布/浏览权限类型, approves/groups/credit_level 为对应的选项值
 */
public class ChannelSummary {

    /**
     * Every int field starts at 0, so a step that never ran cannot be told apart from one that
     * chose 0.
     */
    private int k_status;
    private String name;
    private int k_vip;
    private String imgID;
    private String desc;
    private String rates;
    private String label_color;
    private String label_name;
    private int kind_auth;
    /**
     * refundTime and remittanceTime are plain ints, and this class fixes no unit for them.
     */
    private int refundTime;
    private int remittanceTime;
    /**
     * The publish options are strings here, while EditChannelInfoResult returns credit_level as an
     * int and groups as lists, so moving values between the two needs conversion.
     */
    private String approves;
    private String groups;
    private String credit_level;
    private int permit;
    /**
     * The browse_ fields mirror the publish fields above for viewing rights and are set
     * independently of them.
     */
    private String browse_approves;
    private String browse_groups;
    private String browse_credit_level;
    private int browse_permit;
    /**
     * superLink is stored as given, and nothing here checks its format.
     */
    private String superLink;

    /**
     * Setters return void, unlike those in PostDraftInfo, so calls cannot be chained.
     */
    public void setK_status(int k_status) {
        this.k_status = k_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setK_vip(int k_vip) {
        this.k_vip = k_vip;
    }

    public void setImgID(String imgID) {
        this.imgID = imgID;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRates(String rates) {
        this.rates = rates;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setKind_auth(int kind_auth) {
        this.kind_auth = kind_auth;
    }

    public void setRefundTime(int refundTime) {
        this.refundTime = refundTime;
    }

    public void setRemittanceTime(int remittanceTime) {
        this.remittanceTime = remittanceTime;
    }

    public void setApproves(String approves) {
        this.approves = approves;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }

    public void setPermit(int permit) {
        this.permit = permit;
    }

    public void setBrowse_approves(String browse_approves) {
        this.browse_approves = browse_approves;
    }

    public void setBrowse_groups(String browse_groups) {
        this.browse_groups = browse_groups;
    }

    public void setBrowse_credit_level(String browse_credit_level) {
        this.browse_credit_level = browse_credit_level;
    }

    public void setBrowse_permit(int browse_permit) {
        this.browse_permit = browse_permit;
    }

    public void setSuperLink(String superLink) {
        this.superLink = superLink;
    }

    /**
     * Getters return the fields as stored, and any string that was never set comes back as null.
     */
    public int getK_status() {
        return k_status;
    }

    public String getName() {
        return name;
    }

    public int getK_vip() {
        return k_vip;
    }

    public String getImgID() {
        return imgID;
    }

    public String getDesc() {
        return desc;
    }

    public String getRates() {
        return rates;
    }

    public String getLabel_color() {
        return label_color;
    }

    public String getLabel_name() {
        return label_name;
    }

    public int getKind_auth() {
        return kind_auth;
    }

    public int getRefundTime() {
        return refundTime;
    }

    public int getRemittanceTime() {
        return remittanceTime;
    }

    public String getApproves() {
        return approves;
    }

    public String getGroups() {
        return groups;
    }

    public String getCredit_level() {
        return credit_level;
    }

    public int getPermit() {
        return permit;
    }

    public String getBrowse_approves() {
        return browse_approves;
    }

    public String getBrowse_groups() {
        return browse_groups;
    }

    public String getBrowse_credit_level() {
        return browse_credit_level;
    }

    public int getBrowse_permit() {
        return browse_permit;
    }

    public String getSuperLink() {
        return superLink;
    }
}
