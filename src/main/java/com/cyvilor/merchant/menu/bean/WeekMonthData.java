/*
 * Describes a time range as start and end millisecond values plus start, end and display strings.
 * It passes between Android components through a Parcel, using a fixed order for its five fields.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeekMonthData implements Parcelable {
    /**
     * The millisecond bounds and the three strings are set independently, so nothing in this class
     * keeps them consistent with each other.
     */
    public long startMillis;
    public long endMillis;
    public String startTimeStr;
    public String endTimeStr;
    public String showStr;

    public WeekMonthData() {
    }

    /**
     * Reads two longs and then three strings, in the same order writeToParcel writes them.
     */
    protected WeekMonthData(Parcel in) {
        startMillis = in.readLong();
        endMillis = in.readLong();
        startTimeStr = in.readString();
        endTimeStr = in.readString();
        showStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startMillis);
        dest.writeLong(endMillis);
        dest.writeString(startTimeStr);
        dest.writeString(endTimeStr);
        dest.writeString(showStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeekMonthData> CREATOR = new Creator<WeekMonthData>() {
        @Override
        public WeekMonthData createFromParcel(Parcel source) {
            return new WeekMonthData(source);
        }

        @Override
        public WeekMonthData[] newArray(int size) {
            return new WeekMonthData[size];
        }
    };
}
