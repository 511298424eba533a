/*
 * Wraps a list of UnAuthStoreData entries in a BaseBean. Each entry describes one shop's auth type
 * and status, video and video status, shop sub-id and shop status. Writing and reading the parcel
 * run through the fields in the same order, starting with auth_type, which is the reverse of
 * declaration order.
 */
package com.cyvilor.merchant.me.auth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class UnAuthStoreBean extends BaseBean<List<UnAuthStoreBean.UnAuthStoreData>> {

    protected UnAuthStoreBean(Parcel in) {
        super(in);
    }

    public static class UnAuthStoreData implements Parcelable {
        public int shop_status;
        public int shop_sub_id;
        public int video_status;
        public String video;
        /**
         * Unlike the int status fields, this one is a String and goes through writeString and
         * readString.
         */
        public String status;
        public int auth_status;
        public int auth_type;

        protected UnAuthStoreData(Parcel in) {
            // Reads in the reverse of declaration order, which must stay equal to writeToParcel's
            // order.
            this.auth_type = in.readInt();
            this.auth_status = in.readInt();
            this.status = in.readString();
            this.video_status = in.readInt();
            this.video = in.readString();
            this.shop_sub_id = in.readInt();
            this.shop_status = in.readInt();
        }

        public static final Creator<UnAuthStoreData> CREATOR = new Creator<UnAuthStoreData>() {
            @Override
            public UnAuthStoreData createFromParcel(Parcel source) {
                return new UnAuthStoreData(source);
            }

            @Override
            public UnAuthStoreData[] newArray(int size) {
                return new UnAuthStoreData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.auth_type);
            dest.writeInt(this.auth_status);
            dest.writeString(this.status);
            dest.writeInt(this.video_status);
            dest.writeString(this.video);
            dest.writeInt(this.shop_sub_id);
            dest.writeInt(this.shop_status);
        }
    }
}
