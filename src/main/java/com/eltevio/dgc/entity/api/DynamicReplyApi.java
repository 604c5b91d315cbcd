/*
 * Holds one reply in a topic's reply history, with its nested sub-replies, and lets Android pass
 * it between components as a Parcelable. writeToParcel flattens the fields and the protected
 * Parcel constructor, reached through CREATOR, rebuilds them, so both must use the same fields in
 * the same order.
 */
package com.eltevio.dgc.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 话题的回复历史列表
 */

public class DynamicReplyApi implements Parcelable {
    public String reply_id;
    public String content;
    public String uid;
    public String sub_reply_num;//子回复的条数
    public String user_name;
    public String tx_id;
    public String reply_time;
    public long reply_time_i;
    public String praise_num;
    public int pm;
    public int credit;//用户发布消息的v点值
    public int user_level;//用户等级
    public int vip; //认证信息：显示V
    public boolean is_boss;
    public boolean isPraise;
    public List<DynamicSubReplyApi> sub_list;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order differs from declaration order, since sub_reply_num comes after praise_num. A
     * field added here must be read at the same position in the Parcel constructor, or every later
     * value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reply_id);
        dest.writeString(this.content);
        dest.writeString(this.uid);
        dest.writeString(this.user_name);
        dest.writeString(this.tx_id);
        dest.writeString(this.reply_time);
        dest.writeString(this.praise_num);
        dest.writeString(this.sub_reply_num);
        // Booleans travel as bytes, with true as 1 and false as 0, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_boss ? (byte) 1 : (byte) 0);
        dest.writeLong(this.reply_time_i);
        dest.writeInt(this.pm);
        dest.writeInt(this.credit);
        dest.writeInt(this.user_level);
        dest.writeInt(this.vip);
        // Each sub-reply is written through DynamicSubReplyApi's own writeToParcel.
        dest.writeTypedList(this.sub_list);
    }

    public DynamicReplyApi() {
    }

    protected DynamicReplyApi(Parcel in) {
        this.reply_id = in.readString();
        this.content = in.readString();
        this.uid = in.readString();
        this.user_name = in.readString();
        this.tx_id = in.readString();
        this.reply_time = in.readString();
        this.praise_num = in.readString();
        this.sub_reply_num = in.readString();
        this.isPraise = in.readByte() != 0;
        this.is_boss = in.readByte() != 0;
        this.reply_time_i = in.readLong();
        this.pm = in.readInt();
        this.credit = in.readInt();
        this.user_level = in.readInt();
        this.vip = in.readInt();
        // Read last, matching the typed list written last, and rebuilt through
        // DynamicSubReplyApi.CREATOR.
        this.sub_list = in.createTypedArrayList(DynamicSubReplyApi.CREATOR);
    }

    /**
     * Android uses this to recreate single instances and arrays of this type from a Parcel.
     */
    public static final Creator<DynamicReplyApi> CREATOR = new Creator<DynamicReplyApi>() {
        @Override
        public DynamicReplyApi createFromParcel(Parcel source) {
            return new DynamicReplyApi(source);
        }

        @Override
        public DynamicReplyApi[] newArray(int size) {
            return new DynamicReplyApi[size];
        }
    };
}
