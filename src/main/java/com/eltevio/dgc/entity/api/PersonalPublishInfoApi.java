/*
 * Holds a total count plus per-type counts, all as Strings, so any sums must be computed by the
 * caller after parsing.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

public class PersonalPublishInfoApi extends ResultApi{

    public String all_count;
    public List<PublishInfo> count_list;

    public static class PublishInfo {
        public String count;
        public String desc;

        /**
         * 状态值
         */
        public String k_status;

        /**
         * The arguments come in the order desc, k_status, count, type, which differs from the
         * field order. All four are Strings, so a swap compiles.
         */
        public PublishInfo(String desc, String k_status, String count,String type) {
            this.desc = desc;
            this.k_status = k_status;
            this.count = count;
            this.type = type;
        }

        /**
         * 1--帖子；2--枫叶圈；3--泼泼瓜
         */
        public String type;
    }

}
