/*
 * Describes a page of dynamics as public fields: a size count and a list of DynamicInfo entries,
 * which are assigned directly rather than through accessors.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;
import java.util.Map;

public class PersonalDynamicApi extends ResultApi {

    /**
     * size is held separately from list and is not computed from it, so the two can disagree.
     */
    public int size;
    public List<DynamicInfo> list;

    public static class DynamicInfo {
        public int dynamic_id;
        public String uid;
        public String app_kind;
        public String content_text;
        public int pm;
        public String create_time;
        public long create_time_i;
        public List<String> img_list;
        /**
         * praise_num and read_num are Strings while reply_num and sub_reply_num are ints, so
         * counting or comparing the first two needs parsing.
         */
        public String praise_num;
        public String read_num;
        public int reply_num;
        public int sub_reply_num;
        public String type;
        public String auth_status;
        public String credit_status;
        /**
         * img_wh maps String keys to String values, and nothing here links its keys to the entries
         * of img_list.
         */
        public Map<String, String> img_wh;
        public String auth_name;
        public boolean is_follow;
        public String tx_id;
        public int vip;
        public boolean is_boss;
        public String user_group;
        public int user_level;
        public String user_name;
    }
}
