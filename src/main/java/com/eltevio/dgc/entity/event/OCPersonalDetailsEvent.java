/*
 * Carries an action string naming which personal-detail change succeeded; the six constants are
 * the action strings for name, sex, password, forgotten password, icon and QQ mail changes.
 */
package com.eltevio.dgc.entity.event;

/**
 * 个人详情修改成功的action事件
 */
public class OCPersonalDetailsEvent {

    public static final String MODIFIER_NAME ="occ_personal_details_modifier_name";

    public static final String MODIFIER_SEX ="occ_personal_details_modifier_sex";

    public static final String MODIFIER_PWD ="occ_personal_details_modifier_pwd";

    public static final  String FORGET_PWD ="occ_personal_details_forget_pwd";

    public static final  String MODIFIER_ICON ="occ_personal_details_modifier_icon";

    public static final  String MODIFIER_QQMAIL ="occ_personal_details_modifier_qqmail";

    /**
     * Public and also reachable through the getter and setter, so it can change after
     * construction.
     */
    public String action;

    public OCPersonalDetailsEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
