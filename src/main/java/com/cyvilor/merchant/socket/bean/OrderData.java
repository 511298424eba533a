/*
 * Wraps a single order id as a Parcelable. The only state is order_id, which is written and read
 * as one string; CREATOR rebuilds it from a Parcel.
 */
package com.cyvilor.merchant.socket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderData implements Parcelable {
    private String order_id;

    /**
     * A null order_id is accepted and comes back as null after writeString and readString.
     */
    public OrderData(String order_id) {
        this.order_id = order_id;
    }

    protected OrderData(Parcel in) {
        order_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
        @Override
        public OrderData createFromParcel(Parcel in) {
            return new OrderData(in);
        }

        @Override
        public OrderData[] newArray(int size) {
            return new OrderData[size];
        }
    };
}
