/*
 * Wraps a list of bank entries in BaseBean so the list can travel through a Parcel. Each BankItem
 * holds two strings, and its writeToParcel and Parcel constructor handle them in the same order.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class BankBean extends BaseBean<List<BankBean.BankItem>> {

    protected BankBean(Parcel in) {
        super(in);
    }

    public static class BankItem implements Parcelable {
        public String bank_name;
        public String bank_jx;

        /**
         * Reads bank_name before bank_jx, as writeToParcel writes them; reversing the order on one
         * side only would swap the two values.
         */
        protected BankItem(Parcel in) {
            bank_name = in.readString();
            bank_jx = in.readString();
        }

        public static final Creator<BankItem> CREATOR = new Creator<BankItem>() {
            @Override
            public BankItem createFromParcel(Parcel in) {
                return new BankItem(in);
            }

            @Override
            public BankItem[] newArray(int size) {
                return new BankItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bank_name);
            dest.writeString(bank_jx);
        }
    }
}
