/*
 * Response type with three nested classes that each describe one person: ApproverItem feeds the
 * applicant rows, AdministratorItem feeds the administrator rows, and MemberItem has the same
 * fields. Each class keeps a display group of fields (uid, name, mobile, avatarUrl and so on) and
 * a second group matching the app_shequn_list2 member fields. Several setters of the second group
 * write into the display group instead of their own field, so a record filled through them is read
 * back through the display getters. MemberItem redirects far more of these setters than the other
 * two classes. Fields without getters can only be reached by code that reads fields directly.
 */
package com.eltevio.xiaonei.ocmessage.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 接口返回结果，内含各类成员项
 */
public class AssociationApi extends ResultApi
{

    /**
     * 申请人列表项
     */
    public static class ApproverItem
    {
        /**
         * Display fields. Of these, ApproverItemAdapter shows uid and mobile, both item adapters
         * load avatarUrl, and both item click listeners read userId.
         */
        private String uid;
        private int status;
        private String name;
        private String remark;
        private boolean checked;
        private String certification;
        private long createTime;
        private String nickname;
        private String userId;
        private String title;
        private String avatarUrl;
        private String extra;
        private int role;
        private String mobile;
        private int sort;
        // app_shequn_list2 返回的成员字段
        private String txId;
        /**
         * setAuthName fills uid instead of this field, so authName is set only by direct field
         * writes.
         */
        private String authName;
        private int authStatus;
        private String desc;
        private String gender;
        private boolean boss;
        private String locAddr;
        private long onlineTime;
        private String phone;
        private String phoneUid;
        private String pm;
        private String useExp;
        private int userLevel;
        /**
         * setUserName fills mobile, not this field.
         */
        private String userName;
        private int vip;

        /**
         * Stores into avatarUrl, so the avatar row loads whatever txId the caller passes. This
         * setter and setAvatarUrl share the field, and the last of the two calls wins.
         */
        public void setTxId(String txId)
        {
            this.avatarUrl = txId;
        }

        /**
         * Stores into uid, which ApproverItemAdapter shows on the certification line; this setter
         * and setUid overwrite each other.
         */
        public void setAuthName(String authName)
        {
            this.uid = authName;
        }

        /**
         * Unlike the same setter in MemberItem, this one keeps its own field, so getStatus is
         * unaffected.
         */
        public void setAuthStatus(int authStatus)
        {
            this.authStatus = authStatus;
        }

        public void setDesc(String desc)
        {
            this.desc = desc;
        }

        public void setGender(String gender)
        {
            this.gender = gender;
        }

        public void setBoss(boolean boss)
        {
            this.boss = boss;
        }

        public void setLocAddr(String locAddr)
        {
            this.locAddr = locAddr;
        }

        public void setOnlineTime(long onlineTime)
        {
            this.onlineTime = onlineTime;
        }

        public void setPhone(String phone)
        {
            this.phone = phone;
        }

        public void setPhoneUid(String phoneUid)
        {
            this.phoneUid = phoneUid;
        }

        public void setPm(String pm)
        {
            this.pm = pm;
        }

        public void setUseExp(String useExp)
        {
            this.useExp = useExp;
        }

        public void setUserLevel(int userLevel)
        {
            this.userLevel = userLevel;
        }

        /**
         * Stores into mobile, which is the name line of an applicant row; setMobile and this
         * setter share the field.
         */
        public void setUserName(String userName)
        {
            this.mobile = userName;
        }

        public void setVip(int vip)
        {
            this.vip = vip;
        }

        public String getUid()
        {
            return uid;
        }

