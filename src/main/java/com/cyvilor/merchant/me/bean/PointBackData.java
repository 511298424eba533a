/*
 * Plain Parcelable pair of two strings, id and name, written and read in that order. Unlike the
 * other types here it does not extend BaseBean, and its public no-argument constructor lets it be
 * built empty.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PointBackData implements Parcelable {
    public String id;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public PointBackData() {
    }

    protected PointBackData(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<PointBackData> CREATOR = new Creator<PointBackData>() {
        @Override
        public PointBackData createFromParcel(Parcel in) {
            return new PointBackData(in);
        }

        @Override
        public PointBackData[] newArray(int size) {
            return new PointBackData[size];
        }
    };
}
