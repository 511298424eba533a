/*
 * Server response whose payload is a list of VoiceBroadcastData, each made of nine string fields.
 * VoiceBroadcastAdapter shows shop_name, sends suid with each on/off change, and reads onoff with
 * "0" as off and any other value as on.
 */
package com.cyvilor.merchant.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.ArrayList;

public class VoiceBroadcastBean extends BaseBean<ArrayList<VoiceBroadcastBean.VoiceBroadcastData>> {

    protected VoiceBroadcastBean(Parcel in) {
        super(in);
    }

    public static class VoiceBroadcastData implements Parcelable {

        public String suid;
        public String shop_name;
        public String provinces;
        public String auth_type;
        public String address;
        public String wx_id;
        public String logo_img;
        public String server_id;
        public String onoff;

        /**
         * The nine strings are read in the same order writeToParcel writes them. A new field must
         * be added at the same place in both methods, or every field after it is read into the
         * wrong member.
         */
        protected VoiceBroadcastData(Parcel in) {
            suid = in.readString();
            shop_name = in.readString();
            provinces = in.readString();
            auth_type = in.readString();
            address = in.readString();
            wx_id = in.readString();
            logo_img = in.readString();
            server_id = in.readString();
            onoff = in.readString();
        }

        public static final Creator<VoiceBroadcastData> CREATOR = new Creator<VoiceBroadcastData>() {
            @Override
            public VoiceBroadcastData createFromParcel(Parcel in) {
                return new VoiceBroadcastData(in);
            }

            @Override
            public VoiceBroadcastData[] newArray(int size) {
                return new VoiceBroadcastData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(suid);
            dest.writeString(shop_name);
            dest.writeString(provinces);
            dest.writeString(auth_type);
            dest.writeString(address);
            dest.writeString(wx_id);
            dest.writeString(logo_img);
            dest.writeString(server_id);
            dest.writeString(onoff);
        }
    }
}
