/*
 * Fills BaseBean's data slot with UploadImageData, which holds a single verify_id string passed
 * between components through a Parcel.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class UploadImageBean extends BaseBean<UploadImageBean.UploadImageData> {

    /**
     * Passes the parcel to BaseBean's constructor. The verify_id string is handled inside
     * UploadImageData.
     */
    protected UploadImageBean(Parcel in) {
        super(in);
    }

    public static class UploadImageData implements Parcelable {
        public String verify_id;

        /**
         * This is the only constructor, so instances come from a Parcel; it reads back the one
         * string that writeToParcel stores.
         */
        protected UploadImageData(Parcel in) {
            verify_id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(verify_id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UploadImageData> CREATOR = new Creator<UploadImageData>() {
            @Override
            public UploadImageData createFromParcel(Parcel source) {
                return new UploadImageData(source);
            }

            @Override
            public UploadImageData[] newArray(int size) {
                return new UploadImageData[size];
            }
        };
    }
}
