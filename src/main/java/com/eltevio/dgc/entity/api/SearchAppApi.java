/*
 * Search result made of a long size and a list of AppDetailInfo. AppDetailInfo implements
 * Parcelable so entries can travel in an Android Parcel. Its writeToParcel and its Parcel
 * constructor must handle the same twelve values in the same order, because a Parcel is read back
 * strictly in the sequence it was written.
 */
package com.eltevio.dgc.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchAppApi extends ResultApi{

    /**
     * size is a separate field and is not derived from list.size().
     */
    public long size;
    public List<AppDetailInfo> list;

    @Override
    public String toString() {
        return "SearchAppApi{" +
                "size=" + size +
                ", list=" + list +
                '}';
    }

    public static class AppDetailInfo implements Parcelable{

        /**
         * CREATOR is the static field Android's Parcelable mechanism uses to rebuild instances.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * nulls of the requested length.
         */
        public static final Creator<AppDetailInfo> CREATOR = new Creator<AppDetailInfo>() {
            @Override
            public AppDetailInfo createFromParcel(Parcel in) {
                return new AppDetailInfo(in);
            }

            @Override
            public AppDetailInfo[] newArray(int size) {
                return new AppDetailInfo[size];
            }
        };

        public String app_kind;
        public String app_name;
        public String app_desc;
        public String app_logo;
        public String kind_num;
        public String user_num;
        public int is_closed;
        public String first_img;
        /**
         * 是否加入社群
         */
        public String shequn_type;

        public String inviter_uid;
        public String invite_pw;
        /**
         * Starts as true for objects built by the nine-argument constructor; only the boolean
         * constructor or a parcel can make it false.
         */
        public boolean isInit = true;

        /**
         * Leaves inviter_uid and invite_pw null. shequn_type is the last argument here, but in the
         * parcel it is the eleventh value, after invite_pw.
         */
        public AppDetailInfo(String app_kind, String app_name, String app_desc, String app_logo, String kind_num,
                             String user_num, int is_closed, String first_img, String shequn_type) {
            this.app_kind = app_kind;
            this.app_name = app_name;
            this.app_desc = app_desc;
            this.app_logo = app_logo;
            this.kind_num = kind_num;
            this.user_num = user_num;
            this.is_closed = is_closed;
            this.first_img = first_img;
            this.shequn_type = shequn_type;
        }

        /**
         * Sets only isInit; every other field stays null or 0.
         */
        public AppDetailInfo(boolean isInit) {
            this.isInit = isInit;
        }

        /**
         * Reads values in exactly the order writeToParcel writes them. Adding a field to one
         * method but not the other shifts every later read, so an int or String ends up in the
         * wrong field.
         */
        protected AppDetailInfo(Parcel in) {
            app_kind = in.readString();
            app_name = in.readString();
            app_desc = in.readString();
            app_logo = in.readString();
            kind_num = in.readString();
            user_num = in.readString();
            is_closed = in.readInt();
            first_img = in.readString();
            inviter_uid = in.readString();
            invite_pw = in.readString();
            shequn_type = in.readString();
            // The boolean travels as one byte. true is written as 1, and 1 != 0 restores true;
            // false is written as 0 and restores false.
            isInit = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no values here are file descriptors or other special parcel
            // contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(app_kind);
            dest.writeString(app_name);
            dest.writeString(app_desc);
            dest.writeString(app_logo);
            dest.writeString(kind_num);
            dest.writeString(user_num);
            dest.writeInt(is_closed);
            dest.writeString(first_img);
            dest.writeString(inviter_uid);
            dest.writeString(invite_pw);
            dest.writeString(shequn_type);
            dest.writeByte((byte) (isInit ? 1 : 0));
        }
    }
}
