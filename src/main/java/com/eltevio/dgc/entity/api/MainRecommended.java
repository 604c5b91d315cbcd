/*
 * Serves only as a namespace for ListsBean, a PostsSimpleInfo item that also carries status
 * entries, and StatusBean.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 导航栏目下的推荐内容
 */

public class MainRecommended {

    /**
     * 推荐列表中的一项（一个帖子）；由状态列表构造的项(type 10)显示在列表顶部
     */
    public static class ListsBean extends PostsSimpleInfo {
        public List<StatusBean> status;

        /**
         * Sets the inherited type field, for example new ListsBean(s, 10).
         */
        public ListsBean(List<StatusBean> status, int type) {
            this.status = status;
            this.type = type;
        }
    }

    /**
     * 推荐状态
     */
    public static class StatusBean {
    }
}
