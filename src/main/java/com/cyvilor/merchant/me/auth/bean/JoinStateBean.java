/*
 * Wraps one int, meng_status, as a BaseBean payload that can be passed through a Parcel.
 */
package com.cyvilor.merchant.me.auth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class JoinStateBean extends BaseBean<JoinStateBean.JoinStateData> {

    protected JoinStateBean(Parcel in) {
        super(in);
    }

    public static class JoinStateData implements Parcelable {
        public int meng_status;

        protected JoinStateData(Parcel in) {
            // This single readInt matches the single writeInt in writeToParcel, so the object
            // takes exactly four bytes in the parcel.
            this.meng_status = in.readInt();
        }

        public static final Creator<JoinStateData> CREATOR = new Creator<JoinStateData>() {
            @Override
            public JoinStateData createFromParcel(Parcel source) {
                return new JoinStateData(source);
            }

            @Override
            public JoinStateData[] newArray(int size) {
                return new JoinStateData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.meng_status);
        }
    }
}
