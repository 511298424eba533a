/*
 * Common envelope for server replies: result, code, msg, a typed data payload and a token;
 * uploadDeviceToken reads result. Only result, code and msg go through a Parcel, so data and token
 * are null after unparceling.
 */
package com.cyvilor.merchant.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseBean<T> implements Parcelable {

    public boolean result;
    public int code;
    public String msg;
    public T data;
    public String token;

    /**
     * Reads must follow writeToParcel's order: a byte for result, then the int, then the string.
     */
    protected BaseBean(Parcel in) {
        result = in.readByte() != 0;
        code = in.readInt();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeInt(code);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BaseBean> CREATOR = new Parcelable.Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel in) {
            return new BaseBean(in);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };
}
