/*
 * Response wrapper whose payload is a list of bank entries, each holding pay_bank_num and
 * bank_full_name as strings. AccountBankData crosses Parcels by writing the two strings and
 * reading them back in the same order through CREATOR.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class AccountBankBean extends BaseBean<List<AccountBankBean.AccountBankData>> {
    protected AccountBankBean(Parcel in) {
        super(in);
    }

    public static class AccountBankData implements Parcelable {
        public String pay_bank_num;
        public String bank_full_name;

        /**
         * Read order must match writeToParcel, pay_bank_num first and bank_full_name second;
         * swapping one side would put each value into the other field without any error.
         */
        protected AccountBankData(Parcel in) {
            pay_bank_num = in.readString();
            bank_full_name = in.readString();
        }

        public static final Creator<AccountBankData> CREATOR = new Creator<AccountBankData>() {
            @Override
            public AccountBankData createFromParcel(Parcel in) {
                return new AccountBankData(in);
            }

            @Override
            public AccountBankData[] newArray(int size) {
                return new AccountBankData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pay_bank_num);
            dest.writeString(bank_full_name);
        }
    }
}
