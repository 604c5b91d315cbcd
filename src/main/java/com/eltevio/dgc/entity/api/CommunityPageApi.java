/*
 * Holds a community's page data and makes it Parcelable so it can be passed between Android
 * components. Public getters and setters wrap the private fields. writeToParcel writes every field
 * declared here in a fixed order, and the protected Parcel constructor reads them back in that
 * same order. CREATOR builds instances from a Parcel by calling that constructor. The admin list
 * m_list travels as a typed list of CommunityAdministratorInfo, so that class must itself be
 * Parcelable with its own CREATOR.
 */
package com.eltevio.dgc.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevio.dgc.entity.CommunityAdministratorInfo;

import java.util.List;

/**
 * Function:社区logo，一页页面的数据
 */

public class CommunityPageApi extends ResultApi implements Parcelable {
    private String app_id;             //	String	OS类型
    private String app_name;           //	String	首页名字
    private String app_logo;           //	String	首页logo的url
    private String first_img;           //	String	首页第一页图片url
    private String app_desc;           //	String	应用简介
    private String qrcode_url;           //	String	社区应用二维码
    private String update_info;        //	String	更新信息
    private String app_ver;            //	String	应用版本号
    private String app_status;         //	String	应用状态：0 未上架、1 已上架、2 已下架、3 禁用
    private String shequn_id;          //	String	社群id
    private String shequn_url;         //	String	社群服务器地址
    private String shequn_type;        //	String	社群类型：ibg，qid 等第三方社群（如果用户为b端用户app_kind=co-336，那么这里是obg）
    private String app_store_url;      //	String	应用商店地址
    private boolean app_store;         //	Boolean	是否在应用商城上架，True：是 False：否
    private int user_cnt;              //	Int	    总课程数
    private int kind_cnt;        //	Int	    总文章数
    private int is_closed;         //    Int 标识社区状态（0，1，2）
    private boolean release;
    private int user_role;
    private List<CommunityAdministratorInfo> m_list;

    public int getUser_role() {
        return user_role;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public boolean isRelease() {
        return release;
    }

    /**
     * Returns the same release field as isRelease, so the two accessors always agree.
     */
    public boolean getRelease() {
        return release;
    }

    public void setRelease(boolean release) {
        this.release = release;
    }

    public int getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(int is_closed) {
        this.is_closed = is_closed;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public boolean isApp_store() {
        return app_store;
    }

    public void setApp_store(boolean app_store) {
        this.app_store = app_store;
    }

    public String getApp_store_url() {

        return app_store_url;
    }

    public void setApp_store_url(String app_store_url) {
        this.app_store_url = app_store_url;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public String getFirst_img() {
        return first_img;
    }

    public void setFirst_img(String first_img) {
        this.first_img = first_img;
    }

    public String getApp_desc() {
        return app_desc;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public String getApp_status() {
        return app_status;
    }

    public void setApp_status(String app_status) {
        this.app_status = app_status;
    }

    public String getShequn_id() {
        return shequn_id;
    }

    public void setShequn_id(String shequn_id) {
        this.shequn_id = shequn_id;
    }

    public String getShequn_url() {
        return shequn_url;
    }

    public void setShequn_url(String shequn_url) {
        this.shequn_url = shequn_url;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public int getUser_cnt() {
        return user_cnt;
    }

    public void setUser_cnt(int user_cnt) {
        this.user_cnt = user_cnt;
    }

    public int getKind_cnt() {
        return kind_cnt;
    }

    public void setKind_cnt(int kind_cnt) {
        this.kind_cnt = kind_cnt;
    }

    public List<CommunityAdministratorInfo> getM_list() {
        return m_list;
    }

    public void setM_list(List<CommunityAdministratorInfo> m_list) {
        this.m_list = m_list;
    }

    public String getShequn_type() {
        return shequn_type;
    }

    public void setShequn_type(String shequn_type) {
        this.shequn_type = shequn_type;
    }


    /**
     * Returning 0 declares that the flattened contents include no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only fields declared in this class are written; nothing inherited from ResultApi is, so
        // after a round trip those inherited values are whatever ResultApi's no-arg constructor
        // sets. The order here is a contract with the Parcel constructor: a field added here must
        // be read there at the same position.
        dest.writeString(this.app_id);
        dest.writeString(this.app_name);
        dest.writeString(this.app_logo);
        dest.writeString(this.first_img);
        dest.writeString(this.app_desc);
        dest.writeString(this.update_info);
        dest.writeString(this.app_ver);
        dest.writeString(this.app_status);
        dest.writeString(this.shequn_id);
        dest.writeString(this.shequn_url);
        dest.writeInt(this.user_cnt);
        dest.writeInt(this.kind_cnt);
        // A Parcel gets a boolean as one byte, 1 for true and 0 for false; e.g. app_store true is
        // written as 1 and read back as 1 != 0, which is true.
        dest.writeByte(this.app_store ? (byte) 1 : (byte) 0);
        dest.writeString(this.app_store_url);
        dest.writeString(this.qrcode_url);
        dest.writeString(this.shequn_type);
        dest.writeInt(this.is_closed);
        dest.writeByte(this.release ? (byte) 1 : (byte) 0);
        dest.writeInt(this.user_role);
        // writeTypedList writes a count followed by each element, and writes -1 for a null list;
        // createTypedArrayList then gives back null, so null survives the round trip.
        dest.writeTypedList(this.m_list);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor;
     * without this one, new CommunityPageApi() would not compile.
     */
    public CommunityPageApi() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch throws nothing; it silently puts
     * values into the wrong fields, e.g. swapping app_ver and app_status.
     */
    protected CommunityPageApi(Parcel in) {
        this.app_id = in.readString();
        this.app_name = in.readString();
        this.app_logo = in.readString();
        this.first_img = in.readString();
        this.app_desc = in.readString();
        this.update_info = in.readString();
        this.app_ver = in.readString();
        this.app_status = in.readString();
        this.shequn_id = in.readString();
        this.shequn_url = in.readString();
        this.user_cnt = in.readInt();
        this.kind_cnt = in.readInt();
        this.app_store = in.readByte() != 0;
        this.app_store_url = in.readString();
        this.qrcode_url = in.readString();
        this.shequn_type = in.readString();
        this.is_closed = in.readInt();
        this.release = in.readByte() != 0;
        this.user_role = in.readInt();
        // Uses CommunityAdministratorInfo.CREATOR to rebuild each admin entry.
        this.m_list = in.createTypedArrayList(CommunityAdministratorInfo.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class, so neither
     * the name nor the modifiers can change.
     */
    public static final Creator<CommunityPageApi> CREATOR = new Creator<CommunityPageApi>() {
        @Override
        public CommunityPageApi createFromParcel(Parcel source) {
            return new CommunityPageApi(source);
        }

        @Override
        public CommunityPageApi[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new CommunityPageApi[size];
        }
    };
}
