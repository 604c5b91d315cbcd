/*
 * Holds a list of group members together with separate counts of ordinary members and managers,
 * stored apart from the list's size.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 群聊成员列表
 */

public class GroupUsersApi extends ResultApi {
    private int member_num;//普通成员数
    private int manager_num;//管理员数
    private List<GroupUsersInfo> list;

    public int getMember_num() {
        return member_num;
    }

    public int getManager_num() {
        return manager_num;
    }

    public List<GroupUsersInfo> getList() {
        return list;
    }
}
