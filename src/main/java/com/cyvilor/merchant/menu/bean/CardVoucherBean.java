/*
 * Wraps an ArrayList of voucher records in BaseBean so the list can pass through a Parcel. Each
 * CardVoucherData keeps private fields behind getters and setters. An instance can be built empty
 * with the no-arg constructor and filled through the setters, or rebuilt from a parcel through
 * CREATOR. writeToParcel and the Parcel constructor list all eighteen fields in the same sequence,
 * and that shared sequence is the wire format.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.ArrayList;

public class CardVoucherBean extends BaseBean<ArrayList<CardVoucherBean.CardVoucherData>> {
    /**
     * Forwards the parcel to BaseBean; the list itself is declared only through the generic type.
     */
    protected CardVoucherBean(Parcel in) {
        super(in);
    }

    public static class CardVoucherData implements Parcelable {

        /**
         * Most fields are strings. requirement, caps_amount and g_price are doubles and auth_id is
         * an int, and each field's type fixes which Parcel read and write method must be used at
         * its position.
         */
        private String id;
        private String coupon_name;
        private String coupon_type;
        private String status;
        private String rec_num;
        private String p_num;
        private String sub_id;
        private String use_num;
        private String ded_type;
        private double requirement;
        private String ded_value;
        private String zh_coupon_type;
        private double caps_amount;
        private int auth_id;
        private String g_photo;
        private double g_price;
        private String recommend;
        private String rec_createtime;

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getRec_createtime() {
            return rec_createtime;
        }

        public void setRec_createtime(String rec_createtime) {
            this.rec_createtime = rec_createtime;
        }

        public int getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
        }

        public String getG_photo() {
            return g_photo;
        }

        public void setG_photo(String g_photo) {
            this.g_photo = g_photo;
        }

        public double getG_price() {
            return g_price;
        }

        public void setG_price(double g_price) {
            this.g_price = g_price;
        }

        public void setSub_id(String sub_id) {
            this.sub_id = sub_id;
        }

        /**
         * One of two setRequirement overloads. setRequirement(5.0) picks this primitive version,
         * while setRequirement(Double.valueOf(5.0)) picks the Double version; both store into the
         * same field.
         */
        public void setRequirement(double requirement) {
            this.requirement = requirement;
        }

        public double getCaps_amount() {
            return caps_amount;
        }

        public void setCaps_amount(double caps_amount) {
            this.caps_amount = caps_amount;
        }

        public String getId() {
            return id;
        }

        /**
         * Same effect as setSub_id: both assign the sub_id field, so either name can be used.
         */
        public void setSubId(String sub_id) {
            this.sub_id = sub_id;
        }
        public String getSub_id() {
            return sub_id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRec_num() {
            return rec_num;
        }

        public void setRec_num(String rec_num) {
            this.rec_num = rec_num;
        }

        public String getP_num() {
            return p_num;
        }

        public void setP_num(String p_num) {
            this.p_num = p_num;
        }

        public String getUse_num() {
            return use_num;
        }

        public void setUse_num(String use_num) {
            this.use_num = use_num;
        }

        public String getDed_type() {
            return ded_type;
        }

        public void setDed_type(String ded_type) {
            this.ded_type = ded_type;
        }

        public double getRequirement() {
            return requirement;
        }

        /**
         * Unboxes into the primitive field. A null argument resolves to this overload and throws
         * NullPointerException during unboxing.
         */
        public void setRequirement(Double requirement) {
            this.requirement = requirement;
        }

        public String getDed_value() {
            return ded_value;
        }

        public void setDed_value(String ded_value) {
            this.ded_value = ded_value;
        }

        public String getZh_coupon_type() {
            return zh_coupon_type;
        }

        public void setZh_coupon_type(String zh_coupon_type) {
            this.zh_coupon_type = zh_coupon_type;
        }

        /**
         * Leaves every string null and every number 0 until the setters fill them.
         */
        public CardVoucherData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here defines the stream: id comes first and rec_createtime last.
         * writeString accepts null strings, and readString returns them as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.coupon_name);
            dest.writeString(this.coupon_type);
            dest.writeString(this.status);
            dest.writeString(this.rec_num);
            dest.writeString(this.p_num);
            dest.writeString(this.sub_id);
            dest.writeString(this.use_num);
            dest.writeString(this.ded_type);
            // requirement is written with writeDouble between ded_type and ded_value. The reader
            // must call readDouble at that same point, or every later value is misread.
            dest.writeDouble(this.requirement);
            dest.writeString(this.ded_value);
            dest.writeString(this.zh_coupon_type);
            dest.writeDouble(this.caps_amount);
            dest.writeInt(this.auth_id);
            dest.writeString(this.g_photo);
            dest.writeDouble(this.g_price);
            dest.writeString(this.recommend);
            dest.writeString(this.rec_createtime);
        }

        /**
         * Mirrors writeToParcel one call at a time. Each read consumes the next value in the
         * stream, so adding a field means adding it at matching positions in both methods.
         */
        protected CardVoucherData(Parcel in) {
            this.id = in.readString();
            this.coupon_name = in.readString();
            this.coupon_type = in.readString();
            this.status = in.readString();
            this.rec_num = in.readString();
            this.p_num = in.readString();
            this.sub_id = in.readString();
            this.use_num = in.readString();
            this.ded_type = in.readString();
            this.requirement = in.readDouble();
            this.ded_value = in.readString();
            this.zh_coupon_type = in.readString();
            this.caps_amount = in.readDouble();
            this.auth_id = in.readInt();
            this.g_photo = in.readString();
            this.g_price = in.readDouble();
            this.recommend = in.readString();
            this.rec_createtime = in.readString();
        }

        /**
         * The framework uses this CREATOR to rebuild each list element from a parcel.
         */
        public static final Creator<CardVoucherData> CREATOR = new Creator<CardVoucherData>() {
            @Override
            public CardVoucherData createFromParcel(Parcel source) {
                return new CardVoucherData(source);
            }

            @Override
            public CardVoucherData[] newArray(int size) {
                return new CardVoucherData[size];
            }
        };
    }
}
