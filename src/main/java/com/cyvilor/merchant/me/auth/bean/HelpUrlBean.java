/*
 * Carries a single URL string as the payload of a BaseBean, parcelled as one string.
 */
package com.cyvilor.merchant.me.auth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class HelpUrlBean extends BaseBean<HelpUrlBean.HelpUrlBeanDate> {

    protected HelpUrlBean(Parcel in) {
        super(in);
    }

    public static class HelpUrlBeanDate implements Parcelable {
        public String url;

        /**
         * Reads the one string that writeToParcel writes, so a null url written comes back null.
         */
        protected HelpUrlBeanDate(Parcel in) {
            this.url = in.readString();
        }

        public static final Creator<HelpUrlBeanDate> CREATOR = new Creator<HelpUrlBeanDate>() {
            @Override
            public HelpUrlBeanDate createFromParcel(Parcel source) {
                return new HelpUrlBeanDate(source);
            }

            @Override
            public HelpUrlBeanDate[] newArray(int size) {
                return new HelpUrlBeanDate[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }
    }
}
