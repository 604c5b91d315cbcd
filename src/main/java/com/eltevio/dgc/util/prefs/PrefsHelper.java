/*
 * Stores and reads app and user settings in one private SharedPreferences file through a lazily
 * created singleton. init or getInstance opens the file into the static prefs field that every
 * accessor uses, so one of them must succeed before any get or set; init also stores the
 * application context that the label getters need for string resources. Many keys are built from a
 * prefix: the stored s_udid value scopes per-user values, the stored s_ibg_kind value scopes label
 * and wallet settings, and getAppKind scopes feature switches. Setters pass through a few helpers
 * that write with apply, and the integer readers recover from a value stored under another type by
 * deleting it and returning the default.
 */
package com.eltevio.dgc.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eltevio.dgc.MainApplication;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

public class PrefsHelper {
    /**
     * Assigned only in init and read by getFocusBtnName, getUnfocusBtnName and getPindaoName for
     * their resource fallbacks, so those methods throw NullPointerException if init never ran.
     */
    private static Context appContext;
    /**
     * Shared by every instance method; set by getInstance on first creation and again by init, and
     * null until one of those succeeds.
     */
    private static SharedPreferences prefs = null;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile PrefsHelper instance = null;

    /**
     * Opening the file again after getInstance covers the case where the singleton already
     * existed, or where its own attempt logged a NullPointerException and left prefs unset; a null
     * context here is not caught and propagates to the caller.
     */
    public static void init(Context context){
        appContext = MainApplication.getAppContext();
        PrefsHelper.getInstance();
        prefs = appContext.getSharedPreferences("s_oc_sp", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance() {
        // The outer check avoids locking on every call once the instance exists, and the inner
        // check under the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                    //必须调用一次getSharedPreferences方法
                    try {
                        // The file is opened only when the instance is first created; later calls
                        // return the instance without touching prefs.
                        prefs = MainApplication.getAppContext().getSharedPreferences("s_oc_sp", Context.MODE_PRIVATE);
                    }catch (NullPointerException ex){
                        // The exception is logged and swallowed, the instance is still returned,
                        // and prefs keeps its earlier value (null on a first call), so accessors
                        // fail until init succeeds.
                        Logger.logError(ex.getMessage()+"Context",ex);
                    }
                }
            }
        }
        return instance;
    }

    public String getAppSecret() {
        String ret = prefs.getString("app_secret",null);
        // Reading with a null default lets isEmpty treat both a missing key and a stored empty
        // string as absent, and either case returns the fixed fallback.
        if(TextUtils.isEmpty(ret)){
            ret="YOUR_APP_SECRET";
        }
        return ret;
    }

    public String getAppName() {
        String ret = prefs.getString("app_name","");
        if(TextUtils.isEmpty(ret)){
            ret="gamecommunity";
        }
        return ret;
    }

    public void setShequnList(String shequnId) {
        putString("oc_shequn_list", shequnId);
    }

    public String getShequnList() {
        return prefs.getString("oc_shequn_list", "");
    }

    public void setWebsocketUrl(String url) {
        putString("websocket_url", url);
    }

    public String getWebsocketUrl() {
        return prefs.getString("websocket_url", "");
    }

    public void setOcId(String ocid) {
        putString("oc_id", ocid);
    }

    public String getOcId() {
        return prefs.getString("oc_id", "");
    }

    public void setOcSId(String s_id) {
        putString("oc_s_id", s_id);
    }

    public String getOcSId() {
        return prefs.getString("oc_s_id", "");
    }

    public String getVkey() {
        return prefs.getString("vkey", "");
    }

    public String getDefaultVkey() {
        return prefs.getString("default_vkey", "");
    }

    public void setOcPhone(String phone) {
        putString("oc_phone", phone);
    }

    public String getOcPhone() {
        return prefs.getString("oc_phone", "");
    }

    public void setQq(String qq) {
        putString("qq", qq);
    }

    public void setEmail(String email) {
        putString("email", email);
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public void setUserName(String username) {
        putString("user_name", username);
    }

    public String getUserName() {
        return prefs.getString("user_name", "");
    }

    public void setImgId(String img_id) {
        putString("img_id", img_id);
    }

    public String getImgId() {
        return prefs.getString("img_id", "");
    }

    public void setGender(String gender) {

        putString("gender", gender);
    }

    public String getGender() {
        // The default applies only when the key is absent; a stored empty string is returned
        // unchanged, unlike getAppName.
        return prefs.getString("gender", "男");
    }

    public void setEmailVerified(int value) {
        // Written through putInt2 under a global key with no per-user prefix.
        putInt2("email_verified", value);
    }

    public void setNationCode(String nationCode) {
        putString("nation_code", nationCode);
    }

    public String getNationCode() {
        return prefs.getString("nation_code", "86");
    }

    public void setShequnType(String type) {
        putString("shequn_type", type);
    }

    public String getShequnType() {
        return prefs.getString("shequn_type", "");
    }

    public void setShequnName(String name) {
        putString("shequn_name", name);
    }

    public String getShequnName() {
        return prefs.getString("shequn_name", "");
    }

    public void setHotRecAuto(int value) {
        putIntChecked("is_open_hot_rec_auto", value);
    }

    /**
     * Reads prefs.getInt directly, so a value stored under another type throws ClassCastException
     * to the caller instead of being cleared as getIntOrZero does.
     */
    public int getHotRecAuto() {
        return prefs.getInt("is_open_hot_rec_auto", 0);
    }

    public void setAppRecPostType(int value) {
        putIntChecked("app_rec_post_type", value);
    }

    public int getAppRecPostType() {
        return prefs.getInt("app_rec_post_type", 0);
    }

    public void setContactUpload(String value) {
        putStringChecked("contact_upload", value);
    }

    public String getContactUpload() {
        // Returns null, not an empty string, when nothing is stored.
        return getStringRaw("contact_upload");
    }

    public void setAndroidHost(String value) {
        // The key is the stored s_udid followed by the suffix, for example s_udid "42" gives
        // "42android_host"; with no s_udid the key is plain "android_host" and is shared across
        // users.
        putStringChecked(getSUdid() + "android_host", value);
    }

    public String getAndroidHost() {
        return getStringRaw(getSUdid() + "android_host");
    }

    public void setAndroidPost(int value) {
        putIntChecked(getSUdid() + "android_post", value);
    }

    public int getAndroidPost() {
        // Returns -1 when the key is absent or after a value of another type has been removed.
        return getIntDefaultNeg(getSUdid() + "android_post");
    }

    public void setOpenNotification(String pdid, boolean isOpen) {
        // The id passed here and the groupId passed to isOpenNotification fill the same part of
        // the key, so both must use the same id: s_udid "42" and id "7" give
        // "42is_open_notification7".
        putBoolean(getSUdid() + "is_open_notification" + pdid, isOpen);
    }

    public boolean isOpenNotification(String groupId) {
        return getBoolean(getSUdid() + "is_open_notification" + groupId);
    }

    public void setJoinGroup(String groupId, boolean isJoin) {
        putBoolean(getSUdid() + "is_join_group" + groupId, isJoin);
    }

    public boolean isJoinGroup(String groupId) {
        return getBoolean(getSUdid() + "is_join_group" + groupId);
    }

    public void setGroupMsgCnt(String groupId, int msg_cnt) {
        putIntChecked(getSUdid() + "group_msg_cnt" + groupId, msg_cnt);
    }

    public int getGroupMsgCnt(String groupId) {
        // Returns 0 when the count was never set for this user and group.
        return getIntOrZero(getSUdid() + "group_msg_cnt" + groupId);
    }

    public void setPersonMsgCnt(String uid, int msg_cnt) {
        putIntChecked(getSUdid() + "person_msg_cnt" + uid, msg_cnt);
    }

    public int getPersonMsgCnt(String uid) {
        return getIntOrZero(getSUdid() + "person_msg_cnt" + uid);
    }

    public void setGroupMsgAllCnt(int newCnt) {
        putIntChecked(getSUdid() + "group_msg_all_cnt", newCnt);
    }

    public int getGroupMsgAllCnt() {
        return getIntOrZero(getSUdid() + "group_msg_all_cnt");
    }

    public void setUploadChannel(boolean b) {
        putBoolean("is_uploadchannel", b);
    }

    public boolean isUploadChannel() {
        return getBoolean("is_uploadchannel");
    }

    public void setPindaover(int b) {
        putIntChecked("pindaover", b);
    }

    public int getPindaover() {
        return prefs.getInt("pindaover", 0);
    }

    public void setChannelClassify(boolean b) {
        putBoolean("channel_classify", b);
    }

    public boolean isChannelClassify() {
        return getBoolean("channel_classify");
    }

    public void setSUdid(String s_udid) {
        putStringChecked("s_udid", s_udid);
    }

    public String getSUdid() {
        // Null and empty both become "", so the result can be used as a key prefix without
        // producing the text "null".
        if (TextUtils.isEmpty(getStringRaw("s_udid"))) {
            return "";
        } else {
            return getStringRaw("s_udid");
        }
    }

    /**
     * 登录用户的 uid，未登录时为 null
     */
    public String getLoginUid() {
        // Reads the same key as getSUdid but without its empty-string step, so callers get null
        // when no value is stored and a stored "" unchanged.
        return getStringRaw("s_udid");
    }

    public void setLoginType(int value) {
        putIntChecked("login_type", value);
    }

    public void setManageUid(String uid) {
        putStringChecked("manage_uid", uid);
    }

    public String getManageUid() {
        // Same null-to-empty step as getSUdid.
        if (TextUtils.isEmpty(getStringRaw("manage_uid"))) {
            return "";
        } else {
            return getStringRaw("manage_uid");
        }
    }


    public String getTUdid() {
        return getStringRaw("t_udid");
    }

    public void setSId(String value) {
        // A per-user key, separate from the global oc_s_id key written by setOcSId.
        putStringChecked(getSUdid() + "s_id", value);
    }

    public String getSId() {
        return getStringRaw(getSUdid() + "s_id");
    }

    public void setSafeMd5(String value) {
        putStringChecked(getSUdid() + "safe_md5", value);
    }

    public String getSafeMd5() {
        return getStringRaw(getSUdid() + "safe_md5");
    }

    public void setSImei(String value) {
        putStringChecked("s_imei", value);
    }

    public String getSImei() {
        return getStringRaw("s_imei");
    }

    public void setSIbgKind(String value) {
        putStringChecked("s_ibg_kind", value);
    }

    public String getIbgKind() {
        return getStringRaw("s_ibg_kind");
    }

    public String getAppKind() {
        String ret = prefs.getString("app_kind",null);
        if(TextUtils.isEmpty(ret)){
            ret="selnotia_gamecommunity";
        }
        return ret;
    }

    public void setAppThemeColor(String value) {
        putStringChecked("app_theme_color", value);
    }

    public String getAppThemeColor() {
        return getStringRaw("app_theme_color");
    }

    public void setSIbgVer(int value) {
        putIntChecked("s_ibg_ver", value);
    }



    public int getSIbgVerOrDefault() {
        // Reads the stored version twice and returns it when it is above -1, otherwise 128: unset
        // gives -1 and so 128, while a stored 0 returns 0.
        return getIntDefaultNeg("s_ibg_ver")>-1?getIntDefaultNeg("s_ibg_ver"):128;
    }

    public int getSIbgVer() {
        return getIntDefaultNeg("s_ibg_ver");
    }

    public void setSPm(int value) {
        putIntChecked(getSUdid() + "s_pm", value);
    }

    public int getSPm() {
        return getIntDefaultNeg(getSUdid() + "s_pm");
    }

    public void setSKindPm(String value) {
        // Logs the value before it is stored under the per-user key.
        Logger.log("pm" + value);
        putStringChecked(getSUdid() + "s_kind_pm", value);
    }

    public String getSKindPm() {
        // The empty default means an absent value reads as "" here rather than null.
        return getStringDefault(getSUdid() + "s_kind_pm", "");
    }

    public void setNetStatus(String value) {
        putStringChecked("s_net_status", value);
    }

    public String getNetStatus() {
        return getStringRaw("s_net_status");
    }

    public void setUserImgId(String value) {
        putStringChecked(getSUdid() + "user_img_id", value);
    }

    public String getUserImgId() {
        return getStringRaw(getSUdid() + "user_img_id");
    }

    public void setPhoneNum(String value) {
        putStringChecked(getSUdid() + "phone_num", value);
    }

    public String getPhoneNum() {
        return getStringRaw(getSUdid() + "phone_num");
    }

    public void setUdidUserName(String value) {
        // With an empty s_udid this key is exactly "user_name", the key setUserName writes, so the
        // two setters overwrite each other until s_udid is set.
        putStringChecked(getSUdid() + "user_name", value);
    }

    public String getUdidUserName() {
        return getStringRaw(getSUdid() + "user_name");
    }

    public void setLatitude(String value) {
        putStringChecked("latitude", value);
    }

    public String getLatitude() {
        // Returns the string "0" when no coordinate is stored.
        return getStringDefault("latitude", "0");
    }

    public void setLongitude(String value) {
        putStringChecked("longitude", value);
    }

    public String getLongitude() {
        return getStringDefault("longitude", "0");
    }

    public void setAddress(String address) {
        putStringChecked("address", address);
    }

    public String getAddress() {
        return getStringRaw("address");
    }

    public void setAllowPoll(boolean value) {
        putBoolean("is_allow_poll", value);
    }

    public boolean isAllowPoll() {
        return getBoolean("is_allow_poll");
    }

    public void setAppLanguage(int value) {
        putIntChecked("app_language_", value);
    }

    public int getAppLanguage() {
        // Returns -1 when no language has been chosen.
        return getIntDefaultNeg("app_language_");
    }

    public String getFocusBtnName() {
        // The prefix is the raw s_ibg_kind value, not getSUdid; when none is stored, Java string
        // concatenation gives the key "nullapp_focus_btn_name_", and setters built the same way
        // write that same key, so reads and writes still match.
        String ret = getStringRaw(getStringRaw("s_ibg_kind") + "app_focus_btn_name_");
        if (TextUtils.isEmpty(ret) || ret.equals("")) {
            // This fallback needs appContext from init, because getInstance alone does not set it.
            ret = appContext.getString(R.string.oc_focus_btn_name);
        }
        return ret;
    }

    public String getUnfocusBtnName() {
        String ret = getStringRaw(getStringRaw("s_ibg_kind") + "app_unfocus_btn_name_");
        if (TextUtils.isEmpty(ret) || ret.equals("")) {
            ret = appContext.getString(R.string.oc_un_focus_btn_name);
        }
        return ret;
    }

    public String getPindaoName() {
        String ret = getStringRaw(getStringRaw("s_ibg_kind") + "app_pindao_name_");
        if (TextUtils.isEmpty(ret) || ret.equals("")) {
            ret = appContext.getResources().getString(R.string.oc_app_dao_name);
        }
        return ret;
    }

    public void setWalletPointName(String value) {
        // Uses the same raw-kind prefix as getWalletPointName so that the two agree on the key.
        putStringChecked(getStringRaw("s_ibg_kind") + "app_wallet_point_name_", value);
    }

    public String getWalletPointName() {
        String ret = getStringRaw(getStringRaw("s_ibg_kind") + "app_wallet_point_name_");
        if (TextUtils.isEmpty(ret) || ret.equals("")) {
            ret = "积分";
        }
        return ret;
    }

    public void setWalletPointRate(int value) {
        putIntChecked(getStringRaw("s_ibg_kind") + "app_wallet_point_rate_", value);
    }

    public int getWalletPointRate() {
        int ret = getIntOrZero(getStringRaw("s_ibg_kind") + "app_wallet_point_rate_");
        // A missing value and a stored 0 both become 100; a stored 250 is returned as 250.
        if (ret == 0) {
            ret = 100;
        }
        return ret;
    }

    public void setSkinResPath(String value) {
        putStringChecked("skin_res_path", value);
    }

    public String getSkinResPath() {
        return getStringRaw("skin_res_path");
    }

    public void setSkinResVer(String skinName, String value) {
        // The key is skinName followed by the suffix, so each skin keeps its own version; a null
        // skinName gives "nullskin_res_ver".
        putStringChecked(skinName + "skin_res_ver", value);
    }

    public String getSkinResVer(String skinName) {
        return getStringRaw(skinName + "skin_res_ver");
    }

    public void setUmsgNew(int value) {
        putIntChecked(getSUdid() + "umsg_new", value);
    }

    public int getUmsgNew() {
        // Returns -1 when unset, unlike getWalletNew just below, which returns 0.
        return getIntDefaultNeg(getSUdid() + "umsg_new");
    }

    public void setWalletNew(int value) {
        putIntChecked(getSUdid() + "wallet_new", value);
    }

    public int getWalletNew() {
        return getIntOrZero(getSUdid() + "wallet_new");
    }


    public void setReplyCnt(int value) {
        putIntChecked(getSUdid() + "reply_cnt", value);
    }

    public int getReplyCnt() {
        return getIntOrZero(getSUdid() + "reply_cnt");
    }

    public void setPraiseCnt(int value) {
        putIntChecked(getSUdid() + "praise_cnt", value);
    }

    public int getPraiseCnt() {
        return getIntOrZero(getSUdid() + "praise_cnt");
    }

    public void setPersonalMsgCnt(int value) {
        putIntChecked(getSUdid() + "personal_msg_cnt", value);
    }

    public int getPersonalMsgCnt() {
        return getIntOrZero(getSUdid() + "personal_msg_cnt");
    }

    public void setAuthPostCnt(int value) {
        putIntChecked(getSUdid() + "auth_post_cnt", value);
    }

    public int getAuthPostCnt() {
        return getIntDefaultNeg(getSUdid() + "auth_post_cnt");
    }

    public void setFreqCnt(int value) {
        putIntChecked(getSUdid() + "freq_cnt", value);
    }

    public int getFreqCnt() {
        return getIntDefaultNeg(getSUdid() + "freq_cnt");
    }

    public void setAllChartUdid(Integer msg_cnt) {
        // The Integer is unboxed inside putIntChecked, so passing null throws
        // NullPointerException.
        putIntChecked(getSUdid() + "all_chart_udid", msg_cnt);
    }

    public void setNewAppVer(int value) {
        putIntChecked("new_app_ver", value);
    }

    public void setFeedCnt(int value) {
        putIntChecked(getSUdid() + "feed_cnt", value);
    }

    public int getFeedCnt() {
        return getIntDefaultNeg(getSUdid() + "feed_cnt");
    }

    public void setUserExp(String value) {
        putStringChecked(getSUdid() + "user_exp", value);
    }

    public String getUserExp() {
        return getStringRaw(getSUdid() + "user_exp");
    }

    public void setUserGroup(String value) {
        putStringChecked(getSUdid() + "user_group", value);
    }

    public String getUserGroup() {
        return getStringRaw(getSUdid() + "user_group");
    }

    public void setCreditScore(int value) {
        // Setter and getter build the same key text, space included, so changing one without the
        // other would hide stored scores.
        putIntChecked(getSUdid() + "cre dit_score", value);
    }

    public int getCreditScore() {
        return getIntDefaultNeg(getSUdid() + "cre dit_score");
    }

    public void setUserLevel(int value) {
        putIntChecked(getSUdid() + "user_level", value);
    }

    public int getUserLevel() {
        return getIntDefaultNeg(getSUdid() + "user_level");
    }

    public void setAuthSize(int value) {
        putIntChecked(getSUdid() + "auth_size", value);
    }

    public int getAuthSize() {
        return getIntOrZero(getSUdid() + "auth_size");
    }

    public void setCredit(int value) {
        putIntChecked(getSUdid() + "credit", value);
    }

    public int getCredit() {
        return getIntOrZero(getSUdid() + "credit");
    }

    public void setCreditStatus(String value) {
        putStringChecked(getSUdid() + "credit_status", value);
    }

    public String getCreditStatus() {
        return getStringRaw(getSUdid() + "credit_status");
    }

    public void setFriendSize(int value) {
        putIntChecked(getSUdid() + "friend_size", value);
    }

    public int getFriendSize() {
        return getIntOrZero(getSUdid() + "friend_size");
    }

    public void setPhoneVerified(int value) {
        putIntChecked(getSUdid() + "phone_verified", value);
    }

    public int getPhoneVerified() {
        return getIntOrZero(getSUdid() + "phone_verified");
    }

    public boolean isCloseCreatePd() {
        // Feature switches are keyed by getAppKind, which never returns empty, so the prefix is
        // always present; an unset switch reads as false.
        return getBoolean(getAppKind() + "is_close_create_pd");
    }

    public void setHasBridge(String value) {
        putStringChecked(getAppKind() + "is_has_bridge", value);
    }

    public String getOpenCode() {
        return getStringRaw(getAppKind() + "is_open_code");
    }

    public boolean isCloseAnonymity() {
        return getBoolean(getAppKind() + "is_close_anonymity");
    }

    public boolean isClosePay() {
        return getBoolean(getAppKind() + "is_close_pay");
    }

    public boolean isCloseMoneyPay() {
        return getBoolean(getAppKind() + "is_close_money_pay");
    }

    public void setCloseCopyright(String pdid, String value) {
        putStringChecked(getAppKind() + "is_close_copyright" + pdid, value);
    }

    public String getCloseCopyright() {
        // Reads the key with no pdid suffix, which is the value setCloseCopyright writes when
        // given an empty pdid.
        return getCloseCopyrightFor("");
    }

    public String getCloseCopyrightFor(String pdid) {
        return getStringRaw(getAppKind() + "is_close_copyright" + pdid);
    }

    public void setQqShare(int value) {
        putIntChecked(getSUdid() + "qq_share", value);
    }

    public int getQqShare() {
        return getIntOrZero(getSUdid() + "qq_share");
    }

    public void setQqZoneShare(int value) {
        putIntChecked(getSUdid() + "qq_zone_share", value);
    }

    public int getQqZoneShare() {
        return getIntOrZero(getSUdid() + "qq_zone_share");
    }

    public void setWxShare(int value) {
        putIntChecked(getSUdid() + "wx_share", value);
    }

    public int getWxShare() {
        return getIntOrZero(getSUdid() + "wx_share");
    }

    public void setWxMomentsShare(int value) {
        putIntChecked(getSUdid() + "wx_moments_share", value);
    }

    public int getWxMomentsShare() {
        return getIntOrZero(getSUdid() + "wx_moments_share");
    }

    public void setWbShare(int value) {
        putIntChecked(getSUdid() + "wb_share", value);
    }

    public int getWbShare() {
        return getIntOrZero(getSUdid() + "wb_share");
    }

    public void setPushCount(int count) {
        putIntChecked(getSUdid() + "push_count", count);
    }

    public int getPushCount() {
        return getIntOrZero(getSUdid() + "push_count");
    }

    /**
     * A null value is stored as a removal of the key, as SharedPreferences.Editor documents. apply
     * updates the in-memory map at once and writes to disk in the background, so no success result
     * is reported.
     */
    private void putStringChecked(String key, String value) {
        if(key==null){
            throw new IllegalArgumentException("key can not be null");
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * The null default lets callers tell an absent key from a stored empty string.
     */
    private String getStringRaw(String key) {
        return prefs.getString(key, null);
    }

    private String getStringDefault(String key, String defaultV) {
        return prefs.getString(key, defaultV);
    }

    public void putBoolean(String key, boolean value) {
        if(key==null){
            throw new IllegalArgumentException("key can not be null");
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }


    /**
     * Returns a boxed Boolean that defaults to false; a value stored under another type throws
     * ClassCastException, with no recovery as in the int readers.
     */
    public Boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * The boxed value is unboxed through intValue, so a null value throws NullPointerException
     * after the key check.
     */
    private void putIntChecked(String key, Integer value) {
        if(key == null){
            throw new IllegalArgumentException("key can not be null");
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value.intValue());
        edit.apply();
    }




    /**
     * The retry works because apply removes the key from the in-memory map at once, so the second
     * getInt finds no entry and returns -1.
     */
    private Integer getIntDefaultNeg(String key) {
        try {
            return prefs.getInt(key, -1);
        }catch (Exception e){
            // stored value has another type: drop it and read again
            removeKey(key);
            return prefs.getInt(key, -1);
        }
    }

    /**
     * Same recovery as getIntDefaultNeg, but the default is 0, which the counters use for "none
     * yet".
     */
    private Integer getIntOrZero(String key) {
        try {
            return prefs.getInt(key, 0);
        }catch (Exception e){
            removeKey(key);
            return prefs.getInt(key, 0);
        }
    }

    /**
     * Used only by the int readers to clear a value of the wrong type before reading again.
     */
    private void removeKey(String key) {
        if(key == null){
            throw new IllegalArgumentException("key can not be null");
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.apply();
    }


    /**
     * Public reader that rejects a null key with NullPointerException rather than
     * IllegalArgumentException, and returns "" when the key is absent.
     */
    public String getStringOrEmpty(String key) {
        if (key == null) {
            throw new NullPointerException("SB!!,key or value not be empty!!!");
        }
        return prefs.getString(key, "");
    }

    /**
     * Generic writer behind the plain setters such as setOcId; unlike putStringChecked it does no
     * null-key check.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Returns the caller's default when the key is absent.
     */
    public int getInt(String key, int defaoutValue) {
        if (key == null) {
            throw new NullPointerException("SB!!,key or value not be empty!!!");
        }
        return prefs.getInt(key, defaoutValue);
    }

    public void putInt2(String key, int value) {
        if (key == null) {
            throw new NullPointerException("SB!!,key or value not be empty!!!");
        }

        // Same write as putIntChecked, chained on one editor, with a primitive int so no unboxing
        // can fail.
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong2(String key, long value) {
        if (key == null) {
            throw new NullPointerException("SB!!,key or value not be empty!!!");
        }

        // Long values must be read back with getLong below, since getInt on this key would throw
        // ClassCastException.
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue){
        if(key == null){
            throw new NullPointerException("SB!!,key or value not be empty!!!");
        }
        return prefs.getLong(key, defaultValue);
    }

    public void setAppVip(int value) {
        // Stored under a global key with no user prefix; getAppVip returns 0 when it is unset.
        putInt2("app_vip", value);
    }

    public int getAppVip() {
        return getInt("app_vip", 0);
    }

}
