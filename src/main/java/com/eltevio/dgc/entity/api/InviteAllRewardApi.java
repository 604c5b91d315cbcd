/*
 * Carries reward totals and implements Parcelable so they can be passed in a Parcel; writes and
 * reads use the same order: money, integral, week_rank.
 */
package com.eltevio.dgc.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Function: 总奖励
 */

public class InviteAllRewardApi extends ResultApi implements Parcelable {
    public String money; //金额
    public String integral; //积分总奖励
    public int week_rank; //用户排名

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.money);
        dest.writeString(this.integral);
        // Only these three fields are written; nothing inherited from ResultApi goes into the
        // Parcel.
        dest.writeInt(this.week_rank);
    }

    /**
     * Kept because the Parcel constructor removes Java's implicit default constructor.
     */
    public InviteAllRewardApi() {
    }

    protected InviteAllRewardApi(Parcel in) {
        this.money = in.readString();
        this.integral = in.readString();
        // Reads must match the write order above; week_rank is last and is read with readInt.
        this.week_rank = in.readInt();
    }

    public static final Creator<InviteAllRewardApi> CREATOR = new Creator<InviteAllRewardApi>() {
        @Override
        public InviteAllRewardApi createFromParcel(Parcel source) {
            return new InviteAllRewardApi(source);
        }

        @Override
        public InviteAllRewardApi[] newArray(int size) {
            return new InviteAllRewardApi[size];
        }
    };
}
