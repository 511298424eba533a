/*
 * Carries a single checked flag through a Parcel, encoded as one byte.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseSelectBean implements Parcelable {

    public boolean isChecked;

    /**
     * The no-arg constructor leaves isChecked false.
     */
    public BaseSelectBean() {
    }

    protected BaseSelectBean(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 for true or 0 for
        // false.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<BaseSelectBean> CREATOR = new Creator<BaseSelectBean>() {
        @Override
        public BaseSelectBean createFromParcel(Parcel in) {
            return new BaseSelectBean(in);
        }

        @Override
        public BaseSelectBean[] newArray(int size) {
            return new BaseSelectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
