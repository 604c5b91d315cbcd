/*
 * Carries matched users as MemberTab.UserListBean entries, reusing that nested type.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 成员搜索结果
 */

public class MemberSearch extends ResultApi {
    private List<MemberTab.UserListBean> list;

    public List<MemberTab.UserListBean> getList() {
        return list;
    }
}
