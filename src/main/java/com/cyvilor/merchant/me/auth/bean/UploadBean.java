/*
 * Holds the server_id returned for an upload as a BaseBean payload, parcelled as a single string.
 */
package com.cyvilor.merchant.me.auth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class UploadBean extends BaseBean<UploadBean.UploadBeanData> {

    protected UploadBean(Parcel in) {
        super(in);
    }

    public static class UploadBeanData implements Parcelable {
        public String server_id;

        /**
         * Reads back the one string written by writeToParcel. This is the only constructor in the
         * class, so new instances here come from a Parcel.
         */
        protected UploadBeanData(Parcel in) {
            this.server_id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.server_id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UploadBeanData> CREATOR = new Creator<UploadBeanData>() {
            @Override
            public UploadBeanData createFromParcel(Parcel source) {
                return new UploadBeanData(source);
            }

            @Override
            public UploadBeanData[] newArray(int size) {
                return new UploadBeanData[size];
            }
        };
    }
}
