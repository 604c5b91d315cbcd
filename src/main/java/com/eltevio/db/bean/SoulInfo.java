/*
 * Mutable holder for one app record: all of its values are strings except a nullable Integer flag
 * and a nullable Long timestamp. Construction either starts empty, with only app_kind, with
 * app_kind plus a timestamp, or with long positional argument lists. Getters and setters read and
 * write the fields directly, with no checks, copies or defaults, so any field may be null. The
 * three temp fields and the timestamp are outside the 25-argument constructor and must come from
 * the 29-argument one, from the (app_kind, long) one, or from setters.
 */
package com.eltevio.db.bean;

public class SoulInfo {
    private String app_kind;
    private String v_code;

    private String v_name;
    private String app_apk_ver;
    private String app_name;
    private String app_desc;
    private String logo;
    private String language;
    private String share_sdk_key;
    private String wap_url;
    private String app_sms_key;
    private String jpush_key;
    private String x5_key;
    private String qq_id;
    private String qq_key;
    private String weibo_key;
    private String weibo_secre;
    private String weibo_url;
    private String wechat_id;
    private String wechat_secre;
    private String secret_key;
    private String app_open_copyright;
    private String kind_num;
    private String user_num;
    /**
     * Boxed, so it is null unless set; unboxing the getter's result into an int while it is null
     * throws a NullPointerException.
     */
    private Integer is_closed;
    /**
     * Boxed Long: it stays null through the no-arg, single-argument and 25-argument constructors,
     * and is non-null only through the (app_kind, long) constructor, the 29-argument constructor
     * with a non-null value, or the setter.
     */
    private Long timestamp;

    /**
     * These three fields are not parameters of the 25-argument constructor, so a record built that
     * way has them null until the setters run.
     */
    private String tempUid;
    private String tempSessionId;
    private String tempSafeMd5;

    /**
     * Leaves every field null, for callers that fill the record through setters.
     */
    public SoulInfo() {
    }

    /**
     * Sets only app_kind; the other 28 fields stay null.
     */
    public SoulInfo(String app_kind) {
        this.app_kind = app_kind;
    }

    /**
     * Takes 25 positional arguments in field order, 24 of them Strings. Swapping two string
     * arguments still compiles and stores values under the wrong fields. The timestamp and the
     * three temp fields are left null.
     */
    public SoulInfo(String app_kind, String v_code, String v_name, String app_apk_ver, String app_name, String app_desc, String logo, String language, String share_sdk_key, String wap_url, String app_sms_key, String jpush_key, String x5_key, String qq_id, String qq_key, String weibo_key, String weibo_secre, String weibo_url, String wechat_id, String wechat_secre, String secret_key, String app_open_copyright, String kind_num, String user_num, Integer is_closed) {
        this.app_kind = app_kind;
        this.v_code = v_code;
        this.v_name = v_name;
        this.app_apk_ver = app_apk_ver;
        this.app_name = app_name;
        this.app_desc = app_desc;
        this.logo = logo;
        this.language = language;
        this.share_sdk_key = share_sdk_key;
        this.wap_url = wap_url;
        this.app_sms_key = app_sms_key;
        this.jpush_key = jpush_key;
        this.x5_key = x5_key;
        this.qq_id = qq_id;
        this.qq_key = qq_key;
        this.weibo_key = weibo_key;
        this.weibo_secre = weibo_secre;
        this.weibo_url = weibo_url;
        this.wechat_id = wechat_id;
        this.wechat_secre = wechat_secre;
        this.secret_key = secret_key;
        this.app_open_copyright = app_open_copyright;
        this.kind_num = kind_num;
        this.user_num = user_num;
        this.is_closed = is_closed;
    }

