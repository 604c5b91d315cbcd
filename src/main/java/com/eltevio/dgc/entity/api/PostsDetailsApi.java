/*
 * Carries a full post: channel, author and author status, content and display mode, flags and
 * counters, media and file info, price and purchase state, and the first page of replies. It
 * inherits ret, msg and not_have from ResultApi and implements Parcelable so it can travel in an
 * Android Parcel. writeToParcel and the Parcel constructor must handle fields in exactly the same
 * order and with the same types, because a Parcel is read back sequentially without field names.
 * Only some fields have setters, such as praise, collect, reply count, flag and payment.
 */
package com.eltevio.dgc.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevio.dgc.entity.AuthGroupInfo;
import com.eltevio.dgc.entity.ReplyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子详情(含第一页回复)
 */

public class PostsDetailsApi extends ResultApi implements Parcelable {
    private String post_id;
    private String kind_id;
    private String kind;//频道名称
    private String uid;//发帖人
    private String user_name;
    private String tx_id;//头像id
    private int vip;
    /**
     * Private here with an is_boss() accessor, unlike the public is_boss field in LoginAutoApi and
     * PersonalMainApi.
     */
    private boolean is_boss;//发帖人是否社区创建者
    private int user_level;
    /**
     * pm is the viewer's permission in this channel and post_pm is the author's; check pm when
     * deciding what the viewer may do.
     */
    private int pm;//当前用户在该频道的权限
    private int post_pm;//发帖人的权限
    private String subject;
    private String content;
    private String content_simple;
    private String post_view;//内容展示方式，如 hlink、text
    private int k_status;//频道类型
    /**
     * The bits combine: 0x41 (65) means pinned with comments disabled; test a bit with (flag &
     * 0x40) != 0.
     */
    private int flag;//1--置顶，2--精华，4--热门，0x40--禁止评论
    private int top_flag;
    private boolean tj_post;//是否推荐
    private boolean slide_post;//是否幻灯片
    private int post_flag;
    private long create_time;
    /**
     * read_num is a string while praise_num and reply_num are ints; parse read_num before doing
     * arithmetic.
     */
    private String read_num;
    private int praise_num;
    private boolean praise;//当前用户是否已点赞
    private boolean collect;//当前用户是否已收藏
    private int reply_num;
    private int subr_num;
    private int post_num;//商品库存
    private String img_id;
    private String img_ids;
    private String cover_img_id;
    private String xid;//音频/视频id
    private int xlen;//音频时长
    /**
     * The price is text and the discount a double, so parse pay_value before combining them.
     */
    private String pay_value;//价格
    private String pay_num;//购买人数
    private double vip_discount;//会员折扣
    private float order_score;//服务评分
    private long refund_time;
    /**
     * is_purchase and payment are independent booleans; setPayment changes only payment.
     */
    private boolean is_purchase;//当前用户是否已购买
    private boolean is_follow;//是否已关注发帖人
    private boolean is_nm;//是否匿名
    private boolean payment;//付费文件是否已付款
    private String auth_status;//频道认证状态
    private String auth_status_v;//发帖人加V认证状态：1--已认证
    private String auth_name;
    private String action;//没有权限时需要执行的操作
    /**
     * Keys join a prefix and the image id, so image "a1" has its width under "wa1" and its height
     * under "ha1"; the values are strings.
     */
    private HashMap<String, String> img_wh;//图片宽高：w{img_id}、h{img_id}
    /**
     * For file id 5, look up file_name_5 and file_size_5.
     */
    private HashMap<String, String> file_info;//file_name_{id}、file_size_{id}
    private ArrayList<String> file_list;
    /**
     * Left null in any copy rebuilt from a Parcel, because writeToParcel skips it; setUser_group
     * is its only accessor.
     */
    private List<AuthGroupInfo> user_group;
    /**
     * Also skipped when parcelling, so getList returns null on a copy rebuilt from a Parcel.
     */
    private List<ReplyList> list;//回复

