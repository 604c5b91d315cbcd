/*
 * Posting-permission response built on BaseApi, so it also carries ret and msg. Six categories are
 * given as a single Channel. Goods, file and QA are ChannelsInfo wrappers around a list of
 * Channel, so callers read getGoods_info().list instead of a Channel directly.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.db.bean.Channel;

import java.util.List;

/**
 * 当前用户在各类栏目的发布权限，以及可发布到的频道
 */

public class CanPostStatusApi extends BaseApi {
    private String message;//不能发布时的提示
    private int service_import_flag;//1--主动提醒
    private Channel pic_info;//图文
    private Channel video_info;//短视频
    private Channel service_info;//约服务
    private Channel audio_info;//FM音频
    private Channel special_column_info;//付费知识
    private Channel longtext_info;//动态
    /**
     * These three getters return the wrapper itself. Nothing here assigns it, so check the wrapper
     * for null before reading list.
     */
    private ChannelsInfo goods_info;//小买卖
    private ChannelsInfo file_info;//付费文件
    private ChannelsInfo qa_info;//问答

    public String getMessage() {
        return message;
    }

    public int getService_import_flag() {
        return service_import_flag;
    }

    public Channel getPic_info() {
        return pic_info;
    }

    public Channel getVideo_info() {
        return video_info;
    }

    public Channel getService_info() {
        return service_info;
    }

    public Channel getAudio_info() {
        return audio_info;
    }

    public Channel getSpecial_column_info() {
        return special_column_info;
    }

    public Channel getLongtext_info() {
        return longtext_info;
    }

    public ChannelsInfo getGoods_info() {
        return goods_info;
    }

    public ChannelsInfo getFile_info() {
        return file_info;
    }

    public ChannelsInfo getQa_info() {
        return qa_info;
    }

    /**
     * 一类栏目下可发布到的频道
     */
    public static class ChannelsInfo {
        /**
         * A public list with no getter. It may be null, so check it before iterating.
         */
        public List<Channel> list;
    }
}
