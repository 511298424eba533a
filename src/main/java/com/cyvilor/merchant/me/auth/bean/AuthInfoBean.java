/*
 * Models the merchant authentication record as a BaseBean whose payload is one AuthInfoData.
 * AuthInfoData carries the submitted identity and shop text, and six image strings, each paired
 * with an int status. It also holds a video with its status, the status, auth_status and auth_type
 * codes, and permit details. It moves between components through Parcel. writeToParcel and the
 * Parcel constructor walk the fields in one fixed order that differs from declaration order, and
 * CREATOR is how the platform rebuilds instances.
 */
package com.cyvilor.merchant.me.auth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class AuthInfoBean extends BaseBean<AuthInfoBean.AuthInfoData> {

    protected AuthInfoBean(Parcel in) {
        super(in);
    }

    /**
     * All fields are public and mutable. The only constructor here takes a Parcel.
     */
    public static class AuthInfoData implements Parcelable {
        public String realname;
        public String auth_realname;
        public String auth_person_card;
        public String auth_shop_name;
        public int status;
        public int video_status;
        public String video;
        public int auth_status;
        public int auth_type;
        public String img1;
        /**
         * Each imgN string has its own imgN_status int, written right after it in the parcel.
         */
        public int img1_status;
        public String img2;
        public int img2_status;
        public String img3;
        public int img3_status;
        public String bank_card_id;
        public String img4;
        public int img4_status;
        public String img5;
        public int img5_status;
        public String img6;
        public int img6_status;
        public int shop_sub_id;
        public String permit_num;
        public String permit_name;
        public String permit_address;
        public String server_id;
        public String mark;

        @Override
        public int describeContents() {
            // Returning 0 declares that no field is a file descriptor or other special object.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire format, and the Parcel constructor must read the values back
            // in exactly this sequence. A new field has to go at the same position in both places,
            // or every later value is read into the wrong field.
            dest.writeString(this.realname);
            dest.writeString(this.auth_realname);
            dest.writeString(this.auth_person_card);
            dest.writeString(this.auth_shop_name);
            dest.writeString(this.bank_card_id);
            dest.writeInt(this.auth_type);
            dest.writeInt(this.auth_status);
            dest.writeInt(this.status);
            dest.writeInt(this.video_status);
            dest.writeString(this.img1);
            dest.writeInt(this.img1_status);
            dest.writeString(this.img2);
            dest.writeInt(this.img2_status);
            dest.writeString(this.img3);
            dest.writeInt(this.img3_status);
            dest.writeString(this.img4);
            dest.writeInt(this.img4_status);
            dest.writeString(this.img5);
            dest.writeInt(this.img5_status);
            dest.writeString(this.img6);
            dest.writeInt(this.img6_status);
            dest.writeString(this.video);
            dest.writeString(this.mark);
            dest.writeInt(this.shop_sub_id);
            dest.writeString(this.permit_num);
            dest.writeString(this.permit_name);
            dest.writeString(this.permit_address);
            dest.writeString(this.server_id);
        }

        /**
         * Mirrors writeToParcel step for step. For example, the fifth read is bank_card_id and the
         * sixth is auth_type, matching the fifth and sixth writes.
         */
        protected AuthInfoData(Parcel in) {
            this.realname = in.readString();
            this.auth_realname = in.readString();
            this.auth_person_card = in.readString();
            this.auth_shop_name = in.readString();
            this.bank_card_id = in.readString();
            this.auth_type = in.readInt();
            this.auth_status = in.readInt();
            this.status = in.readInt();
            this.video_status = in.readInt();
            this.img1 = in.readString();
            this.img1_status = in.readInt();
            this.img2 = in.readString();
            this.img2_status = in.readInt();
            this.img3 = in.readString();
            this.img3_status = in.readInt();
            this.img4 = in.readString();
            this.img4_status = in.readInt();
            this.img5 = in.readString();
            this.img5_status = in.readInt();
            this.img6 = in.readString();
            this.img6_status = in.readInt();
            this.video = in.readString();
            this.mark = in.readString();
            this.shop_sub_id = in.readInt();
            this.permit_num = in.readString();
            this.permit_name = in.readString();
            this.permit_address = in.readString();
            this.server_id = in.readString();
        }

        /**
         * Used by the platform to rebuild AuthInfoData from a parcel and to allocate arrays of it.
         */
        public static final Creator<AuthInfoData> CREATOR = new Creator<AuthInfoData>() {
            @Override
            public AuthInfoData createFromParcel(Parcel source) {
                return new AuthInfoData(source);
            }

            @Override
            public AuthInfoData[] newArray(int size) {
                return new AuthInfoData[size];
            }
        };
    }
}
