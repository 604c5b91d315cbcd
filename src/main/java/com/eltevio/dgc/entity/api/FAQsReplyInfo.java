/*
 * Holds one answer to a question; answer_list nests further FAQsReplyInfo objects of the same
 * type, so answers can form a tree of any depth.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;
import java.util.Map;

public class FAQsReplyInfo extends ResultApi {
    public int agree_num;
    public int is_agree;
    public boolean is_follow;
    /**
     * qa_id is an int here, while FAQsInfo keeps qa_id as a String, so matching the two needs a
     * conversion.
     */
    public int qa_id;
    public int user_level;
    public String tx_id;//用户头像id
    public String a_id;//问题id
    public String content;
    public boolean is_boss;
    public List<FAQsReplyInfo> answer_list;
    public String user_name;
    public String uid;
    public long create_time_i;
    public Map<String, String> img_whs;
    public int pm;
    public int vip;
    public String auth_status; //认证状态 1：认证 0：未认证/已申请
    public String auth_name; //认证规则名称
    public int is_accept; //是否被采纳
    public List<String> img_list;
    public List<String> file_list;
    public boolean need_pay; //是否需要支付
    public Map<String, String> file_info;//文件信息
}
