/*
 * Carries a type string, an int status and a long date, and writes them to a Parcel and reads them
 * back in that same order.
 */
package com.cyvilor.merchant.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawMessage implements Parcelable {

    public String type;
    public int status;
    public long date;

    /**
     * This protected constructor is the only one, so outside this package and subclasses,
     * instances come from CREATOR.
     */
    protected WithdrawMessage(Parcel in) {
        type = in.readString();
        status = in.readInt();
        date = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(status);
        dest.writeLong(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WithdrawMessage> CREATOR = new Creator<WithdrawMessage>() {
        @Override
        public WithdrawMessage createFromParcel(Parcel in) {
            return new WithdrawMessage(in);
        }

        @Override
        public WithdrawMessage[] newArray(int size) {
            return new WithdrawMessage[size];
        }
    };
}
