/*
 * Describes a login response whose payload, LoginData, carries session values such as uid, sid,
 * token and expiry, plus server URLs, several status codes and a nested BusinessStaus holding an
 * auth status. A LoginData can be built empty with its public no-argument constructor and filled
 * field by field, or rebuilt from a parcel through CREATOR.
 */
package com.cyvilor.merchant.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class LoginBean extends BaseBean<LoginBean.LoginData>{

    protected LoginBean(Parcel in) {
        super(in);
    }

    /**
     * Parcel order on both sides: uid, sid, token, expired, mobile, url, upload_url, send_type,
     * pjname, role, websocket_server, check_status, business_status, video_status.
     */
    public static class LoginData implements Parcelable{
        public String uid;
        public String sid;
        public String token;
        public long expired;
        public String mobile;
        public String url;
        public String upload_url;
        public int send_type;
        public String pjname;
        public String role;
        public String websocket_server;
        public int check_status;
        public BusinessStaus business_status;
        public int video_status;

        /**
         * Leaves every field at its default: null for strings and business_status, 0 for the ints
         * and the long.
         */
        public LoginData() {
        }

        protected LoginData(Parcel in) {
            uid = in.readString();
            sid = in.readString();
            token = in.readString();
            // expired uses a long on both sides; reading it as an int would misalign every field
            // after it.
            expired = in.readLong();
            mobile = in.readString();
            url = in.readString();
            upload_url = in.readString();
            send_type = in.readInt();
            pjname = in.readString();
            role = in.readString();
            websocket_server = in.readString();
            check_status = in.readInt();
            // readParcelable returns null when writeParcelable stored a null business_status, so
            // callers check it before reading user_auth_status.
            business_status = in.readParcelable(BusinessStaus.class.getClassLoader());
            video_status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(sid);
            dest.writeString(token);
            dest.writeLong(expired);
            dest.writeString(mobile);
            dest.writeString(url);
            dest.writeString(upload_url);
            dest.writeInt(send_type);
            dest.writeString(pjname);
            dest.writeString(role);
            dest.writeString(websocket_server);
            dest.writeInt(check_status);
            // writeParcelable records the class name before the contents, which lets the reader
            // locate BusinessStaus.CREATOR.
            dest.writeParcelable(business_status, flags);
            dest.writeInt(video_status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Both overrides forward to public helpers, one building a LoginData from the parcel, the
         * other an array of the requested size with null slots.
         */
        public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
            @Override
            public LoginData createFromParcel(Parcel in) {
                return readFromParcel(in);
            }

            @Override
            public LoginData[] newArray(int size) {
                return newArrayOf(size);
            }

            public LoginData readFromParcel(Parcel in) {
                return new LoginData(in);
            }

            public LoginData[] newArrayOf(int size) {
                return new LoginData[size];
            }
        };

        /**
         * Its only field, user_auth_status, is the whole of its parcel data.
         */
        public static class BusinessStaus implements Parcelable{
            public int user_auth_status;

            protected BusinessStaus(Parcel in) {
                user_auth_status = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(user_auth_status);
            }

            /**
             * Looked up by readParcelable in LoginData through BusinessStaus's class loader.
             */
            public static final Creator<BusinessStaus> CREATOR = new Creator<BusinessStaus>() {
                @Override
                public BusinessStaus createFromParcel(Parcel in) {
                    return readFromParcel(in);
                }

                @Override
                public BusinessStaus[] newArray(int size) {
                    return newArrayOf(size);
                }

                public BusinessStaus readFromParcel(Parcel in) {
                    return new BusinessStaus(in);
                }

                public BusinessStaus[] newArrayOf(int size) {
                    return new BusinessStaus[size];
                }
            };
        }
    }
}
