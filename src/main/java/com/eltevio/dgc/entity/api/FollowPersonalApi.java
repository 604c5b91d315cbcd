package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * Function: 查看关注的人
 */

public class FollowPersonalApi extends ResultApi {

    public int size; //数量
    public List<PersonalInfo> list;

    public static class PersonalInfo {
        public String user_name; //用户名
        public String tx_id; //头像
        public int vip; //认证信息：显示V
        public String auth_status; //认证状态 1：认证 0：未认证/已申请
        public String auth_name;
        public boolean is_boss; //是否为KOL
        public int pm; //是否为管理员
        public int level; //等级
        public String phone_uid; //用户id
    }
}
