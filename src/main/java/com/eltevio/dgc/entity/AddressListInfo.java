/*
 * Holds one delivery address and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the five fields in the same order and with
 * the same types: ints for address_id and select, strings for the rest. The platform calls CREATOR
 * to rebuild instances.
 */
package com.eltevio.dgc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 * select: 1 为默认地址
 */
public class AddressListInfo implements Parcelable {

    private int address_id;
    private String name;
    private String phone;
    private String address;
    private int select;

    public int getAddress_id() {
        return address_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getSelect() {
        return select;
    }

    /**
     * This is the only setter, so select is the one field a caller can change after construction,
     * for example to move the default mark to another address.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor. Adding a field to
        // only one of the two shifts every later value.
        dest.writeInt(this.address_id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeInt(this.select);
    }

    public AddressListInfo() {
    }

    protected AddressListInfo(Parcel in) {
        this.address_id = in.readInt();
        this.name = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.select = in.readInt();
    }

    public static final Parcelable.Creator<AddressListInfo> CREATOR = new Parcelable.Creator<AddressListInfo>() {
        @Override
        public AddressListInfo createFromParcel(Parcel source) {
            return new AddressListInfo(source);
        }

        @Override
        public AddressListInfo[] newArray(int size) {
            return new AddressListInfo[size];
        }
    };
}
