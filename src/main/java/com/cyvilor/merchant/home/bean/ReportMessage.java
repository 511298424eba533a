/*
 * Carries one dated entry of report figures across an Android Parcel. Its only constructor reads
 * from a Parcel, so in the shown code instances are created through CREATOR. writeToParcel emits
 * date, day_amount, day_total and number in the same order that constructor reads them.
 */
package com.cyvilor.merchant.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @discription: 首页每周报告
 */

public class ReportMessage implements Parcelable {
    public String date; //日期
    public double day_amount;
    public int day_total;
    public int number;

    /**
     * The order is string, double, int, int, and it must match writeToParcel field for field.
     */
    protected ReportMessage(Parcel in) {
        this.date = in.readString();
        this.day_amount= in.readDouble();
        this.day_total = in.readInt();
        this.number = in.readInt();
    }

    public static final Creator<ReportMessage> CREATOR =
             new Creator<ReportMessage>(){

                @Override
                public ReportMessage createFromParcel(Parcel source) {
                    return new ReportMessage(source);
                }

                @Override
                public ReportMessage[] newArray(int size) {
                    return new ReportMessage[size];
                }
    } ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeDouble(this.day_amount);
        dest.writeInt(this.day_total);
        dest.writeInt(this.number);
    }
}