    /**
     * Same leading 25 arguments as the shorter constructor, followed by the timestamp and the
     * three temp values. Because every value is stored as given, a null Long here leaves the
     * timestamp null just as the shorter form does.
     */
    public SoulInfo(String app_kind, String v_code, String v_name, String app_apk_ver, String app_name, String app_desc, String logo, String language, String share_sdk_key, String wap_url, String app_sms_key, String jpush_key, String x5_key, String qq_id, String qq_key, String weibo_key, String weibo_secre, String weibo_url, String wechat_id, String wechat_secre, String secret_key, String app_open_copyright, String kind_num, String user_num, Integer is_closed, Long timestamp, String tempUid, String tempSessionId, String tempSafeMd5) {
        this.app_kind = app_kind;
        this.v_code = v_code;
        this.v_name = v_name;
        this.app_apk_ver = app_apk_ver;
        this.app_name = app_name;
        this.app_desc = app_desc;
        this.logo = logo;
        this.language = language;
        this.share_sdk_key = share_sdk_key;
        this.wap_url = wap_url;
        this.app_sms_key = app_sms_key;
        this.jpush_key = jpush_key;
        this.x5_key = x5_key;
        this.qq_id = qq_id;
        this.qq_key = qq_key;
        this.weibo_key = weibo_key;
        this.weibo_secre = weibo_secre;
        this.weibo_url = weibo_url;
        this.wechat_id = wechat_id;
        this.wechat_secre = wechat_secre;
        this.secret_key = secret_key;
        this.app_open_copyright = app_open_copyright;
        this.kind_num = kind_num;
        this.user_num = user_num;
        this.is_closed = is_closed;
        this.timestamp = timestamp;
        this.tempUid = tempUid;
        this.tempSessionId = tempSessionId;
        this.tempSafeMd5 = tempSafeMd5;
    }

    /**
     * The primitive long is autoboxed on assignment, so this is the one constructor that
     * guarantees a non-null timestamp; every other field except app_kind stays null.
     */
    public SoulInfo(String app_kind, long timestamp) {
        this.app_kind = app_kind;
        this.timestamp = timestamp;
    }

    public String getApp_kind() {
        return app_kind;
    }

    public void setApp_kind(String app_kind) {
        this.app_kind = app_kind;
    }

    public String getV_code() {
        return v_code;
    }

    public void setV_code(String v_code) {
        this.v_code = v_code;
    }

    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public String getApp_apk_ver() {
        return app_apk_ver;
    }

    public void setApp_apk_ver(String app_apk_ver) {
        this.app_apk_ver = app_apk_ver;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_desc() {
        return app_desc;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getShare_sdk_key() {
        return share_sdk_key;
    }

    public void setShare_sdk_key(String share_sdk_key) {
        this.share_sdk_key = share_sdk_key;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

    public String getApp_sms_key() {
        return app_sms_key;
    }

    public void setApp_sms_key(String app_sms_key) {
        this.app_sms_key = app_sms_key;
    }

    public String getJpush_key() {
        return jpush_key;
    }

    public void setJpush_key(String jpush_key) {
        this.jpush_key = jpush_key;
    }

    public String getX5_key() {
        return x5_key;
    }

    public void setX5_key(String x5_key) {
        this.x5_key = x5_key;
    }

    public String getQq_id() {
        return qq_id;
    }

    public void setQq_id(String qq_id) {
        this.qq_id = qq_id;
    }

    public String getQq_key() {
        return qq_key;
    }

    public void setQq_key(String qq_key) {
        this.qq_key = qq_key;
    }

    public String getWeibo_key() {
        return weibo_key;
    }

    public void setWeibo_key(String weibo_key) {
        this.weibo_key = weibo_key;
    }

    public String getWeibo_secre() {
        return weibo_secre;
    }

    public void setWeibo_secre(String weibo_secre) {
        this.weibo_secre = weibo_secre;
    }

    public String getWeibo_url() {
        return weibo_url;
    }

    public void setWeibo_url(String weibo_url) {
        this.weibo_url = weibo_url;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    public String getWechat_secre() {
        return wechat_secre;
    }

    public void setWechat_secre(String wechat_secre) {
        this.wechat_secre = wechat_secre;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getApp_open_copyright() {
        return app_open_copyright;
    }

    public void setApp_open_copyright(String app_open_copyright) {
        this.app_open_copyright = app_open_copyright;
    }

    public String getKind_num() {
        return kind_num;
    }

    public void setKind_num(String kind_num) {
        this.kind_num = kind_num;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    /**
     * May return null; callers comparing it to a number should check for null before unboxing.
     */
    public Integer getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(Integer is_closed) {
        this.is_closed = is_closed;
    }

    /**
     * May return null unless the record came from the (app_kind, long) constructor or the
     * timestamp was set.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTempUid() {
        return tempUid;
    }

    public void setTempUid(String tempUid) {
        this.tempUid = tempUid;
    }

    public String getTempSessionId() {
        return tempSessionId;
    }

    public void setTempSessionId(String tempSessionId) {
        this.tempSessionId = tempSessionId;
    }

    public String getTempSafeMd5() {
        return tempSafeMd5;
    }

    /**
     * Stores the reference as given; like every setter here it does no validation, so null and
     * empty strings are kept.
     */
    public void setTempSafeMd5(String tempSafeMd5) {
        this.tempSafeMd5 = tempSafeMd5;
    }
}
