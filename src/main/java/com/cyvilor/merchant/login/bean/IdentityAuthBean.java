/*
 * Carries identity-verification details as a response payload: an id card value, a real name, a
 * mobile number and three image strings. All six move through a parcel as strings.
 */
package com.cyvilor.merchant.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class IdentityAuthBean extends BaseBean<IdentityAuthBean.IdentityAuthData> {

    protected IdentityAuthBean(Parcel in) {
        super(in);
    }

    public static class IdentityAuthData implements Parcelable{

        public String person_card;
        public String realname;
        public String mobile;
        public String img1;
        public String img2;
        public String img3;

        /**
         * Reads the six strings in the exact order writeToParcel writes them: person_card,
         * realname, mobile, img1, img2, img3. Moving one field on either side shifts every later
         * value.
         */
        protected IdentityAuthData(Parcel in) {
            person_card = in.readString();
            realname = in.readString();
            mobile = in.readString();
            img1 = in.readString();
            img2 = in.readString();
            img3 = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(person_card);
            dest.writeString(realname);
            dest.writeString(mobile);
            dest.writeString(img1);
            dest.writeString(img2);
            dest.writeString(img3);
        }

        /**
         * 0 because the payload holds only strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds IdentityAuthData from a parcel; both overrides forward to the public helpers.
         */
        public static final Creator<IdentityAuthData> CREATOR = new Creator<IdentityAuthData>() {
            @Override
            public IdentityAuthData createFromParcel(Parcel in) {
                return readFromParcel(in);
            }

            @Override
            public IdentityAuthData[] newArray(int size) {
                return newArrayOf(size);
            }

            public IdentityAuthData readFromParcel(Parcel in) {
                return new IdentityAuthData(in);
            }

            public IdentityAuthData[] newArrayOf(int size) {
                return new IdentityAuthData[size];
            }
        };
    }
}
