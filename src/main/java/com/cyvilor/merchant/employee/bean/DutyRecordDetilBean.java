/*
 * Holds a duty record detail page. DutyRecordDetilDate carries lastid and lasttime strings, an int
 * count, a list of DutyRecordContent rows with price, pay and shop fields, and a list of
 * DutyDayCount per-day totals. Every nested class is Parcelable and pairs writeToParcel with a
 * protected Parcel constructor that reads the same fields in the same order. The two lists are
 * written with writeTypedList and rebuilt through the CREATOR of their element type. All money and
 * count values inside the rows are kept as strings, so they must be parsed before any arithmetic.
 */
package com.cyvilor.merchant.employee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * 值班记录详情列表
 */
public class DutyRecordDetilBean extends BaseBean<DutyRecordDetilBean.DutyRecordDetilDate> {

    public static class DutyRecordDetilDate implements Parcelable {

        public String lastid;
        public int count;
        public String lasttime;
        public List<DutyRecordContent> data;
        public List<DutyDayCount> daycount;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is data, lastid, count, lasttime, daycount: the lists sit at both ends
            // with the scalars between them, and the constructor below must keep this sequence.
            dest.writeTypedList(this.data);
            dest.writeString(this.lastid);
            // count is written as an int, so the reader must use readInt at this position. It is
            // stored separately from data.size(), and nothing here checks that the two agree.
            dest.writeInt(this.count);
            dest.writeString(this.lasttime);
            dest.writeTypedList(this.daycount);
        }

        protected DutyRecordDetilDate(Parcel in) {
            // createTypedArrayList returns null when the writer stored a null list, so data and
            // daycount may be null after unparcelling just as they may be before.
            this.data = in.createTypedArrayList(DutyRecordContent.CREATOR);
            this.lastid = in.readString();
            this.count = in.readInt();
            this.lasttime = in.readString();
            this.daycount = in.createTypedArrayList(DutyDayCount.CREATOR);
        }

        public static final Parcelable.Creator<DutyRecordDetilDate> CREATOR = new Parcelable.Creator<DutyRecordDetilDate>() {
            @Override
            public DutyRecordDetilDate createFromParcel(Parcel source) {
                return new DutyRecordDetilDate(source);
            }

            @Override
            public DutyRecordDetilDate[] newArray(int size) {
                return new DutyRecordDetilDate[size];
            }
        };

        /**
         * One row in which every field, including the prices and pay_type, is a String, so
         * parcelling it is fifteen writeString calls with no numeric conversion.
         */
        public static class DutyRecordContent implements Parcelable {

            public String id;
            public String pay_price;
            public String obtain_price;
            public String rebate_price;
            public String shop_sub_id;
            public String paycode;
            public String pay_type;
            public String createtime;
            public String attach;
            public String cashier_id;
            public String youpin_amount;
            public String youpin_shop_amount;
            public String int1;
            public String shop_name;
            public String code_name;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fifteen strings in declaration order, which the constructor reads back one for
                // one. Adding a field means adding it at the same position in both places.
                dest.writeString(this.id);
                dest.writeString(this.pay_price);
                dest.writeString(this.obtain_price);
                dest.writeString(this.rebate_price);
                dest.writeString(this.shop_sub_id);
                dest.writeString(this.paycode);
                dest.writeString(this.pay_type);
                dest.writeString(this.createtime);
                dest.writeString(this.attach);
                dest.writeString(this.cashier_id);
                dest.writeString(this.youpin_amount);
                dest.writeString(this.youpin_shop_amount);
                dest.writeString(this.int1);
                dest.writeString(this.shop_name);
                dest.writeString(this.code_name);
            }

            protected DutyRecordContent(Parcel in) {
                this.id = in.readString();
                this.pay_price = in.readString();
                this.obtain_price = in.readString();
                this.rebate_price = in.readString();
                this.shop_sub_id = in.readString();
                this.paycode = in.readString();
                this.pay_type = in.readString();
                this.createtime = in.readString();
                this.attach = in.readString();
                this.cashier_id = in.readString();
                this.youpin_amount = in.readString();
                this.youpin_shop_amount = in.readString();
                this.int1 = in.readString();
                this.shop_name = in.readString();
                this.code_name = in.readString();
            }

            public static final Parcelable.Creator<DutyRecordContent> CREATOR = new Parcelable.Creator<DutyRecordContent>() {
                @Override
                public DutyRecordContent createFromParcel(Parcel source) {
                    return new DutyRecordContent(source);
                }

                @Override
                public DutyRecordContent[] newArray(int size) {
                    return new DutyRecordContent[size];
                }
            };
        }

        /**
         * Per-day total made of day, sale_count and sale_price, all kept as strings.
         */
        public static class DutyDayCount implements Parcelable {

            public String day;
            public String sale_count;
            public String sale_price;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order day, sale_count, sale_price must match the reads in the constructor
                // below.
                dest.writeString(this.day);
                dest.writeString(this.sale_count);
                dest.writeString(this.sale_price);
            }

            protected DutyDayCount(Parcel in) {
                this.day = in.readString();
                this.sale_count = in.readString();
                this.sale_price = in.readString();
            }

            public static final Parcelable.Creator<DutyDayCount> CREATOR = new Parcelable.Creator<DutyDayCount>() {
                @Override
                public DutyDayCount createFromParcel(Parcel source) {
                    return new DutyDayCount(source);
                }

                @Override
                public DutyDayCount[] newArray(int size) {
                    return new DutyDayCount[size];
                }
            };
        }
    }

    /**
     * Passes the parcel to BaseBean; the generic argument sets the payload type to
     * DutyRecordDetilDate.
     */
    protected DutyRecordDetilBean(Parcel in) {
        super(in);
    }
}
