/*
 * Response that carries two group lists, authentication groups and custom groups; each entry has
 * an id and a name in public fields.
 */
package com.eltevio.dgc.entity.channel;

import com.eltevio.dgc.entity.api.ResultApi;

import java.io.Serializable;
import java.util.List;

/**
 * 应用的认证分组与自定义分组
 */
public class UserGroupCountResult extends ResultApi implements Serializable {

    private List<AuthUserGroup> auth_user_group;
    private List<UserGroup> user_group;

    public List<AuthUserGroup> getAuth_user_group() {
        return auth_user_group;
    }

    public List<UserGroup> getUser_group() {
        return user_group;
    }

    /**
     * 认证分组
     */
    public static class AuthUserGroup implements Serializable {
        /**
         * Same shape as UserGroup but a separate type, so the two lists cannot be mixed. Unlike
         * the classes of the same names in EditChannelInfoResult, these also carry group_name.
         */
        public int group_id;
        public String group_name;
    }

    /**
     * 自定义分组
     */
    public static class UserGroup implements Serializable {
        public int group_id;
        public String group_name;
    }
}
