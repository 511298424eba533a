/*
 * Holds an employee's profile. StaffInfoData carries id, uid, mobile, shop_sub_id, refund, img,
 * shop_name and name as strings, an int onduty_status, and a nested OnDutyCodeData object of five
 * strings. Both classes are Parcelable, each writing its fields in a fixed order that its Parcel
 * constructor reads back. The nested object travels inside the outer parcel through
 * writeParcelable and readParcelable.
 */
package com.cyvilor.merchant.employee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

/**
 * 员工个人相关信息
 */
public class StaffInfoBean extends BaseBean<StaffInfoBean.StaffInfoData> {
    /**
     * Passes the parcel to BaseBean; the generic argument sets StaffInfoData as the payload type.
     */
    protected StaffInfoBean(Parcel in) {
        super(in);
    }

    public static class StaffInfoData implements Parcelable {

        public String id;
        public String uid;
        public String mobile;
        public String shop_sub_id;
        public String refund;
        public String img;
        public String shop_name;
        public int onduty_status;
        public OnDutyCodeData onduty_code;
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.uid);
            dest.writeString(this.mobile);
            dest.writeString(this.shop_sub_id);
            dest.writeString(this.refund);
            dest.writeString(this.img);
            dest.writeString(this.shop_name);
            // onduty_status is the only int in this class and must be read with readInt at this
            // same position.
            dest.writeInt(this.onduty_status);
            // writeParcelable records the object's class name before its fields, or a null marker
            // when onduty_code is null, so the reader can rebuild the right type or get null back.
            dest.writeParcelable(this.onduty_code, flags);
            dest.writeString(this.name);
        }

        public StaffInfoData() {
        }

        protected StaffInfoData(Parcel in) {
            this.id = in.readString();
            this.uid = in.readString();
            this.mobile = in.readString();
            this.shop_sub_id = in.readString();
            this.refund = in.readString();
            this.img = in.readString();
            this.shop_name = in.readString();
            this.onduty_status = in.readInt();
            // OnDutyCodeData's class loader is passed so Parcel can resolve the class name written
            // above. readParcelable then builds the object through OnDutyCodeData.CREATOR, or
            // returns null if null was written.
            this.onduty_code = in.readParcelable(OnDutyCodeData.class.getClassLoader());
            this.name = in.readString();
        }

        public static final Parcelable.Creator<StaffInfoData> CREATOR = new Parcelable.Creator<StaffInfoData>() {
            @Override
            public StaffInfoData createFromParcel(Parcel source) {
                return new StaffInfoData(source);
            }

            @Override
            public StaffInfoData[] newArray(int size) {
                return new StaffInfoData[size];
            }
        };

        /**
         * Nested record of five string fields, parcelled in the order code_id, code_name, uid,
         * shop_sub_id, shop_name.
         */
        public static class OnDutyCodeData implements Parcelable {

            public String code_id;
            public String code_name;
            public String uid;
            public String shop_sub_id;
            public String shop_name;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.code_id);
                dest.writeString(this.code_name);
                dest.writeString(this.uid);
                dest.writeString(this.shop_sub_id);
                dest.writeString(this.shop_name);
            }

            public OnDutyCodeData() {
            }

            /**
             * Reads the five strings in the same order writeToParcel wrote them, so that each
             * value lands in its own field.
             */
            protected OnDutyCodeData(Parcel in) {
                this.code_id = in.readString();
                this.code_name = in.readString();
                this.uid = in.readString();
                this.shop_sub_id = in.readString();
                this.shop_name = in.readString();
            }

            public static final Parcelable.Creator<OnDutyCodeData> CREATOR = new Parcelable.Creator<OnDutyCodeData>() {
                @Override
                public OnDutyCodeData createFromParcel(Parcel source) {
                    return new OnDutyCodeData(source);
                }

                @Override
                public OnDutyCodeData[] newArray(int size) {
                    return new OnDutyCodeData[size];
                }
            };
        }
    }

}
