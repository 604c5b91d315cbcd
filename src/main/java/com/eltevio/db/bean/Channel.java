/*
 * Bean for a channel that can travel in an Intent as a Parcelable and be sorted. Identity in
 * equals and hashCode comes only from channelKey, so id, or kind_id when id is empty. Sorting by
 * compareTo looks only at last_time. writeToParcel and the Parcel constructor carry all nineteen
 * fields in one fixed order.
 */
package com.eltevio.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道：服务器返回（Gson 解析）、本地数据库保存（已关注的频道）、在 Intent 中传递
 */
public class Channel implements Parcelable, Comparable<Channel> {
    private String id;
    private String kind_id;
    private String kind;
    private String title;
    private String desc;
    private String img_id;
    private Integer k_status;
    /**
     * k_status and k_vip are boxed so null can stand for an absent value, while the counts below
     * are primitives that default to 0.
     */
    private Integer k_vip;
    private int user_num;
    private int post_num;
    private int member_num;
    private Long last_time;
    private String link_url;
    private Double distance;
    private String addr;
    private boolean tj_kind;
    private boolean is_stared;
    private String channel_id;//发布时使用的频道 id
    private String k_coin;//在此频道发布需要的K币，空或 0 为免费

    public Channel() {
    }

    /**
     * Sets seventeen fields; channel_id and k_coin are left null because this constructor takes no
     * parameters for them.
     */
    public Channel(String id, String kind_id, String kind, String title, String desc, String img_id, Integer k_status, Integer k_vip, int user_num, int post_num, int member_num, Long last_time, String link_url, Double distance, String addr, boolean tj_kind, boolean is_stared) {
        this.id = id;
        this.kind_id = kind_id;
        this.kind = kind;
        this.title = title;
        this.desc = desc;
        this.img_id = img_id;
        this.k_status = k_status;
        this.k_vip = k_vip;
        this.user_num = user_num;
        this.post_num = post_num;
        this.member_num = member_num;
        this.last_time = last_time;
        this.link_url = link_url;
        this.distance = distance;
        this.addr = addr;
        this.tj_kind = tj_kind;
        this.is_stared = is_stared;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public void setKind_id(String kind_id) {
        this.kind_id = kind_id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public Integer getK_status() {
        return k_status;
    }

    public void setK_status(Integer k_status) {
        this.k_status = k_status;
    }

    public Integer getK_vip() {
        return k_vip;
    }

    public void setK_vip(Integer k_vip) {
        this.k_vip = k_vip;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public int getPost_num() {
        return post_num;
    }

    public void setPost_num(int post_num) {
        this.post_num = post_num;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public Long getLast_time() {
        return last_time;
    }

    public void setLast_time(Long last_time) {
        this.last_time = last_time;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean getTj_kind() {
        return tj_kind;
    }

    public void setTj_kind(boolean tj_kind) {
        this.tj_kind = tj_kind;
    }

    public boolean getIs_stared() {
        return is_stared;
    }

    public void setIs_stared(boolean is_stared) {
        this.is_stared = is_stared;
    }

    /**
     * channel_id and k_coin have getters but no setters, and in this class they are assigned only
     * by the Parcel constructor.
     */
    public String getChannel_id() {
        return channel_id;
    }

    public String getK_coin() {
        return k_coin;
    }

    /**
     * 频道标识：没有 id 时使用 kind_id
     */
    private String channelKey() {
        // An empty id counts as missing. For example, id "" and kind_id "k9" give "k9", and if
        // both are null the key is null.
        return id == null || id.length() == 0 ? kind_id : id;
    }

    /**
     * Two channels are equal when their keys match, so one with id "5" equals another with id "5"
     * whatever their titles or counts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Channel)) {
            return false;
        }
        String key = channelKey();
        // A null key is never equal to anything but the same instance, so two channels with
        // neither id nor kind_id are distinct.
        return key != null && key.equals(((Channel) o).channelKey());
    }

    @Override
    public int hashCode() {
        // Uses the same key as equals, keeping equal channels in the same hash bucket; a null key
        // hashes to 0.
        String key = channelKey();
        return key == null ? 0 : key.hashCode();
    }

    /**
     * 按最近更新时间排序，最近更新的在前，没有更新时间的在后
     */
    @Override
    public int compareTo(Channel other) {
        // A missing time becomes Long.MIN_VALUE so it sorts after every real time. For example,
        // 200 against 100 gives -1, putting 200 first.
        long time = last_time == null ? Long.MIN_VALUE : last_time;
        long otherTime = other.last_time == null ? Long.MIN_VALUE : other.last_time;
        // Compares instead of subtracting, because subtracting from Long.MIN_VALUE would overflow.
        // Equal times return 0 whatever the keys, so the order does not agree with equals.
        return time == otherTime ? 0 : (time > otherTime ? -1 : 1);
    }

    /**
     * Field order must match writeToParcel exactly, or every later value lands in the wrong field.
     */
    protected Channel(Parcel in) {
        this.id = in.readString();
        this.kind_id = in.readString();
        this.kind = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.img_id = in.readString();
        // readValue keeps a null Integer as null, while readInt for the primitive counts always
        // yields a number.
        this.k_status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.k_vip = (Integer) in.readValue(Integer.class.getClassLoader());
        this.user_num = in.readInt();
        this.post_num = in.readInt();
        this.member_num = in.readInt();
        this.last_time = (Long) in.readValue(Long.class.getClassLoader());
        this.link_url = in.readString();
        this.distance = (Double) in.readValue(Double.class.getClassLoader());
        this.addr = in.readString();
        // Booleans travel as single bytes, where 0 is false and anything else is true.
        this.tj_kind = in.readByte() != 0;
        this.is_stared = in.readByte() != 0;
        this.channel_id = in.readString();
        this.k_coin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.kind_id);
        dest.writeString(this.kind);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.img_id);
        dest.writeValue(this.k_status);
        dest.writeValue(this.k_vip);
        dest.writeInt(this.user_num);
        dest.writeInt(this.post_num);
        dest.writeInt(this.member_num);
        dest.writeValue(this.last_time);
        dest.writeString(this.link_url);
        dest.writeValue(this.distance);
        dest.writeString(this.addr);
        dest.writeByte(this.tj_kind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_stared ? (byte) 1 : (byte) 0);
        dest.writeString(this.channel_id);
        dest.writeString(this.k_coin);
    }

    /**
     * Android rebuilds a parcelled Channel through this public static CREATOR field.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
