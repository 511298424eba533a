/*
 * Server response whose payload is a SendTypeData carrying one integer, send_type. The payload
 * writes and reads only that integer through a Parcel, and the public empty constructor leaves
 * send_type at 0 until it is set.
 */
package com.cyvilor.merchant.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class SendTypeBean extends BaseBean<SendTypeBean.SendTypeData> {

    protected SendTypeBean(Parcel in) {
        super(in);
    }

    public static class SendTypeData implements Parcelable {
        public int send_type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(send_type);
        }

        public SendTypeData() {
        }

        protected SendTypeData(Parcel in) {
            send_type = in.readInt();
        }

        public static final Creator<SendTypeData> CREATOR = new Creator<SendTypeData>() {
            @Override
            public SendTypeData createFromParcel(Parcel in) {
                return new SendTypeData(in);
            }

            @Override
            public SendTypeData[] newArray(int size) {
                return new SendTypeData[size];
            }
        };


    }
}
