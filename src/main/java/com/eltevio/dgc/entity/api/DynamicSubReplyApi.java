/*
 * Holds one sub-reply and makes it Parcelable, so it can be sent between Android components. It
 * does not extend ResultApi and is the element type of DynamicSubReplyListApi. writeToParcel and
 * the protected Parcel constructor handle the eleven fields in the same order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.eltevio.dgc.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicSubReplyApi implements Parcelable {
    public String sub_id;//子评论 ID
    public String content;
    public String uid;
    public String user_name;
    public String tx_id;
    public long reply_time_i;
    public String praise_num;
    public boolean isPraise; //是否已经点赞
    public int pm;
    public int user_level;
    public int vip; //认证信息：显示V

    public DynamicSubReplyApi() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sub_id);
        dest.writeString(this.content);
        dest.writeString(this.uid);
        dest.writeString(this.user_name);
        dest.writeString(this.tx_id);
        // reply_time_i is a long, so it is written with writeLong and must be read with readLong;
        // reading it as an int would shift every later field.
        dest.writeLong(this.reply_time_i);
        dest.writeString(this.praise_num);
        // isPraise goes out as one byte, 1 or 0, and is read back as byte != 0.
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pm);
        dest.writeInt(this.user_level);
        dest.writeInt(this.vip);
    }

    /**
     * Must read in exactly the order writeToParcel writes; e.g. swapping pm and user_level would
     * raise no error, but each value would land in the other field.
     */
    protected DynamicSubReplyApi(Parcel in) {
        this.sub_id = in.readString();
        this.content = in.readString();
        this.uid = in.readString();
        this.user_name = in.readString();
        this.tx_id = in.readString();
        this.reply_time_i = in.readLong();
        this.praise_num = in.readString();
        this.isPraise = in.readByte() != 0;
        this.pm = in.readInt();
        this.user_level = in.readInt();
        this.vip = in.readInt();
    }

    /**
     * Android finds this public static CREATOR field by name when it unparcels the class; newArray
     * returns an array of nulls.
     */
    public static final Creator<DynamicSubReplyApi> CREATOR = new Creator<DynamicSubReplyApi>() {
        @Override
        public DynamicSubReplyApi createFromParcel(Parcel source) {
            return new DynamicSubReplyApi(source);
        }

        @Override
        public DynamicSubReplyApi[] newArray(int size) {
            return new DynamicSubReplyApi[size];
        }
    };
}
