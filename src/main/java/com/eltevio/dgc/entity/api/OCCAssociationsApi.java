/*
 * Holds two lists of association records on top of ResultApi: one filled through create_list and
 * one through join_list, each paired with a count kept as a String. CreatedAssociation and
 * JoinAssociation carry the same twelve fields with matching accessors. The first is a static
 * nested class; the second is an inner class bound to an enclosing instance. toString prints the
 * four top-level fields for logging.
 */
package com.eltevio.dgc.entity.api;

import java.util.ArrayList;

/**
 * OC会所返回结果
 * 用户创建的OC会所接口
 */

public class OCCAssociationsApi extends ResultApi {
    /**
     * Both lists start null. The getters return the stored ArrayList itself, so edits made through
     * them change this object.
     */
    private ArrayList<CreatedAssociation> create_list;
    /**
     * The counts are Strings set independently of the lists, so create_num need not equal
     * create_list.size(). Parse a count before doing arithmetic with it, and expect null when it
     * was never set.
     */
    private String create_num;
    private ArrayList<JoinAssociation> join_list;
    private String join_num;

    public ArrayList<CreatedAssociation> getCreate_list() {
        return create_list;
    }

    public void setCreate_list(ArrayList<CreatedAssociation> create_list) {
        this.create_list = create_list;
    }

    public String getCreate_num() {
        return create_num;
    }

    public void setCreate_num(String create_num) {
        this.create_num = create_num;
    }

    public ArrayList<JoinAssociation> getJoin_list() {
        return join_list;
    }

    public void setJoin_list(ArrayList<JoinAssociation> join_list) {
        this.join_list = join_list;
    }

    public String getJoin_num() {
        return join_num;
    }

    public void setJoin_num(String join_num) {
        this.join_num = join_num;
    }

    /**
     * Strings are printed inside single quotes, and lists use ArrayList.toString, which calls each
     * element's toString. The element classes keep Object's default, so each entry prints as its
     * class name and hash. Example: create_num "3" with a null join_list gives ", create_num='3',
     * join_list=null"; a null string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "OCCAssociationsApi{" +
                "create_list=" + create_list +
                ", create_num='" + create_num + '\'' +
                ", join_list=" + join_list +
                ", join_num='" + join_num + '\'' +
                '}';
    }

    /**
     * Static nested type, so it can be built on its own. Every field is a String except user_role.
     * The paired time fields (create_time/create_time_i, update_time/update_time_i) are stored as
     * given, with no conversion between them.
     */
    public static class CreatedAssociation{
        private String app_id;
        private String app_kind;
        private String app_logo;
        private String app_name;
        private String create_time;
        private String create_time_i;
        private String desc;
        private String oc_id;
        private String uid;
        private String update_time;
        private String update_time_i;
        /**
         * Primitive int, so it reads 0 when never set, while the String fields read null.
         */
        private int user_role;

        public String getApp_logo() {
            return app_logo;
        }

        public void setApp_logo(String app_logo) {
            this.app_logo = app_logo;
        }

        public String getOc_id() {
            return oc_id;
        }

        public void setOc_id(String oc_id) {
            this.oc_id = oc_id;
        }

        public int getUser_role() {
            return user_role;
        }

        public void setUser_role(int user_role) {
            this.user_role = user_role;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time_i() {
            return create_time_i;
        }

        public void setCreate_time_i(String create_time_i) {
            this.create_time_i = create_time_i;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUpdate_time_i() {
            return update_time_i;
        }

        public void setUpdate_time_i(String update_time_i) {
            this.update_time_i = update_time_i;
        }

        public String getApp_kind() {
            return app_kind;
        }

        public void setApp_kind(String app_kind) {
            this.app_kind = app_kind;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }
    }

    /**
     * Not static, unlike CreatedAssociation. Each instance holds a reference to an enclosing
     * OCCAssociationsApi and can only be created through one, as outer.new JoinAssociation().
     */
    public class JoinAssociation{
        private String app_id;
        private String app_kind;
        private String app_logo;
        private String app_name;
        private String create_time;
        private String create_time_i;
        private String desc;
        private String oc_id;
        private String uid;
        private String update_time;
        private String update_time_i;
        /**
         * Same defaults as in CreatedAssociation: 0 here, null for the Strings.
         */
        private int user_role;

        public String getApp_logo() {
            return app_logo;
        }

        public void setApp_logo(String app_logo) {
            this.app_logo = app_logo;
        }

        public String getOc_id() {
            return oc_id;
        }

        public void setOc_id(String oc_id) {
            this.oc_id = oc_id;
        }

        public int getUser_role() {
            return user_role;
        }

        public void setUser_role(int user_role) {
            this.user_role = user_role;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time_i() {
            return create_time_i;
        }

        public void setCreate_time_i(String create_time_i) {
            this.create_time_i = create_time_i;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUpdate_time_i() {
            return update_time_i;
        }

        public void setUpdate_time_i(String update_time_i) {
            this.update_time_i = update_time_i;
        }

        public String getApp_kind() {
            return app_kind;
        }

        public void setApp_kind(String app_kind) {
            this.app_kind = app_kind;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }
    }
}
