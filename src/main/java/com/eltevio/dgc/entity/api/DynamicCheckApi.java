package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

/**
 * Function: 检验用户是否关注哟话题
 */

public class DynamicCheckApi extends ResultApi {
    /**
     * 字符串值及其相应的值
     * 字符串   	值
     * an         1
     * n_a      0
     * no_user  2
     * no_dai0  3
     * Mei_guan 4
     * ku_xs    5
     * ku_cx    6
     */
    public String code;//查询的类型

    public String publishType;//要发布的类型
    public String uid;
    public String channel_id;
    public Channel channel;//要发布到的频道
    public String sidebar_name;//栏目名称
    public String k_coin;//发布权限需要的K币

    public DynamicCheckApi() {
    }

    /**
     * 发布前的K币确认：在栏目 sidebarName 下向频道 channel 发布 publishType
     */
    public DynamicCheckApi(String publishType, String uid, String channelId, Channel channel, String sidebarName) {
        this.publishType = publishType;
        this.uid = uid;
        this.channel_id = channelId;
        this.channel = channel;
        this.sidebar_name = sidebarName;
        this.k_coin = channel.getK_coin();
    }
}
