/*
 * Read-only channel settings returned for the edit screen, with one set of fields for posting
 * rights and a parallel browse_ set for viewing rights. Each side has a permit code, an int credit
 * level and two group lists whose entries carry only a group id.
 */
package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

import java.io.Serializable;
import java.util.List;

/**
 * 频道资料(编辑频道时读取)
 * permit / browse_permit: 发布 / 浏览权限 (1 信用分, 2 认证分组, 3 自定义分组, 5 手机验证, 6 注册用户, 7 无限制, 8 管理员)
 */
public class EditChannelInfoResult extends ResultApi implements Serializable {

    private String img_id;
    private String desc;
    private String pay_rates;
    private int permit;
    /**
     * credit_level is an int here, while ChannelSummary holds it as a string.
     */
    private int credit_level;
    private List<AuthUserGroup> auth_groups;
    private List<UserGroup> user_groups;
    private int browse_permit;
    private int browse_credit_level;
    private List<AuthUserGroup> browse_auth_groups;
    private List<UserGroup> browse_user_groups;

    public String getImg_id() {
        return img_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getPay_rates() {
        return pay_rates;
    }

    public int getPermit() {
        return permit;
    }

    public int getCredit_level() {
        return credit_level;
    }

    public List<AuthUserGroup> getAuth_groups() {
        return auth_groups;
    }

    public List<UserGroup> getUser_groups() {
        return user_groups;
    }

    public int getBrowse_permit() {
        return browse_permit;
    }

    public int getBrowse_credit_level() {
        return browse_credit_level;
    }

    public List<AuthUserGroup> getBrowse_auth_groups() {
        return browse_auth_groups;
    }

    public List<UserGroup> getBrowse_user_groups() {
        return browse_user_groups;
    }

    /**
     * 认证分组
     */
    public static class AuthUserGroup implements Serializable {
        /**
         * Only group_id is kept here; the class of the same name in UserGroupCountResult also has
         * group_name, so the two are not interchangeable.
         */
        public int group_id;
    }

    /**
     * 自定义分组
     */
    public static class UserGroup implements Serializable {
        public int group_id;
    }
}
