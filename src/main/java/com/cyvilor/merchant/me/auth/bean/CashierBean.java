/*
 * Wraps a list of cashier entries in a BaseBean. Each CashierData holds a code's id and name, a
 * last user id, a default flag, a qrid, a shop sub-id, an auth type and a shop name. Entries are
 * parcelled field by field in a fixed order that the Parcel constructor reads back.
 */
package com.cyvilor.merchant.me.auth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class CashierBean extends BaseBean<List<CashierBean.CashierData>> {

    protected CashierBean(Parcel in) {
        super(in);
    }

    public static class CashierData implements Parcelable {
        public String code_id;
        public String code_name;
        public String last_uid;
        public int is_default;
        public int qrid;
        public int shop_sub_id;
        public int auth_type;
        public String shop_name;

        /**
         * The empty constructor lets callers build an entry and fill the public fields directly.
         */
        public CashierData() {
        }

        /**
         * Reads in the same order writeToParcel writes: three strings, four ints, then shop_name.
         */
        protected CashierData(Parcel in) {
            this.code_id = in.readString();
            this.code_name = in.readString();
            this.last_uid = in.readString();
            this.is_default = in.readInt();
            this.qrid = in.readInt();
            this.shop_sub_id = in.readInt();
            this.auth_type = in.readInt();
            this.shop_name = in.readString();
        }

        public static final Creator<CashierData> CREATOR = new Creator<CashierData>() {
            @Override
            public CashierData createFromParcel(Parcel source) {
                return new CashierData(source);
            }

            @Override
            public CashierData[] newArray(int size) {
                return new CashierData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This sequence must stay in step with the Parcel constructor above.
            dest.writeString(code_id);
            dest.writeString(code_name);
            dest.writeString(last_uid);
            dest.writeInt(is_default);
            dest.writeInt(qrid);
            dest.writeInt(shop_sub_id);
            dest.writeInt(auth_type);
            dest.writeString(shop_name);
        }
    }
}
