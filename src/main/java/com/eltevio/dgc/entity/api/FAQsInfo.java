package com.eltevio.dgc.entity.api;

import java.util.List;
import java.util.Map;

public class FAQsInfo extends ResultApi {
    public int user_level; //用户等级
    public int vip; //认证信息：显示V
    public String auth_status; //认证状态 1：认证 0：未认证/已申请
    public String auth_name; //认证规则名称
    public String tx_id;//提问用户头像id
    public String content;//提问内容
    public List<String> img_list;//提问图片url
    public Map<String, String> img_wh;
    public String img_ids;//问题的图片id，用于删除问题
    public String user_name;//提问用户用户名
    public String answer_num;//回答数量
    public String qa_id;//提问id
    public int packet_num_left;//符报领取剩余
    public String packet_num;//符报总数
    public String uid;//提问用户uid
    public List<FAQsReplyInfo> answer_list;//留给问题列表给的回答
    public String qa_value; //知识值
    public boolean user_answer; //当前用户是否可以回答
    public boolean is_hot; //	是否热搜
    public boolean is_top; //是否置顶
    public boolean is_follow; //	是否已关注
    public boolean need_pay; //是否需要支付
    public boolean user_agree; //当前用户是否评价满意（true：是  false：否）
    public boolean is_boss;
    public String time_left_str; // 提问有效时间
    public String pay_value; //悬赏金额

    public int pm;//是楼主还是管理员
    public long create_time_i;
    public String need_pay_money; //需支付金额
    public Map<String, String> file_info;//文件信息
    public List<String> file_list;//文件链接列表
}
