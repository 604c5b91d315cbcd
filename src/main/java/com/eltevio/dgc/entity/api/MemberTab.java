/*
 * Holds one member-list response on top of ResultApi: two int counters and two lists of per-user
 * records. MListBean and UserListBean repeat the same base fields (uid, credit status, time, kind,
 * name, address, tx_id, credit, groups). UserListBean adds channel labels, auth text, level, vip
 * and role flags. Every value is reached through a plain getter/setter or, for some flags, a
 * public field. Nothing is validated or derived, so the object holds exactly what was stored into
 * it.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.AuthGroupInfo;

import java.util.List;

public class MemberTab extends ResultApi{

    /**
     * user_size and user_count are independent of each other and of the lists: nothing here ties
     * either one to the length of user_list or m_list. Both stay 0 until set, even when the lists
     * hold entries.
     */
    private int user_size;

    private int user_count;
    /**
     * Both lists start null, not empty, so callers need a null check. The setters keep the
     * caller's list reference and the getters return that same object, so edits made through a
     * returned list show up in this object.
     */
    private List<UserListBean> user_list;
    private List<MListBean> m_list;

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getUser_size() {
        return user_size;
    }

    public void setUser_size(int user_size) {
        this.user_size = user_size;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<UserListBean> user_list) {
        this.user_list = user_list;
    }

    public List<MListBean> getM_list() {
        return m_list;
    }

    public void setM_list(List<MListBean> m_list) {
        this.m_list = m_list;
    }

    /**
     * Static nested record, so entries can be built without a MemberTab instance. It has no auth,
     * level, vip, manager or channel fields, and its loc_addr starts null, unlike the empty-string
     * default in UserListBean.
     */
    public static class MListBean{
        private int uid;
        private String credit_status;
        private int create_time;
        private String app_kind;
        private String user_name;
        private String loc_addr;
        private int tx_id;
        private int credit;//积分
        /**
         * Public with no accessor, unlike the private fields around it, so it is read and written
         * directly; it defaults to false.
         */
        public boolean is_boss;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Stays null until set; the setter stores the caller's list as is, with no copy.
         */
        private List<AuthGroupInfo> user_group;

        public String getCredit_status() {
            return credit_status;
        }

        public void setCredit_status(String credit_status) {
            this.credit_status = credit_status;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getApp_kind() {
            return app_kind;
        }

        public void setApp_kind(String app_kind) {
            this.app_kind = app_kind;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getLoc_addr() {
            return loc_addr;
        }

        public void setLoc_addr(String loc_addr) {
            this.loc_addr = loc_addr;
        }

        public int getTx_id() {
            return tx_id;
        }

        public void setTx_id(int tx_id) {
            this.tx_id = tx_id;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public List<AuthGroupInfo> getUser_group() {
            return user_group;
        }

        public void setUser_group(List<AuthGroupInfo> user_group) {
            this.user_group = user_group;
        }
    }

    /**
     * Fuller per-user record than MListBean. Its string defaults differ: loc_addr and auth_name
     * start as empty strings, while auth_status and the other strings start null.
     */
    public static class UserListBean{

        private int uid;
        private String credit_status;
        private int create_time;
        private String app_kind;
        private String user_name;
        private String loc_addr = "";
        private int tx_id;
        private int credit;//积分
        private List<ChannelLabel> channel_label;

        private List<AuthGroupInfo> user_group;
        /**
         * These public fields have no getters or setters, so code reads and writes them directly;
         * the int and boolean ones default to 0 and false.
         */
        public String auth_status;
        public String auth_name = "";
        public boolean is_boss;
        public int user_level;
        public boolean isCreator;
        private int vip;

        /**
         * The accessors are isManager() and setManager(), so JavaBeans-style introspection sees
         * this as a property named manager, not isManager.
         */
        private boolean isManager;//是管理员

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public boolean isManager() {
            return isManager;
        }

        public void setManager(boolean manager) {
            isManager = manager;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getCredit_status() {
            return credit_status;
        }

        public void setCredit_status(String credit_status) {
            this.credit_status = credit_status;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getApp_kind() {
            return app_kind;
        }

        public void setApp_kind(String app_kind) {
            this.app_kind = app_kind;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getLoc_addr() {
            return loc_addr;
        }

        public void setLoc_addr(String loc_addr) {
            this.loc_addr = loc_addr;
        }

        public int getTx_id() {
            return tx_id;
        }

        public void setTx_id(int tx_id) {
            this.tx_id = tx_id;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public List<ChannelLabel> getChannel_label() {
            return channel_label;
        }

        public void setChannel_label(List<ChannelLabel> channel_label) {
            this.channel_label = channel_label;
        }

        public List<AuthGroupInfo> getUser_group() {
            return user_group;
        }

        public void setUser_group(List<AuthGroupInfo> user_group) {
            this.user_group = user_group;
        }

        /**
         * Static nested type holding one int; an unset label reports 0.
         */
        public static class ChannelLabel{
            private int k_status;

            public int getK_status() {
                return k_status;
            }

            public void setK_status(int k_status) {
                this.k_status = k_status;
            }
        }

    }


}
