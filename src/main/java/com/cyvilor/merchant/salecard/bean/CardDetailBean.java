/*
 * Response wrapper for a card detail whose payload, CarDetailBeanData, is a flat set of string
 * fields plus a raw list. The payload is Parcelable so it can be passed between Android
 * components. A Parcel carries no field names, so writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order. Adding a field means inserting it at the same place
 * in both.
 */
package com.cyvilor.merchant.salecard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class CardDetailBean extends BaseBean<CardDetailBean.CarDetailBeanData> {

    /**
     * Parcel restoration is handed entirely to BaseBean.
     */
    protected CardDetailBean(Parcel in) {
        super(in);
    }

    public static class CarDetailBeanData implements Parcelable {

        public String id;

        public String coupon_name;

        public String coupon_type;

        public String status;

        public String coupon_num;

        public String active_time;

        public String deal_time;

        public String g_name;

        public String g_photo;
        public String g_barcode;

        public String ded_type;

        public String recipients_type;

        public String recipients_num;

        public String requirement;

        // 优惠上限
        public String caps_amount;

        // 优惠面值
        public String ded_value;

        // 券种类
        public String zh_coupon_type;

        public String remark;

        // 门店名称
        public String shop_name;

        public String g_price;

        public String sub_id;

        /**
         * Untyped list, written with writeList and read with readArrayList. Its elements must be
         * types Parcel can write as values, such as strings, boxed numbers or Parcelables.
         */
        public List mark;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order: id through sub_id as strings, then mark last. The Parcel constructor reads
         * back in this exact order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.coupon_name);
            dest.writeString(this.coupon_type);
            dest.writeString(this.status);
            dest.writeString(this.coupon_num);
            dest.writeString(this.active_time);
            dest.writeString(this.deal_time);
            dest.writeString(this.g_name);
            dest.writeString(this.g_photo);
            dest.writeString(this.g_barcode);
            dest.writeString(this.ded_type);
            dest.writeString(this.recipients_type);
            dest.writeString(this.recipients_num);
            dest.writeString(this.requirement);
            dest.writeString(this.caps_amount);
            dest.writeString(this.ded_value);
            dest.writeString(this.zh_coupon_type);
            dest.writeString(this.remark);
            dest.writeString(this.shop_name);
            dest.writeString(this.g_price);
            dest.writeString(this.sub_id);
            // writeList writes -1 for a null list, and readArrayList turns that back into null.
            dest.writeList(this.mark);
        }

        public CarDetailBeanData() {
        }

        /**
         * Each read must line up with the matching write in writeToParcel. A single shift would
         * put every later value into the wrong field.
         */
        protected CarDetailBeanData(Parcel in) {
            this.id = in.readString();
            this.coupon_name = in.readString();
            this.coupon_type = in.readString();
            this.status = in.readString();
            this.coupon_num = in.readString();
            this.active_time = in.readString();
            this.deal_time = in.readString();
            this.g_name = in.readString();
            this.g_photo = in.readString();
            this.g_barcode = in.readString();
            this.ded_type = in.readString();
            this.recipients_type = in.readString();
            this.recipients_num = in.readString();
            this.requirement = in.readString();
            this.caps_amount = in.readString();
            this.ded_value = in.readString();
            this.zh_coupon_type = in.readString();
            this.remark = in.readString();
            this.shop_name = in.readString();
            this.g_price = in.readString();
            this.sub_id = in.readString();
            // The anonymous loader only delegates to ClassLoader's default loadClass, so element
            // classes are resolved through its default parent loader.
            this.mark = in.readArrayList(new ClassLoader() {
                @Override
                public Class<?> loadClass(String name) throws ClassNotFoundException {
                    return super.loadClass(name);
                }
            });
        }

        /**
         * The framework looks this field up by name when rebuilding the object from a Parcel.
         */
        public static final Creator<CarDetailBeanData> CREATOR = new Creator<CarDetailBeanData>() {
            @Override
            public CarDetailBeanData createFromParcel(Parcel source) {
                return new CarDetailBeanData(source);
            }

            @Override
            public CarDetailBeanData[] newArray(int size) {
                return new CarDetailBeanData[size];
            }
        };
    }
}
