/*
 * Wraps a summary of three sections, count, ali and wx, in BaseBean so it can be parcelled.
 * ReconciliationData writes each section with writeParcelable and reads it with readParcelable in
 * the order count, ali, wx. ReconciliationAli and ReconciliationWx share the same six fields in
 * the same parcel order. ReconciliationCount adds the int fields red_price and fail_total and uses
 * its own field order. Each class's read and write methods must match each other.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class NewReconciliationBean extends BaseBean<NewReconciliationBean.ReconciliationData> {


    protected NewReconciliationBean(Parcel in) {
        super(in);
    }

    public static class ReconciliationData implements Parcelable {


        /**
         * Any of the three sections may be null; writeParcelable records the null and
         * readParcelable returns null for it.
         */
        public ReconciliationCount count;
        public ReconciliationAli ali;
        public ReconciliationWx wx;

        protected ReconciliationData(Parcel in) {
            // Each section is read with the class loader of its own nested class, so the class
            // name stored in the stream can be resolved.
            count = in.readParcelable(ReconciliationCount.class.getClassLoader());
            ali = in.readParcelable(ReconciliationAli.class.getClassLoader());
            wx = in.readParcelable(ReconciliationWx.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(count, flags);
            dest.writeParcelable(ali, flags);
            dest.writeParcelable(wx, flags);
        }

        /**
         * Entry point the framework uses to rebuild the summary from a parcel.
         */
        public static final Creator<ReconciliationData> CREATOR = new Creator<ReconciliationData>() {
            @Override
            public ReconciliationData createFromParcel(Parcel in) {
                return new ReconciliationData(in);
            }

            @Override
            public ReconciliationData[] newArray(int size) {
                return new ReconciliationData[size];
            }
        };

        /**
         * Mixes strings and ints. The parcel order is day_rebate, red_price, fail_total,
         * day_price, day_total, day_obtain, day_amount, cash_price.
         */
        public static class ReconciliationCount implements Parcelable {
            public String day_rebate;
            public int red_price;
            public int fail_total;
            public String day_price;
            public int day_total;
            public String day_obtain;
            public String day_amount;
            public String cash_price;

            /**
             * Each read must use the type written at that position. Reading the red_price slot
             * with readString instead of readInt would misread every value after it.
             */
            protected ReconciliationCount(Parcel in) {
                day_rebate = in.readString();
                red_price = in.readInt();
                fail_total = in.readInt();
                day_price = in.readString();
                day_total = in.readInt();
                day_obtain = in.readString();
                day_amount = in.readString();
                cash_price = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(day_rebate);
                dest.writeInt(red_price);
                dest.writeInt(fail_total);
                dest.writeString(day_price);
                dest.writeInt(day_total);
                dest.writeString(day_obtain);
                dest.writeString(day_amount);
                dest.writeString(cash_price);
            }

            public static final Creator<ReconciliationCount> CREATOR = new Creator<ReconciliationCount>() {
                @Override
                public ReconciliationCount createFromParcel(Parcel in) {
                    return new ReconciliationCount(in);
                }

                @Override
                public ReconciliationCount[] newArray(int size) {
                    return new ReconciliationCount[size];
                }
            };
        }

        /**
         * Parcels day_total as an int first, followed by five strings in declaration order.
         */
        public static class ReconciliationAli implements Parcelable {
            public int day_total;
            public String day_amount;
            public String cash_price;
            public String day_obtain;
            public String day_rebate;
            public String day_price;

            /**
             * Reads in the same sequence that writeToParcel below writes.
             */
            protected ReconciliationAli(Parcel in) {
                day_total = in.readInt();
                day_amount = in.readString();
                cash_price = in.readString();
                day_obtain = in.readString();
                day_rebate = in.readString();
                day_price = in.readString();
            }

            public static final Creator<ReconciliationAli> CREATOR = new Creator<ReconciliationAli>() {
                @Override
                public ReconciliationAli createFromParcel(Parcel in) {
                    return new ReconciliationAli(in);
                }

                @Override
                public ReconciliationAli[] newArray(int size) {
                    return new ReconciliationAli[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(day_total);
                dest.writeString(day_amount);
                dest.writeString(cash_price);
                dest.writeString(day_obtain);
                dest.writeString(day_rebate);
                dest.writeString(day_price);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Has the same fields and parcel layout as ReconciliationAli but is a separate class, so a
         * change to one does not carry over to the other.
         */
        public static class ReconciliationWx implements Parcelable {
            public int day_total;
            public String day_amount;
            public String cash_price;
            public String day_obtain;
            public String day_rebate;
            public String day_price;

            /**
             * Must stay in step with this class's writeToParcel: one int first, then the five
             * strings.
             */
            protected ReconciliationWx(Parcel in) {
                day_total = in.readInt();
                day_amount = in.readString();
                cash_price = in.readString();
                day_obtain = in.readString();
                day_rebate = in.readString();
                day_price = in.readString();
            }

            public static final Creator<ReconciliationWx> CREATOR = new Creator<ReconciliationWx>() {
                @Override
                public ReconciliationWx createFromParcel(Parcel in) {
                    return new ReconciliationWx(in);
                }

                @Override
                public ReconciliationWx[] newArray(int size) {
                    return new ReconciliationWx[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes day_total first, then the five strings in declaration order, matching the
             * constructor above.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(day_total);
                dest.writeString(day_amount);
                dest.writeString(cash_price);
                dest.writeString(day_obtain);
                dest.writeString(day_rebate);
                dest.writeString(day_price);
            }
        }
    }
}
