/*
 * Holds four strings (uid, app_kind, user_name and tx_id) with getters and setters, and makes them
 * Parcelable. writeToParcel writes them in declared order and the Parcel constructor reads them
 * back in that same order. Reordering only one side would put each value into the wrong field.
 */
package com.eltevio.dgc.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityAdministratorInfo implements Parcelable {
    private String uid;
    private String app_kind;
    private String user_name;
    private String tx_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getTx_id() {
        return tx_id;
    }

    public void setTx_id(String tx_id) {
        this.tx_id = tx_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed: writeString records null and readString returns it.
        dest.writeString(this.uid);
        dest.writeString(this.app_kind);
        dest.writeString(this.user_name);
        dest.writeString(this.tx_id);
    }

    public CommunityAdministratorInfo() {
    }

    protected CommunityAdministratorInfo(Parcel in) {
        this.uid = in.readString();
        this.app_kind = in.readString();
        this.user_name = in.readString();
        this.tx_id = in.readString();
    }

    /**
     * Android finds this CREATOR by name when unparceling; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<CommunityAdministratorInfo> CREATOR = new Parcelable.Creator<CommunityAdministratorInfo>() {
        @Override
        public CommunityAdministratorInfo createFromParcel(Parcel source) {
            return new CommunityAdministratorInfo(source);
        }

        @Override
        public CommunityAdministratorInfo[] newArray(int size) {
            return new CommunityAdministratorInfo[size];
        }
    };
}
