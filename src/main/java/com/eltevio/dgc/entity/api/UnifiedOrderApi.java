/*
 * Holds an order result that Android can pass between components as a Parcelable. writeToParcel
 * writes this class's order fields and then the inherited ret, msg, not_have and auth_action; the
 * Parcel constructor reads them back in exactly that order, and CREATOR builds instances through
 * that constructor. A field added, removed or reordered on one side must change the same way on
 * the other, or every later value is read misaligned.
 */
package com.eltevio.dgc.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关于VIP支付以及VIP回答
 */

public class UnifiedOrderApi extends ResultApi implements Parcelable {

    /**
     * 交易类型(2--VIP,3--VIP回答)
     */
    public int trade_type;

    public String order_name;
    public String order_sn;
    public double pay_money;
    public String app_kind;
    public String uid;
    public double account_money;
    public String qa_id;
    public float discount;
    public String discount_money;
    public double payment_amount;
    public float vip_discount;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.trade_type);
        dest.writeString(this.order_name);
        dest.writeString(this.order_sn);
        dest.writeDouble(this.pay_money);
        dest.writeString(this.app_kind);
        dest.writeString(this.uid);
        dest.writeDouble(this.account_money);
        dest.writeString(this.qa_id);
        dest.writeFloat(this.discount);
        dest.writeString(this.discount_money);
        dest.writeDouble(this.payment_amount);
        dest.writeFloat(this.vip_discount);
        // Booleans go out as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.ret ? (byte) 1 : (byte) 0);
        dest.writeString(this.msg);
        dest.writeByte(not_have ? (byte) 1 : (byte) 0);
        dest.writeString(this.auth_action);
    }

    /**
     * Leaves every field at its default: 0, null or false.
     */
    public UnifiedOrderApi() {
    }

    protected UnifiedOrderApi(Parcel in) {
        this.trade_type = in.readInt();
        this.order_name = in.readString();
        this.order_sn = in.readString();
        this.pay_money = in.readDouble();
        this.app_kind = in.readString();
        this.uid = in.readString();
        this.account_money = in.readDouble();
        this.qa_id = in.readString();
        this.discount = in.readFloat();
        this.discount_money = in.readString();
        this.payment_amount = in.readDouble();
        this.vip_discount = in.readFloat();
        this.ret = in.readByte() != 0;
        this.msg = in.readString();
        not_have = in.readByte() != 0;
        auth_action = in.readString();
    }

    public static final Creator<UnifiedOrderApi> CREATOR = new Creator<UnifiedOrderApi>() {
        @Override
        public UnifiedOrderApi createFromParcel(Parcel source) {
            return new UnifiedOrderApi(source);
        }

        @Override
        public UnifiedOrderApi[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new UnifiedOrderApi[size];
        }
    };
}
