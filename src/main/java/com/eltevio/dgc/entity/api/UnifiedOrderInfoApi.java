/*
 * Order request data that implements Parcelable. Each constructor fills a different subset of
 * fields for a different kind of trade and leaves the rest null or 0. writeToParcel and the Parcel
 * constructor carry all sixteen fields in one fixed order, so any such combination survives
 * passing through a Parcel. No constructor sets pwd; it is assigned directly on the public field.
 */
package com.eltevio.dgc.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

public class UnifiedOrderInfoApi implements Parcelable {


    /**
     * 交易类型：1--打赏，2--VIP患者，3--VIP回答，4--VIP专版，5--咨询服务,6--VIP用户金额修改
     * 7---离开计时器，8---接通通话计时器，9---支付提问，10---咨询--支付回答金额
     */
    public int trade_type;
    public String post_id;
    /**
     * pay_money and cash_limit are Strings, so amounts pass through as text and are not calculated
     * here.
     */
    public String pay_money;
    public String cash_limit;
    public int vip_num;
    //转账人
    public String payment_person;
    //收款人
    public String transaction_person;
    public String order_num;
    //支付密码
    public String pwd;
    //红包
    public String red_msg;
    public String to_uid;

    public String phone;
    public String name;
    public String address;
    //VIP患者标识
    public String qa_id;

    public String user_plan;

    /**
     * Sets only trade_type, pay_money and user_plan.
     */
    public UnifiedOrderInfoApi(int trade_type, String pay_money, String user_plan) {
        this.trade_type = trade_type;
        this.pay_money = pay_money;
        this.user_plan = user_plan;
    }

    /**
     *
     * 离开计时器接口
     */
    public UnifiedOrderInfoApi(int trade_type, String post_id, String pay_money, String cash_limit, int vip_num,
                               String payment_person, String transaction_person, String order_num) {
        this.trade_type = trade_type;
        this.post_id = post_id;
        this.pay_money = pay_money;
        this.cash_limit = cash_limit;
        this.vip_num = vip_num;
        this.payment_person = payment_person;
        this.transaction_person = transaction_person;
        this.order_num = order_num;
    }

    /**
     *
     * VIP患者提问
     */
    public UnifiedOrderInfoApi(String qa_id,int trade_type, String pay_money) {
        this.trade_type = trade_type;
        this.qa_id = qa_id;
        this.pay_money = pay_money;
    }



    /**
     *
     * 支持组合商品高端体检接口
     */
    public UnifiedOrderInfoApi(int trade_type, String post_id, String pay_money, String payment_person,
                               String transaction_person, String order_num, String phone, String name,
                               String address) {
        this.trade_type = trade_type;
        this.post_id = post_id;
        this.pay_money = pay_money;
        this.payment_person = payment_person;
        this.transaction_person = transaction_person;
        this.order_num = order_num;
        this.phone = phone;
        this.name = name;
        this.address = address;
    }


    /**
     *
     * 裸捐和红包
     */
    public UnifiedOrderInfoApi(int trade_type, String to_uid, String red_msg, String pay_money, String payment_person, String transaction_person) {
        this.trade_type = trade_type;
        this.to_uid = to_uid;
        this.red_msg = red_msg;
        this.pay_money = pay_money;
        this.payment_person = payment_person;
        this.transaction_person = transaction_person;
    }

    /**
     * All fields start as null or 0 and are then assigned directly, which is the only way to set
     * pwd.
     */
    public UnifiedOrderInfoApi() {

    }

    /**
     * Must read in the same order writeToParcel writes. The two ints are first and fifth; moving
     * either one means a String is read where an int was written.
     */
    protected UnifiedOrderInfoApi(Parcel in) {
        trade_type = in.readInt();
        post_id = in.readString();
        pay_money = in.readString();
        cash_limit = in.readString();
        vip_num = in.readInt();
        payment_person = in.readString();
        transaction_person = in.readString();
        order_num = in.readString();
        pwd = in.readString();
        red_msg = in.readString();
        to_uid = in.readString();
        phone = in.readString();
        name = in.readString();
        address = in.readString();
        qa_id = in.readString();
        user_plan = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild orders from a Parcel and to allocate arrays of
     * them, filled with nulls.
     */
    public static final Creator<UnifiedOrderInfoApi> CREATOR = new Creator<UnifiedOrderInfoApi>() {
        @Override
        public UnifiedOrderInfoApi createFromParcel(Parcel in) {
            return new UnifiedOrderInfoApi(in);
        }

        @Override
        public UnifiedOrderInfoApi[] newArray(int size) {
            return new UnifiedOrderInfoApi[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no values here are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trade_type);
        dest.writeString(post_id);
        dest.writeString(pay_money);
        dest.writeString(cash_limit);
        dest.writeInt(vip_num);
        dest.writeString(payment_person);
        dest.writeString(transaction_person);
        dest.writeString(order_num);
        dest.writeString(pwd);
        dest.writeString(red_msg);
        dest.writeString(to_uid);
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(qa_id);
        dest.writeString(user_plan);
    }
}