    /**
     * Public no-argument constructor for plain creation, separate from the protected constructor
     * that reads a Parcel.
     */
    public PostsDetailsApi() {
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTx_id() {
        return tx_id;
    }

    public int getVip() {
        return vip;
    }

    public boolean is_boss() {
        return is_boss;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getPm() {
        return pm;
    }

    public int getPost_pm() {
        return post_pm;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getContent_simple() {
        return content_simple;
    }

    public String getPost_view() {
        return post_view;
    }

    public void setPost_view(String post_view) {
        this.post_view = post_view;
    }

    public int getK_status() {
        return k_status;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Replaces the whole bit set; to clear only the comment-disabling bit, pass flag & ~0x40,
     * which turns 65 into 1.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getTop_flag() {
        return top_flag;
    }

    public boolean isTj_post() {
        return tj_post;
    }

    public boolean isSlide_post() {
        return slide_post;
    }

    public void setSlide_post(boolean slide_post) {
        this.slide_post = slide_post;
    }

    public int getPost_flag() {
        return post_flag;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getRead_num() {
        return read_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    /**
     * praise and praise_num are separate fields, so a local like needs both updated, for example
     * praise true and praise_num from 4 to 5.
     */
    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getReply_num() {
        return reply_num;
    }

    /**
     * Changes only the stored count; the replies in list are not touched.
     */
    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public int getSubr_num() {
        return subr_num;
    }

    public int getPost_num() {
        return post_num;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getImg_ids() {
        return img_ids;
    }

    public String getCover_img_id() {
        return cover_img_id;
    }

    public String getXid() {
        return xid;
    }

    public int getXlen() {
        return xlen;
    }

    public String getPay_value() {
        return pay_value;
    }

    public String getPay_num() {
        return pay_num;
    }

    public double getVip_discount() {
        return vip_discount;
    }

    public float getOrder_score() {
        return order_score;
    }

    public long getRefund_time() {
        return refund_time;
    }

    public boolean is_purchase() {
        return is_purchase;
    }

    public boolean is_follow() {
        return is_follow;
    }

    public boolean is_nm() {
        return is_nm;
    }

    public boolean isPayment() {
        return payment;
    }

    public void setPayment(boolean payment) {
        this.payment = payment;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getAuth_status_v() {
        return auth_status_v;
    }

    public String getAuth_name() {
        return auth_name;
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, String> getImg_wh() {
        return img_wh;
    }

    public HashMap<String, String> getFile_info() {
        return file_info;
    }

    public ArrayList<String> getFile_list() {
        return file_list;
    }

    public void setUser_group(List<AuthGroupInfo> user_group) {
        this.user_group = user_group;
    }

    public List<ReplyList> getList() {
        return list;
    }

    @Override
    public String toString() {
        // Prints only a subset, namely the ids, subject, k_status, flag, reply_num and the
        // inherited ret and msg, for example PostsDetailsApi{post_id='9', kind_id='3', uid='5',
        // subject='Hi', k_status=0, flag=1, reply_num=2, ret=true, msg='ok'}.
        return "PostsDetailsApi{" +
                "post_id='" + post_id + '\'' +
                ", kind_id='" + kind_id + '\'' +
                ", uid='" + uid + '\'' +
                ", subject='" + subject + '\'' +
                ", k_status=" + k_status +
                ", flag=" + flag +
                ", reply_num=" + reply_num +
                ", ret=" + ret +
                ", msg='" + msg + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * 回复列表和用户组不随详情传递
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited ResultApi fields go first; each boolean is one byte, 1 for true and 0 for
        // false.
        dest.writeByte(this.ret ? (byte) 1 : (byte) 0);
        dest.writeString(this.msg);
        dest.writeByte(this.not_have ? (byte) 1 : (byte) 0);
        dest.writeString(this.post_id);
        dest.writeString(this.kind_id);
        dest.writeString(this.kind);
        dest.writeString(this.uid);
        dest.writeString(this.user_name);
        dest.writeString(this.tx_id);
        dest.writeInt(this.vip);
        dest.writeByte(this.is_boss ? (byte) 1 : (byte) 0);
        dest.writeInt(this.user_level);
        dest.writeInt(this.pm);
        dest.writeInt(this.post_pm);
        dest.writeString(this.subject);
        dest.writeString(this.content);
        dest.writeString(this.content_simple);
        dest.writeString(this.post_view);
        dest.writeInt(this.k_status);
        dest.writeInt(this.flag);
        dest.writeInt(this.top_flag);
        dest.writeByte(this.tj_post ? (byte) 1 : (byte) 0);
        dest.writeByte(this.slide_post ? (byte) 1 : (byte) 0);
        dest.writeInt(this.post_flag);
        dest.writeLong(this.create_time);
        dest.writeString(this.read_num);
        dest.writeInt(this.praise_num);
        dest.writeByte(this.praise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.reply_num);
        dest.writeInt(this.subr_num);
        dest.writeInt(this.post_num);
        dest.writeString(this.img_id);
        dest.writeString(this.img_ids);
        dest.writeString(this.cover_img_id);
        dest.writeString(this.xid);
        dest.writeInt(this.xlen);
        dest.writeString(this.pay_value);
        dest.writeString(this.pay_num);
        // double and float keep their own widths; reading either with a different type would shift
        // every later field.
        dest.writeDouble(this.vip_discount);
        dest.writeFloat(this.order_score);
        dest.writeLong(this.refund_time);
        dest.writeByte(this.is_purchase ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_follow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_nm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.payment ? (byte) 1 : (byte) 0);
        dest.writeString(this.auth_status);
        dest.writeString(this.auth_status_v);
        dest.writeString(this.auth_name);
        dest.writeString(this.action);
        // The maps go through Java serialization, which costs more than typed writes; a null map
        // is written as null and reads back as null.
        dest.writeSerializable(this.img_wh);
        dest.writeSerializable(this.file_info);
        // Keeps element order; a null list reads back as null through createStringArrayList.
        dest.writeStringList(this.file_list);
    }

    /**
     * Suppresses the warnings for the unchecked HashMap casts below.
     */
    @SuppressWarnings("unchecked")
    protected PostsDetailsApi(Parcel in) {
        // Reads must mirror writeToParcel one for one. Adding an int after vip in only one method
        // would make is_boss read from that int's bytes and shift every later field.
        this.ret = in.readByte() != 0;
        this.msg = in.readString();
        this.not_have = in.readByte() != 0;
        this.post_id = in.readString();
        this.kind_id = in.readString();
        this.kind = in.readString();
        this.uid = in.readString();
        this.user_name = in.readString();
        this.tx_id = in.readString();
        this.vip = in.readInt();
        this.is_boss = in.readByte() != 0;
        this.user_level = in.readInt();
        this.pm = in.readInt();
        this.post_pm = in.readInt();
        this.subject = in.readString();
        this.content = in.readString();
        this.content_simple = in.readString();
        this.post_view = in.readString();
        this.k_status = in.readInt();
        this.flag = in.readInt();
        this.top_flag = in.readInt();
        this.tj_post = in.readByte() != 0;
        this.slide_post = in.readByte() != 0;
        this.post_flag = in.readInt();
        this.create_time = in.readLong();
        this.read_num = in.readString();
        this.praise_num = in.readInt();
        this.praise = in.readByte() != 0;
        this.collect = in.readByte() != 0;
        this.reply_num = in.readInt();
        this.subr_num = in.readInt();
        this.post_num = in.readInt();
        this.img_id = in.readString();
        this.img_ids = in.readString();
        this.cover_img_id = in.readString();
        this.xid = in.readString();
        this.xlen = in.readInt();
        this.pay_value = in.readString();
        this.pay_num = in.readString();
        this.vip_discount = in.readDouble();
        this.order_score = in.readFloat();
        this.refund_time = in.readLong();
        this.is_purchase = in.readByte() != 0;
        this.is_follow = in.readByte() != 0;
        this.is_nm = in.readByte() != 0;
        this.payment = in.readByte() != 0;
        this.auth_status = in.readString();
        this.auth_status_v = in.readString();
        this.auth_name = in.readString();
        this.action = in.readString();
        // readSerializable returns Serializable, so this cast is unchecked; a stream holding
        // another type fails here with ClassCastException.
        this.img_wh = (HashMap<String, String>) in.readSerializable();
        this.file_info = (HashMap<String, String>) in.readSerializable();
        this.file_list = in.createStringArrayList();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, and it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<PostsDetailsApi> CREATOR = new Creator<PostsDetailsApi>() {
        @Override
        public PostsDetailsApi createFromParcel(Parcel source) {
            return new PostsDetailsApi(source);
        }

        @Override
        public PostsDetailsApi[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects when
            // arrays are unparcelled.
            return new PostsDetailsApi[size];
        }
    };
}
