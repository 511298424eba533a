/*
 * Wraps a single MessageBean in a Parcelable holder. writeToParcel writes the bean with
 * writeParcelable, and the Parcel constructor reads it back using MessageBean's class loader.
 */
package com.cyvilor.merchant.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.socket.bean.MessageBean;

public class CouponEvent implements Parcelable {
    public MessageBean messageBean;

    public CouponEvent(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable puts the bean's class name ahead of its data, so reading needs a class
        // loader that can find MessageBean. A null bean is written as null and read back as null.
        dest.writeParcelable(this.messageBean, flags);
    }

    protected CouponEvent(Parcel in) {
        this.messageBean = in.readParcelable(MessageBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CouponEvent> CREATOR = new Parcelable.Creator<CouponEvent>() {
        @Override
        public CouponEvent createFromParcel(Parcel source) {
            return new CouponEvent(source);
        }

        @Override
        public CouponEvent[] newArray(int size) {
            return new CouponEvent[size];
        }
    };
}
