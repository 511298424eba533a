/*
 * Pairs an order id with an int playstatus and makes the pair Parcelable. The string is written
 * and read first and the int second. No accessors are declared, so the values leave an instance
 * only through parceling.
 */
package com.cyvilor.merchant.socket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageStatus implements Parcelable {

    private String order_id;
    private int playstatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeInt(this.playstatus);
    }


    public MessageStatus(String order_id, int playstatus) {
        this.order_id = order_id;
        this.playstatus = playstatus;
    }

    /**
     * Leaves order_id null and playstatus 0. A null order_id still parcels and reads back as null.
     */
    public MessageStatus() {
    }

    protected MessageStatus(Parcel in) {
        this.order_id = in.readString();
        this.playstatus = in.readInt();
    }

    public static final Creator<MessageStatus> CREATOR = new Creator<MessageStatus>() {
        @Override
        public MessageStatus createFromParcel(Parcel source) {
            return new MessageStatus(source);
        }

        @Override
        public MessageStatus[] newArray(int size) {
            return new MessageStatus[size];
        }
    };
}
