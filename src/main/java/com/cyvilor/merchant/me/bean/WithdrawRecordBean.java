/*
 * Typed reply of one page of withdrawals: BaseBean carries a list of WithdrawRecordData. Each
 * record is Parcelable, so it can be passed between screens in an Intent or Bundle. All values,
 * including amounts and times, are kept as Strings and parsed by whoever shows them.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * One page of withdrawal records from /user/shopcashlist.
 */
public class WithdrawRecordBean extends BaseBean<List<WithdrawRecordBean.WithdrawRecordData>> {

    /**
     * Only hands the parcel to BaseBean; the records parcel themselves.
     */
    protected WithdrawRecordBean(Parcel in) {
        super(in);
    }

    /**
     * One withdrawal. The Parcel constructor reads the fields in the order writeToParcel writes
     * them.
     */
    public static class WithdrawRecordData implements Parcelable {
        public String id;
        /**
         * Amount as text, with no numeric parsing here.
         */
        public String price;
        /**
         * Numeric string: -1 failed, 0 and 1 in progress, anything else done.
         */
        public String status;
        /**
         * Seconds since the epoch, as a string.
         */
        public String createtime;
        /**
         * Stored as text, like createtime.
         */
        public String finishtime;
        /**
         * Bank name.
         */
        public String khh;
        public String bank_card_id;
        /**
         * Fee.
         */
        public String rate_price;
        public String type;
        /**
         * Bank short name, used for its logo.
         */
        public String bank_jx;

        /**
         * Reads the ten Strings in the exact order writeToParcel writes them. A field added to one
         * method must be added at the same place in the other, or every later field shifts.
         */
        protected WithdrawRecordData(Parcel in) {
            id = in.readString();
            price = in.readString();
            status = in.readString();
            createtime = in.readString();
            finishtime = in.readString();
            khh = in.readString();
            bank_card_id = in.readString();
            rate_price = in.readString();
            type = in.readString();
            bank_jx = in.readString();
        }

        /**
         * Android finds this static field by name to rebuild records and arrays from a parcel.
         */
        public static final Creator<WithdrawRecordData> CREATOR = new Creator<WithdrawRecordData>() {
            @Override
            public WithdrawRecordData createFromParcel(Parcel in) {
                return new WithdrawRecordData(in);
            }

            @Override
            public WithdrawRecordData[] newArray(int size) {
                return new WithdrawRecordData[size];
            }
        };

        @Override
        public int describeContents() {
            // 0, since the record holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(price);
            dest.writeString(status);
            dest.writeString(createtime);
            dest.writeString(finishtime);
            dest.writeString(khh);
            dest.writeString(bank_card_id);
            dest.writeString(rate_price);
            dest.writeString(type);
            dest.writeString(bank_jx);
        }
    }
}
