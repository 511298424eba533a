/*
 * Response wrapper whose payload splits bank cards into two lists, debit_card and credit_card,
 * both of BankCardInfo. Each BankCardInfo parcels its nine fields in one fixed order. BankCardData
 * writes the debit list before the credit list and reads them back through BankCardInfo.CREATOR in
 * that same order.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class BankCardBean extends BaseBean<BankCardBean.BankCardData> {

    protected BankCardBean(Parcel in) {
        super(in);
    }

    public static class BankCardData implements Parcelable {
        /**
         * Both lists share the BankCardInfo type, so only their order in the Parcel tells them
         * apart.
         */
        public List<BankCardInfo> debit_card;
        public List<BankCardInfo> credit_card;

        public static class BankCardInfo implements Parcelable {
            public String id;
            public String uid;
            public String khh;
            public String bank_card_id;
            public int is_default;
            public int status;
            public int type;
            public int color;
            public String bank_jx;

            /**
             * Reads four strings, then four ints (is_default, status, type, color), then bank_jx,
             * in exactly the sequence writeToParcel writes; the int fields can never come back
             * null and default to 0.
             */
            protected BankCardInfo(Parcel in) {
                id = in.readString();
                uid = in.readString();
                khh = in.readString();
                bank_card_id = in.readString();
                is_default = in.readInt();
                status = in.readInt();
                type = in.readInt();
                color = in.readInt();
                bank_jx = in.readString();
            }

            public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
                @Override
                public BankCardInfo createFromParcel(Parcel in) {
                    return new BankCardInfo(in);
                }

                @Override
                public BankCardInfo[] newArray(int size) {
                    return new BankCardInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(uid);
                dest.writeString(khh);
                dest.writeString(bank_card_id);
                dest.writeInt(is_default);
                dest.writeInt(status);
                dest.writeInt(type);
                dest.writeInt(color);
                dest.writeString(bank_jx);
            }
        }

        protected BankCardData(Parcel in) {
            // createTypedArrayList returns null for a list that writeTypedList wrote as null, so a
            // missing list stays null rather than becoming empty, and callers must check for null.
            debit_card = in.createTypedArrayList(BankCardInfo.CREATOR);
            credit_card = in.createTypedArrayList(BankCardInfo.CREATOR);
        }

        public static final Creator<BankCardData> CREATOR = new Creator<BankCardData>() {
            @Override
            public BankCardData createFromParcel(Parcel in) {
                return new BankCardData(in);
            }

            @Override
            public BankCardData[] newArray(int size) {
                return new BankCardData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Debit must be written first because the constructor reads debit and then credit;
            // reversing either side would swap the two lists silently.
            dest.writeTypedList(debit_card);
            dest.writeTypedList(credit_card);
        }
    }
}
