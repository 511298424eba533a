/*
 * Response wrapper whose payload is one staff member's details, held in private fields with plain
 * getters and setters. DataBean parcels sixteen fields, fifteen strings and the int type, in one
 * fixed order, and its Parcel constructor reads them back in that order. The parcel order differs
 * from the declaration order: account, mon_price, day_price and code_num come last, in that
 * sequence.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class StaffDetailBean extends BaseBean<StaffDetailBean.DataBean> {

    /**
     * Adds no fields; reading the Parcel is left to the BaseBean constructor.
     */
    protected StaffDetailBean(Parcel in) {
        super(in);
    }

    public static class DataBean implements Parcelable {
        private String id;
        private String img;
        private String accept_msg;


        private String uid;
        private String mobile;
        private String shop_sub_id;
        /**
         * type is the only int field; it defaults to 0 and is parcelled with writeInt and readInt
         * in seventh position.
         */
        private int type;

        private String status;
        private String refund;
        private String name;
        private String cash_code;
        private String shop_name;
        private String code_num;
//当日收益
        private String day_price;
//        整体收益
        private String mon_price;
//        总账户
        private String account;

        public String getCode_num() {
            return code_num;
        }

        public void setCode_num(String code_num) {
            this.code_num = code_num;
        }

        public String getCash_code() {
            return cash_code;
        }

        public void setCash_code(String cash_code) {
            this.cash_code = cash_code;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        /**
         * account, mon_price and day_price are Strings, so any arithmetic on them needs the caller
         * to parse them first.
         */
        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getMon_price() {
            return mon_price;
        }

        public void setMon_price(String mon_price) {
            this.mon_price = mon_price;
        }

        public String getDay_price() {
            return day_price;
        }

        public void setDay_price(String day_price) {
            this.day_price = day_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAccept_msg() {
            return accept_msg;
        }

        public void setAccept_msg(String accept_msg) {
            this.accept_msg = accept_msg;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRefund() {
            return refund;
        }

        public void setRefund(String refund) {
            this.refund = refund;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Rebuilds a DataBean by calling the protected Parcel constructor; the framework finds it
         * by this exact name, so it must stay public, static and final.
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
         * Returns 0 since only strings and one int are written, none of them file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is id, img, accept_msg, uid, mobile, shop_sub_id, type, status, refund,
            // name, cash_code, shop_name, account, mon_price, day_price, code_num; a new field
            // goes in by its position here and in the Parcel constructor, not by where it is
            // declared.
            dest.writeString(id);
            dest.writeString(img);
            dest.writeString(accept_msg);
            dest.writeString(uid);
            dest.writeString(mobile);
            dest.writeString(shop_sub_id);
            dest.writeInt(type);
            dest.writeString(status);
            dest.writeString(refund);
            dest.writeString(name);
            dest.writeString(cash_code);
            dest.writeString(shop_name);
            // account, mon_price and day_price are written in the reverse of their declaration
            // order, and the constructor reads them in this same reversed order.
            dest.writeString(account);
            dest.writeString(mon_price);
            dest.writeString(day_price);
            dest.writeString(code_num);
        }

        /**
         * Leaves all strings null and type at 0, so a DataBean can be filled through setters
         * alone.
         */
        public DataBean() {
        }

        /**
         * Each read must match the write at the same position; reading code_num before day_price,
         * for example, would swap their values, since both are strings.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            img = in.readString();
            accept_msg = in.readString();
            uid = in.readString();
            mobile = in.readString();
            shop_sub_id = in.readString();
            type = in.readInt();
            status = in.readString();
            refund = in.readString();
            name = in.readString();
            cash_code = in.readString();
            shop_name = in.readString();
            account = in.readString();
            mon_price = in.readString();
            day_price = in.readString();
            code_num = in.readString();
        }
    }
}
