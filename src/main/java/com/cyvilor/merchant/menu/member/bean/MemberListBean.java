/*
 * Parcelable model for the paged member list response; each MemberItem carries the openid passed
 * on click, a display name, an avatar URL, an integer total and a double average, which
 * MemberAdapter renders as one row.
 */
package com.cyvilor.merchant.menu.member.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class MemberListBean extends BaseBean<List<MemberListBean.MemberItem>> {
    protected MemberListBean(Parcel in) {
        super(in);
    }

    public static class MemberItem implements Parcelable {
        public String openid;
        public String username;
        public String headimgurl;
        public int total;
        public double aver;

        /**
         * Reads three strings, then the int, then the double, mirroring writeToParcel; a different
         * order would misread the binary data.
         */
        protected MemberItem(Parcel in) {
            openid = in.readString();
            username = in.readString();
            headimgurl = in.readString();
            total = in.readInt();
            aver = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(openid);
            dest.writeString(username);
            dest.writeString(headimgurl);
            dest.writeInt(total);
            dest.writeDouble(aver);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel finds this field by the name CREATOR to rebuild each MemberItem.
         */
        public static final Creator<MemberItem> CREATOR = new Creator<MemberItem>() {
            @Override
            public MemberItem createFromParcel(Parcel in) {
                return new MemberItem(in);
            }

            @Override
            public MemberItem[] newArray(int size) {
                return new MemberItem[size];
            }
        };
    }
}
