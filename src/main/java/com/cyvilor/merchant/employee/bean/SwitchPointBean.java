/*
 * Carries one record of string fields (id, uid, mobile, cashier name, shop sub id, refund, shop
 * name) plus a list of code entries, each with an int id, a name and an int on-duty status, so the
 * data can cross Android Parcels. SwitchPointBean adds no fields and passes its Parcel straight to
 * BaseBean, which is typed with DataBean. DataBean writes its seven strings in a fixed order and
 * then the typed list, and its Parcel constructor reads them back in that same order. Reading the
 * list is handed to AllCodesBean.CREATOR, and AllCodesBean uses the same write-then-read pattern
 * for its int, string and int.
 */
package com.cyvilor.merchant.employee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class SwitchPointBean extends BaseBean<SwitchPointBean.DataBean> {

    /**
     * All reading is done by BaseBean's Parcel constructor; this class holds nothing of its own to
     * restore.
     */
    protected SwitchPointBean(Parcel in) {
        super(in);
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String uid;
        private String mobile;
        private String cashier_name;
        private String shop_sub_id;
        private String refund;
        private String shop_name;
        /**
         * Sent with writeTypedList and rebuilt with createTypedArrayList, so a null list is
         * written as a -1 length and comes back as null rather than as an empty list.
         */
        private List<AllCodesBean> all_codes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCashier_name() {
            return cashier_name;
        }

        public void setCashier_name(String cashier_name) {
            this.cashier_name = cashier_name;
        }

        public String getShop_sub_id() {
            return shop_sub_id;
        }

        public void setShop_sub_id(String shop_sub_id) {
            this.shop_sub_id = shop_sub_id;
        }

        public String getRefund() {
            return refund;
        }

        public void setRefund(String refund) {
            this.refund = refund;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public List<AllCodesBean> getAll_codes() {
            return all_codes;
        }

        public void setAll_codes(List<AllCodesBean> all_codes) {
            this.all_codes = all_codes;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.uid);
            dest.writeString(this.mobile);
            dest.writeString(this.cashier_name);
            dest.writeString(this.shop_sub_id);
            dest.writeString(this.refund);
            dest.writeString(this.shop_name);
            dest.writeTypedList(this.all_codes);
        }

        /**
         * The no-argument constructor leaves every field null.
         */
        public DataBean() {
        }

        /**
         * Reads fields back in the same order writeToParcel wrote them. The list items are built
         * by AllCodesBean.CREATOR, so AllCodesBean's own write and read order must also agree.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.uid = in.readString();
            this.mobile = in.readString();
            this.cashier_name = in.readString();
            this.shop_sub_id = in.readString();
            this.refund = in.readString();
            this.shop_name = in.readString();
            this.all_codes = in.createTypedArrayList(AllCodesBean.CREATOR);
        }

        /**
         * Android finds this static field by name to rebuild a DataBean from a Parcel. newArray
         * returns an array of the given size filled with nulls.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class AllCodesBean implements Parcelable {

            private int code_id;
            private String code_name;
            /**
             * An int, so a bean built with the no-argument constructor reports 0 here until it is
             * set.
             */
            private int onduty_status;

            public int getCode_id() {
                return code_id;
            }

            public void setCode_id(int code_id) {
                this.code_id = code_id;
            }

            public String getCode_name() {
                return code_name;
            }

            public void setCode_name(String code_name) {
                this.code_name = code_name;
            }

            public int getOnduty_status() {
                return onduty_status;
            }

            public void setOnduty_status(int onduty_status) {
                this.onduty_status = onduty_status;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.code_id);
                dest.writeString(this.code_name);
                dest.writeInt(this.onduty_status);
            }

            public AllCodesBean() {
            }

            /**
             * Reads code_id, code_name and onduty_status in the order writeToParcel wrote them.
             */
            protected AllCodesBean(Parcel in) {
                this.code_id = in.readInt();
                this.code_name = in.readString();
                this.onduty_status = in.readInt();
            }

            public static final Parcelable.Creator<AllCodesBean> CREATOR = new Parcelable.Creator<AllCodesBean>() {
                @Override
                public AllCodesBean createFromParcel(Parcel source) {
                    return new AllCodesBean(source);
                }

                @Override
                public AllCodesBean[] newArray(int size) {
                    return new AllCodesBean[size];
                }
            };
        }
    }
}
