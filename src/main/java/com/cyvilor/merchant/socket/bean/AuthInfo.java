/*
 * Holds eight authentication values and lets them cross Android Parcel boundaries. The public
 * constructor fills all eight fields. writeToParcel and the Parcel constructor then write and read
 * the fields in one fixed sequence, with api_version as the only int. CREATOR lets the framework
 * rebuild instances. No getters are declared, so the values leave an instance only through
 * parceling.
 */
package com.cyvilor.merchant.socket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable {


    /**
     * uid :
     * token :
     * pjname :
     * suid :
     * version :
     * api_version :
     * imei :
     * device_token :
     */

    private String uid;
    private String token;
    private String pjname;
    private String suid;
    private String version;
    private int api_version;
    private String imei;
    private String device_token;

    public AuthInfo(String uid, String token, String pjname, String suid, String version, int api_version, String imei, String device_token) {
        this.uid = uid;
        this.token = token;
        this.pjname = pjname;
        this.suid = suid;
        this.version = version;
        this.api_version = api_version;
        this.imei = imei;
        this.device_token = device_token;
    }

    /**
     * Reads must follow exactly the order that writeToParcel writes. A Parcel stores no field
     * names, so adding or moving a field on one side without the other shifts every later value
     * into the wrong field.
     */
    protected AuthInfo(Parcel in) {
        uid = in.readString();
        token = in.readString();
        pjname = in.readString();
        suid = in.readString();
        version = in.readString();
        api_version = in.readInt();
        imei = in.readString();
        device_token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(token);
        dest.writeString(pjname);
        dest.writeString(suid);
        dest.writeString(version);
        dest.writeInt(api_version);
        dest.writeString(imei);
        dest.writeString(device_token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AuthInfo> CREATOR = new Parcelable.Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel in) {
            return new AuthInfo(in);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };
}
