/*
 * One reply floor on a post, with public fields for author, content, time, layer, praise state,
 * vip, voice attachment, and nested replies held as PostSubReply items.
 */
package com.eltevio.dgc.entity;

import java.util.List;

import selnotia.lbbs.PostSubReply;

/**
 * 帖子的一条回复(楼层)
 * xid/xlen: 语音回复的文件id与时长; sub_list: 楼中楼回复
 */
public class ReplyList {

    public String reply_id;
    public String uid;
    public String user_name;
    public String tx_id;
    public String content;
    public long reply_time;
    public int layer;
    public int praise_num;
    public boolean is_praise;
    public int vip;
    public String xid;
    public long xlen;
    public List<PostSubReply> sub_list;
}
