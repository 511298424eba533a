/*
 * Response wrapper whose payload is a list of staff entries, each a DataBean with private fields
 * reached through plain getters and setters. DataBean also crosses Parcels through CREATOR.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * @package com.cyvilor.merchant.me.bean
 * @description：员工列表
 */
public class StaffBean extends BaseBean<List<StaffBean.DataBean>> {

    /**
     * Adds no fields; reading the Parcel is left entirely to the BaseBean constructor.
     */
    protected StaffBean(Parcel in) {
        super(in);
    }

    public static class DataBean implements Parcelable {
        private String id;
        /**
         * status is kept as a String while type is an int, so the two are parcelled with different
         * calls, writeString and writeInt.
         */
        private String status;
        private String shop_sub_id;
        /**
         * As an int, type defaults to 0 and never reads back as null; it is the one non-string
         * field and is written fourth.
         */
        private int type;
        private String name;
        private String cashier_id;
        /**
         * bind_time is stored as text, not a number, so no date parsing happens in this class.
         */
        private String bind_time;
        private String mobile;
        private String cash_code;

        public String getBind_time() {
            return bind_time;
        }

        public void setBind_time(String bind_time) {
            this.bind_time = bind_time;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCash_code() {
            return cash_code;
        }

        public void setCash_code(String cash_code) {
            this.cash_code = cash_code;
        }

        public String getCashier_id() {
            return cashier_id;
        }

        public void setCashier_id(String cashier_id) {
            this.cashier_id = cashier_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getShop_sub_id() {
            return shop_sub_id;
        }

        public void setShop_sub_id(String shop_sub_id) {
            this.shop_sub_id = shop_sub_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The Parcel framework looks up this field to rebuild a DataBean, so it must stay public,
         * static, final and named CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns 0 because only strings and one int are written, so the parcel contains no file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nine fields in a fixed order that the Parcel constructor reads back one for one.
         * A new field must be added at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(status);
            dest.writeString(shop_sub_id);
            // Swapping this writeInt with a neighbouring writeString would desynchronise every
            // later read, since the constructor expects an int in fourth place.
            dest.writeInt(type);
            dest.writeString(name);
            dest.writeString(cashier_id);
            dest.writeString(bind_time);
            dest.writeString(mobile);
            dest.writeString(cash_code);
        }

        /**
         * Leaves every string field null and type at 0, so an entry can be filled through the
         * setters alone.
         */
        public DataBean() {
        }

        /**
         * Reads id, status, shop_sub_id, type, name, cashier_id, bind_time, mobile and cash_code. This is
         * exactly the sequence writeToParcel produces.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            status = in.readString();
            shop_sub_id = in.readString();
            type = in.readInt();
            name = in.readString();
            cashier_id = in.readString();
            bind_time = in.readString();
            mobile = in.readString();
            cash_code = in.readString();
        }
    }
}
