/*
 * Carries a purchase result on top of ResultApi: a not_money flag, pay_money and four string
 * fields, passed as a Parcelable. writeToParcel and the Parcel constructor must handle the six
 * fields in the same order, because a parcel stores values by position, not by name.
 */
package com.eltevio.dgc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevio.dgc.entity.api.ResultApi;

public class BuyVipApi extends ResultApi implements Parcelable {

    public boolean not_money;
    public double pay_money;
    public String order_sn;
    public String order_num;
    public String price;
    public String number;


    @Override
    public String toString() {
        return "BuyVipApi{" +
                "not_money=" + not_money +
                ", pay_money='" + pay_money + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", order_num='" + order_num + '\'' +
                ", price='" + price + '\'' +
                ", number='" + number + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte, 1 or 0; on read, any nonzero byte gives true.
        dest.writeByte(this.not_money ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.pay_money);
        dest.writeString(this.order_sn);
        dest.writeString(this.order_num);
        dest.writeString(this.price);
        dest.writeString(this.number);
    }

    public BuyVipApi() {
    }

    /**
     * Reads mirror writeToParcel exactly; adding a field to only one side shifts every later
     * value.
     */
    protected BuyVipApi(Parcel in) {
        this.not_money = in.readByte() != 0;
        this.pay_money = in.readDouble();
        this.order_sn = in.readString();
        this.order_num = in.readString();
        this.price = in.readString();
        this.number = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Parcelable.Creator<BuyVipApi> CREATOR = new Parcelable.Creator<BuyVipApi>() {
        @Override
        public BuyVipApi createFromParcel(Parcel source) {
            return new BuyVipApi(source);
        }

        @Override
        public BuyVipApi[] newArray(int size) {
            return new BuyVipApi[size];
        }
    };
}
