/*
 * Parcelable response model for member statistics, whose payload holds a count block of three
 * integers and a list of per-date chart rows of four integers each. BaseBean handles the outer
 * parcel with MemberData as the payload type. Each nested class writes its fields in the same
 * order its Parcel constructor reads them, and the CREATORs let Parcel rebuild the count object
 * and the typed chart list.
 */
package com.cyvilor.merchant.menu.member.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class MemberBean extends BaseBean<MemberBean.MemberData> {
    protected MemberBean(Parcel in) {
        super(in);
    }

    /**
     * Payload of MemberBean: one count block and the chart rows, written and read count first,
     * then the list.
     */
    public static class MemberData implements Parcelable {
        public CountData count;
        public List<ChartData> list;

        protected MemberData(Parcel in) {
            // readParcelable needs CountData's class loader to find its CREATOR when unparcelling.
            count = in.readParcelable(CountData.class.getClassLoader());
            // Pairs with writeTypedList in writeToParcel; a null list is written as a marker and
            // read back as null, not as an empty list.
            list = in.createTypedArrayList(ChartData.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(count, flags);
            dest.writeTypedList(list);
        }

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written.
            return 0;
        }

        public static class CountData implements Parcelable {
            public int all;
            public int lose;
            public int xin;

            /**
             * All three fields are ints, so a mismatch between this read order and writeToParcel
             * would not fail but would silently swap values.
             */
            protected CountData(Parcel in) {
                all = in.readInt();
                lose = in.readInt();
                xin = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(all);
                dest.writeInt(lose);
                dest.writeInt(xin);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Parcel locates this field by its exact name, CREATOR, when rebuilding a CountData.
             */
            public static final Creator<CountData> CREATOR = new Creator<CountData>() {
                @Override
                public CountData createFromParcel(Parcel in) {
                    return new CountData(in);
                }

                @Override
                public CountData[] newArray(int size) {
                    return new CountData[size];
                }
            };
        }

        public static class ChartData implements Parcelable {
            public int date;
            public int today_new;
            public int today_old;
            public int today_all;

            /**
             * Reads date, today_new, today_old and today_all in the same order writeToParcel
             * writes them; reordering either side swaps values without error.
             */
            protected ChartData(Parcel in) {
                date = in.readInt();
                today_new = in.readInt();
                today_old = in.readInt();
                today_all = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(date);
                dest.writeInt(today_new);
                dest.writeInt(today_old);
                dest.writeInt(today_all);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by createTypedArrayList in MemberData to rebuild each chart row.
             */
            public static final Creator<ChartData> CREATOR = new Creator<ChartData>() {
                @Override
                public ChartData createFromParcel(Parcel in) {
                    return new ChartData(in);
                }

                @Override
                public ChartData[] newArray(int size) {
                    return new ChartData[size];
                }
            };
        }

        /**
         * Lets Parcel rebuild a MemberData when it is read as a Parcelable.
         */
        public static final Creator<MemberData> CREATOR = new Creator<MemberData>() {
            @Override
            public MemberData createFromParcel(Parcel in) {
                return new MemberData(in);
            }

            @Override
            public MemberData[] newArray(int size) {
                return new MemberData[size];
            }
        };
    }
}
