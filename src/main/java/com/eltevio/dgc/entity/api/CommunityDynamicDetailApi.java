/*
 * Detail of one community post, with its replies nested as DynamicReplyApi objects and its images
 * described by img_list and the img_wh map.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;
import java.util.Map;

/**
 * 社区动态的详细信息。
 */

public class CommunityDynamicDetailApi extends ResultApi {
    public String app_kind;
    public String content;
    public String create_time;
    /**
     * Creation time is held twice, as the text create_time and as the long create_time_i.
     */
    public long create_time_i;
    public String del;
    public String dynamic_id;
    /**
     * praise_num and read_num are strings, unlike the int reply_num and sub_reply_num, so they
     * need parsing before any arithmetic.
     */
    public String praise_num;
    public String credit;//用户发布消息的v点值
    public String read_num;
    public String uid;
    public String update_time_i;
    public String user_name;
    public String tx_id;
    public String credit_status;//用户认证状态
    public String img_ids;//图片id，用户是否显示九宫格
    public List<DynamicReplyApi> reply_list;
    public Map<String, String> img_wh;
    public List<String> img_list;

    public int reply_num;
    public int sub_reply_num;
    public int user_level;//用户等级
    public boolean is_top;
    public boolean is_hot;//是否热搜
    public int type;
    public int vip; //认证信息：显示V
    public int pm;//是楼主还是管理员
    public boolean is_boss;//是否是当前用户发布的
    public boolean isPraise;//当前用户是否点赞
}
