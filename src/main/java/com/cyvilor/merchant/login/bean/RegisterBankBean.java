/*
 * Response wrapper whose payload is a single record of nine string fields that can travel through
 * Android's Parcel mechanism. The reading constructor takes the fields in exactly the order
 * writeToParcel writes them, bank_kh_name first and img4 last, so a field that is added or moved
 * must change in both places at the same position or every later field is read into the wrong
 * slot.
 */
package com.cyvilor.merchant.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class RegisterBankBean extends BaseBean<RegisterBankBean.RegisterBankData> {
    protected RegisterBankBean(Parcel in) {
        super(in);
    }


    public static class RegisterBankData implements Parcelable {

        public String bank_kh_name;
        public String bank_card_id;
        public String khh;
        public String khh_name;
        public String bank_code;
        public String area;
        public String name;
        public String bank_jx;
        public String img4;

        protected RegisterBankData(Parcel in) {
            bank_kh_name = in.readString();
            bank_card_id = in.readString();
            khh = in.readString();
            khh_name = in.readString();
            bank_code = in.readString();
            area = in.readString();
            name  = in.readString();
            bank_jx = in.readString();
            img4 = in.readString();
        }

        /**
         * Creator the platform uses to rebuild records: createFromParcel passes the parcel to the
         * reading constructor through createItem, and newArray returns an empty typed array of the
         * requested length for the platform to fill.
         */
        public static final Creator<RegisterBankData> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return createItem(source);
            }

            @Override
            public Object[] newArray(int size) {
                return createItemArray(size);
            }

            public RegisterBankData createItem(Parcel in) {
                return new RegisterBankData(in);
            }

            public RegisterBankData[] createItemArray(int num) {
                return new RegisterBankData[num];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must mirror the read order in the constructor.
            dest.writeString(bank_kh_name);
            dest.writeString(bank_card_id);
            dest.writeString(khh);
            dest.writeString(khh_name);
            dest.writeString(bank_code);
            dest.writeString(area);
            dest.writeString(name);
            dest.writeString(bank_jx);
            dest.writeString(img4);

        }

        /**
         * No file descriptors or other special objects are written, so the contents flag is 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
