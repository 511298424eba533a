/*
 * Wraps a statistics payload in BaseBean so it can be parcelled. ManageConsultantData holds two
 * TradeData summaries, trade and cash, two TradeItem lists and a list of TimeData points, and each
 * nested class is its own Parcelable. The outer class writes and reads trade, trade_list, cash,
 * cash_list, user_time in that order. That order differs from the order the fields are declared
 * in, and only the read and write order has to match.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class ManageConsultantBean extends BaseBean<ManageConsultantBean.ManageConsultantData> {

    protected ManageConsultantBean(Parcel in) {
        super(in);
    }

    public static class ManageConsultantData implements Parcelable {

        public TradeData trade;
        public List<TradeItem> trade_list;
        public TradeData cash;
        /**
         * Declared before cash_list but parcelled after it, as the last value in the stream.
         */
        public List<TimeData> user_time;
        public List<TradeItem> cash_list;

        /**
         * One class serves both trade and cash; its six fields travel in declaration order, with
         * strings, doubles and ints at fixed positions.
         */
        public static class TradeData implements Parcelable {
            public String day;
            public double day_amount;
            public int day_total;
            public int day_time;
            public String day_per;
            public double day_avg;

            protected TradeData(Parcel in) {
                day = in.readString();
                day_amount = in.readDouble();
                day_total = in.readInt();
                day_time = in.readInt();
                day_per = in.readString();
                day_avg = in.readDouble();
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
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(day);
                dest.writeDouble(day_amount);
                dest.writeInt(day_total);
                dest.writeInt(day_time);
                dest.writeString(day_per);
                dest.writeDouble(day_avg);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Holds the same first three fields as TradeData (day, day_amount, day_total) and parcels
         * them in the same leading order.
         */
        public static class TradeItem implements Parcelable {
            public String day;
            public double day_amount;
            public int day_total;

            protected TradeItem(Parcel in) {
                day = in.readString();
                day_amount = in.readDouble();
                day_total = in.readInt();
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
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(day);
                dest.writeDouble(day_amount);
                dest.writeInt(day_total);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * time is a long, so it must be paired with writeLong and readLong; reading it with
         * readInt would take fewer bytes and misread pay_price.
         */
        public static class TimeData implements Parcelable {
            public long time;
            public double pay_price;

            protected TimeData(Parcel in) {
                time = in.readLong();
                pay_price = in.readDouble();
            }

            public static final Creator<TimeData> CREATOR = new Creator<TimeData>() {
                @Override
                public TimeData createFromParcel(Parcel in) {
                    return new TimeData(in);
                }

                @Override
                public TimeData[] newArray(int size) {
                    return new TimeData[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(time);
                dest.writeDouble(pay_price);
            }
        }

        protected ManageConsultantData(Parcel in) {
            // readParcelable resolves the class name stored by writeParcelable through this class
            // loader. A null trade or cash is written as null and read back as null.
            trade = in.readParcelable(TradeData.class.getClassLoader());
            // The typed-list calls carry no per-element class names, so each list must be read
            // with the same element CREATOR it was written with.
            trade_list = in.createTypedArrayList(TradeItem.CREATOR);
            cash = in.readParcelable(TradeData.class.getClassLoader());
            cash_list = in.createTypedArrayList(TradeItem.CREATOR);
            user_time = in.createTypedArrayList(TimeData.CREATOR);
        }

        public static final Creator<ManageConsultantData> CREATOR = new Creator<ManageConsultantData>() {
            @Override
            public ManageConsultantData createFromParcel(Parcel in) {
                return new ManageConsultantData(in);
            }

            @Override
            public ManageConsultantData[] newArray(int size) {
                return new ManageConsultantData[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable stores a class name plus contents and pairs with readParcelable.
            // writeTypedList stores a count and contents and pairs with createTypedArrayList;
            // using the wrong pair would break the stream.
            dest.writeParcelable(trade, flags);
            dest.writeTypedList(trade_list);
            dest.writeParcelable(cash, flags);
            dest.writeTypedList(cash_list);
            dest.writeTypedList(user_time);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
