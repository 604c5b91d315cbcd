/*
 * Parcelable holder of text content with two lists of string ids, img_ids and file_ids. The field
 * constructor keeps the given list objects themselves, so later changes to those lists show up
 * here.
 */
package com.eltevio.dgc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PublishFAQsInfo implements Parcelable {
    public String content;
    public List<String> img_ids;
    public List<String> file_ids;

    public PublishFAQsInfo(String content, List<String> img_ids, List<String> file_ids) {
        this.content = content;
        this.img_ids = img_ids;
        this.file_ids = file_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // writeStringList records a null list as null, and createStringArrayList reads it back as
        // null or else as a new ArrayList.
        dest.writeStringList(this.img_ids);
        dest.writeStringList(this.file_ids);
    }

    public PublishFAQsInfo() {
    }

    /**
     * Reads follow the write order (content, then img_ids, then file_ids), or the values land in
     * the wrong fields.
     */
    protected PublishFAQsInfo(Parcel in) {
        this.content = in.readString();
        this.img_ids = in.createStringArrayList();
        this.file_ids = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PublishFAQsInfo> CREATOR = new Parcelable.Creator<PublishFAQsInfo>() {
        @Override
        public PublishFAQsInfo createFromParcel(Parcel source) {
            return new PublishFAQsInfo(source);
        }

        @Override
        public PublishFAQsInfo[] newArray(int size) {
            return new PublishFAQsInfo[size];
        }
    };
}
