/*
 * Models revenue figures: one summary (TradeData) with day totals and period-over-period ratios,
 * plus a list of per-day entries (TradeItem). RevenueData parcels the summary first through
 * writeParcelable and then the list through writeTypedList, and it reads them back in the same
 * order. Each nested class writes its fields in a fixed sequence that its parcel constructor must
 * mirror.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class RevenueBean extends BaseBean<RevenueBean.RevenueData> {

    protected RevenueBean(Parcel in) {
        super(in);
    }

    public static class RevenueData implements Parcelable {

        public TradeData trade_data;
        public List<TradeItem> trade_list;

        protected RevenueData(Parcel in) {
            // The summary comes first, matching writeToParcel. TradeData's class loader lets the
            // framework resolve the nested class named in the parcel, and a null summary is
            // restored as null.
            trade_data = in.readParcelable(TradeData.class.getClassLoader());
            // The list is built with TradeItem.CREATOR; a null list written by writeTypedList
            // comes back as null rather than empty.
            trade_list = in.createTypedArrayList(TradeItem.CREATOR);
        }

        public static final Creator<RevenueData> CREATOR = new Creator<RevenueData>() {
            @Override
            public RevenueData createFromParcel(Parcel in) {
                return new RevenueData(in);
            }

            @Override
            public RevenueData[] newArray(int size) {
                return new RevenueData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(trade_data, flags);
            dest.writeTypedList(trade_list);
        }

        public static class TradeData implements Parcelable {
            public String day;
            public double day_amount;//'服务费',
            public int day_total; //今日交易笔数
            /**
             * The two ratios are strings and are passed through unchanged, so any formatting is
             * whatever the incoming data carried.
             */
            public String amount_per;  // 服务费环比
            public String total_per;  //交易笔数环比

            /**
             * The order is string, double, int, string, string, the same as writeToParcel.
             */
            protected TradeData(Parcel in) {
                day = in.readString();
                day_amount = in.readDouble();
                day_total = in.readInt();
                amount_per = in.readString();
                total_per = in.readString();
            }

            public static final Creator<TradeData> CREATOR = new Creator<TradeData>() {
                @Override
                public TradeData createFromParcel(Parcel in) {
                    return new TradeData(in);
                }

                @Override
                public TradeData[] newArray(int size) {
                    return new TradeData[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(day);
                dest.writeDouble(day_amount);
                dest.writeInt(day_total);
                dest.writeString(amount_per);
                dest.writeString(total_per);
            }
        }

        /**
         * Shares day, day_amount and day_total with TradeData but adds current and has no ratio
         * fields, so the two classes cannot be parcelled in place of each other.
         */
        public static class TradeItem implements Parcelable {
            public String day;  //日期
            public double day_amount;//'服务费',
            public int day_total;   //交易笔数
            public int current;

            /**
             * Reads string, double, int, int in the order writeToParcel writes them; current is
             * last on both sides.
             */
            protected TradeItem(Parcel in) {
                day = in.readString();
                day_amount = in.readDouble();
                day_total = in.readInt();
                current = in.readInt();
            }

            public static final Creator<TradeItem> CREATOR = new Creator<TradeItem>() {
                @Override
                public TradeItem createFromParcel(Parcel in) {
                    return new TradeItem(in);
                }

                @Override
                public TradeItem[] newArray(int size) {
                    return new TradeItem[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(day);
                dest.writeDouble(day_amount);
                dest.writeInt(day_total);
                dest.writeInt(current);
            }
        }

    }

}