        public void setUid(String uid)
        {
            this.uid = uid;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getRemark()
        {
            return remark;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        public boolean isChecked()
        {
            return checked;
        }

        public void setChecked(boolean checked)
        {
            this.checked = checked;
        }

        /**
         * No getter reads certification, so this value is not what the certification line
         * displays.
         */
        public void setCertification(String certification)
        {
            this.certification = certification;
        }

        public long getCreateTime()
        {
            return createTime;
        }

        public void setCreateTime(long createTime)
        {
            this.createTime = createTime;
        }

        /**
         * nickname has no getter here, so the rows never display it.
         */
        public void setNickname(String nickname)
        {
            this.nickname = nickname;
        }

        /**
         * Read by ApproverItemClickListener and passed as the "user_id" extra; it is null if never
         * set.
         */
        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        /**
         * Holds a txId value if setTxId ran after setAvatarUrl.
         */
        public String getAvatarUrl()
        {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl)
        {
            this.avatarUrl = avatarUrl;
        }

        public void setExtra(String extra)
        {
            this.extra = extra;
        }

        public int getRole()
        {
            return role;
        }

        public void setRole(int role)
        {
            this.role = role;
        }

        /**
         * Returns a user name when setUserName ran after setMobile.
         */
        public String getMobile()
        {
            return mobile;
        }

        public void setMobile(String mobile)
        {
            this.mobile = mobile;
        }

        public int getSort()
        {
            return sort;
        }

        public void setSort(int sort)
        {
            this.sort = sort;
        }
    }

    /**
     * 管理员列表项
     */
    public static class AdministratorItem
    {
        /**
         * Same field layout as ApproverItem. AdministratorItemAdapter reads only avatarUrl and
         * AdministratorClickListener reads only userId, so the other display fields do not reach
         * the administrator rows.
         */
        private String uid;
        private int status;
        private String name;
        private String remark;
        private boolean checked;
        private String certification;
        private long createTime;
        private String nickname;
        private String userId;
        private String title;
        private String avatarUrl;
        private String extra;
        private int role;
        private String mobile;
        private int sort;
        // app_shequn_list2 返回的成员字段
        private String txId;
        private String authName;
        private int authStatus;
        private String desc;
        private String gender;
        private boolean boss;
        private String locAddr;
        private long onlineTime;
        private String phone;
        private String phoneUid;
        private String pm;
        private String useExp;
        private int userLevel;
        private String userName;
        private int vip;

        /**
         * Writes avatarUrl, the only field the administrator row displays, so this setter and
         * setAvatarUrl decide the icon.
         */
        public void setTxId(String txId)
        {
            this.avatarUrl = txId;
        }

        /**
         * Writes uid; as in ApproverItem, authName itself is left untouched.
         */
        public void setAuthName(String authName)
        {
            this.uid = authName;
        }

        /**
         * Keeps its own field, so getStatus still returns whatever setStatus wrote.
         */
        public void setAuthStatus(int authStatus)
        {
            this.authStatus = authStatus;
        }

        public void setDesc(String desc)
        {
            this.desc = desc;
        }

        public void setGender(String gender)
        {
            this.gender = gender;
        }

        public void setBoss(boolean boss)
        {
            this.boss = boss;
        }

        public void setLocAddr(String locAddr)
        {
            this.locAddr = locAddr;
        }

        public void setOnlineTime(long onlineTime)
        {
            this.onlineTime = onlineTime;
        }

        public void setPhone(String phone)
        {
            this.phone = phone;
        }

        public void setPhoneUid(String phoneUid)
        {
            this.phoneUid = phoneUid;
        }

        public void setPm(String pm)
        {
            this.pm = pm;
        }

        public void setUseExp(String useExp)
        {
            this.useExp = useExp;
        }

        public void setUserLevel(int userLevel)
        {
            this.userLevel = userLevel;
        }

        /**
         * Writes mobile, not userName.
         */
        public void setUserName(String userName)
        {
            this.mobile = userName;
        }

        public void setVip(int vip)
        {
            this.vip = vip;
        }

        public String getUid()
        {
            return uid;
        }

        public void setUid(String uid)
        {
            this.uid = uid;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getRemark()
        {
            return remark;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        public boolean isChecked()
        {
            return checked;
        }

        public void setChecked(boolean checked)
        {
            this.checked = checked;
        }

        public void setCertification(String certification)
        {
            this.certification = certification;
        }

        public long getCreateTime()
        {
            return createTime;
        }

        public void setCreateTime(long createTime)
        {
            this.createTime = createTime;
        }

        public void setNickname(String nickname)
        {
            this.nickname = nickname;
        }

        /**
         * Passed by AdministratorClickListener as the "user_id" extra.
         */
        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getAvatarUrl()
        {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl)
        {
            this.avatarUrl = avatarUrl;
        }

        public void setExtra(String extra)
        {
            this.extra = extra;
        }

        public int getRole()
        {
            return role;
        }

        public void setRole(int role)
        {
            this.role = role;
        }

        public String getMobile()
        {
            return mobile;
        }

        public void setMobile(String mobile)
        {
            this.mobile = mobile;
        }

        public int getSort()
        {
            return sort;
        }

        public void setSort(int sort)
        {
            this.sort = sort;
        }
    }

    /**
     * Same fields again, but twelve of the fifteen second-group setters write into display fields;
     * only setLocAddr, setPhone and setUseExp keep their own fields. A record filled through the
     * second-group setters therefore reads back through the display getters. Calls on a pair that
     * shares a field overwrite each other, and the last one wins.
     */
    public static class MemberItem
    {
        private String uid;
        private int status;
        private String name;
        private String remark;
        private boolean checked;
        private String certification;
        private long createTime;
        private String nickname;
        private String userId;
        private String title;
        private String avatarUrl;
        private String extra;
        private int role;
        private String mobile;
        private int sort;
        // app_shequn_list2 返回的成员字段
        private String txId;
        private String authName;
        private int authStatus;
        private String desc;
        private String gender;
        private boolean boss;
        private String locAddr;
        private long onlineTime;
        private String phone;
        private String phoneUid;
        private String pm;
        private String useExp;
        private int userLevel;
        private String userName;
        private int vip;

        /**
         * Writes avatarUrl, as in the other two classes.
         */
        public void setTxId(String txId)
        {
            this.avatarUrl = txId;
        }

        /**
         * Writes uid, as in the other two classes, so getUid returns the auth name when this call
         * came last.
         */
        public void setAuthName(String authName)
        {
            this.uid = authName;
        }

        /**
         * Writes status: setAuthStatus(1) makes getStatus() return 1, while authStatus keeps its
         * default 0.
         */
        public void setAuthStatus(int authStatus)
        {
            this.status = authStatus;
        }

        /**
         * Writes name, so getName returns the description.
         */
        public void setDesc(String desc)
        {
            this.name = desc;
        }

        /**
         * Writes remark, so getRemark returns the gender string.
         */
        public void setGender(String gender)
        {
            this.remark = gender;
        }

        /**
         * Writes checked: setBoss(true) makes isChecked() return true, and a later
         * setChecked(false) clears it again.
         */
        public void setBoss(boolean boss)
        {
            this.checked = boss;
        }

        /**
         * One of the three second-group setters that keep their own field; no getter exposes it.
         */
        public void setLocAddr(String locAddr)
        {
            this.locAddr = locAddr;
        }

        /**
         * Writes createTime, so getCreateTime returns the online time. Calling setOnlineTime(5)
         * then setCreateTime(9) leaves 9.
         */
        public void setOnlineTime(long onlineTime)
        {
            this.createTime = onlineTime;
        }

        public void setPhone(String phone)
        {
            this.phone = phone;
        }

        /**
         * Writes userId, so getUserId returns the phone uid.
         */
        public void setPhoneUid(String phoneUid)
        {
            this.userId = phoneUid;
        }

        /**
         * Writes title, so getTitle returns the pm value.
         */
        public void setPm(String pm)
        {
            this.title = pm;
        }

        public void setUseExp(String useExp)
        {
            this.useExp = useExp;
        }

        /**
         * Writes role: setUserLevel(3) makes getRole() return 3.
         */
        public void setUserLevel(int userLevel)
        {
            this.role = userLevel;
        }

        /**
         * Writes mobile, as the other two classes do.
         */
        public void setUserName(String userName)
        {
            this.mobile = userName;
        }

        /**
         * Writes sort: setVip(2) makes getSort() return 2.
         */
        public void setVip(int vip)
        {
            this.sort = vip;
        }

        public String getUid()
        {
            return uid;
        }

        public void setUid(String uid)
        {
            this.uid = uid;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getRemark()
        {
            return remark;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        public boolean isChecked()
        {
            return checked;
        }

        public void setChecked(boolean checked)
        {
            this.checked = checked;
        }

        /**
         * No getter reads certification in this class either.
         */
        public void setCertification(String certification)
        {
            this.certification = certification;
        }

        public long getCreateTime()
        {
            return createTime;
        }

        public void setCreateTime(long createTime)
        {
            this.createTime = createTime;
        }

        public void setNickname(String nickname)
        {
            this.nickname = nickname;
        }

        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getAvatarUrl()
        {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl)
        {
            this.avatarUrl = avatarUrl;
        }

        public void setExtra(String extra)
        {
            this.extra = extra;
        }

        public int getRole()
        {
            return role;
        }

        public void setRole(int role)
        {
            this.role = role;
        }

        public String getMobile()
        {
            return mobile;
        }

        public void setMobile(String mobile)
        {
            this.mobile = mobile;
        }

        public int getSort()
        {
            return sort;
        }

        public void setSort(int sort)
        {
            this.sort = sort;
        }
    }
}
