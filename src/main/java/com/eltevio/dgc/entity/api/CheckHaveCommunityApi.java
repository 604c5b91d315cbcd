/*
 * Response holding a count plus a list of nested community records; size is a separate field, so
 * nothing keeps it equal to list's length.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 查询当前帐号下是否拥有社区
 */

public class CheckHaveCommunityApi extends ResultApi {
    public int size;
    public List<InnerCommunityInfo> list;

    /**
     * 内部类，用于可拥有的社区的信息
     */
    public static class InnerCommunityInfo {
        public String app_desc;//社区应用简介
        public String app_kind;//社区id
        public String app_logo;//社区logo
        public String app_name;//社区名称
        public String kind_num;//栏目总数
        public String user_num;//用户数
    }
}
