package com.eltevio.dgc.entity.api;

/**
 * 创建社区
 */

public class CreateCommunityApi extends ResultApi {
    public String uid;//用户id
    public String phone;//当前用户手机号码
    public String app_id;//社区id
    public String app_kind;//服务器中心返回的社区id
    public String user_name; //家校通ID
    public String s_id;//用户的sid
    public String safe_md5;//用户的加密后的登录信息
    public int pm;//用户是否是管理员
}
