package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 获取邀请口令的Bean
 */

public class InvitePWApi extends ResultApi {
    public List<String> texts;
    public String en_name;
    public String invite_pw;
    public String uid; //用户id
    public String app_desc; //社区描述
    public String app_kind;//  社区id
    public String qrcode_url; //	二维码url
    public String first_img;   //	首页大图
    public String shequn_type; //	用户
    public int is_closed;//	社区状态（0，1，2 已关闭、已开通、审核中）
    public String app_name; //	社区名称
    public String kind_num; //	版块数量
    public String app_logo; //	logourl
    public String user_num; //	用户总数量
}
