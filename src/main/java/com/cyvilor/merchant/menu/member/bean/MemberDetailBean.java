/*
 * Parcelable model for a member detail response whose payload is a list of detail records. Each
 * record carries seven strings and one double, and the Parcel constructor reads them in exactly
 * the order writeToParcel writes them.
 */
package com.cyvilor.merchant.menu.member.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class MemberDetailBean extends BaseBean<List<MemberDetailBean.DetailData>> {
    protected MemberDetailBean(Parcel in) {
        super(in);
    }

    public static class DetailData implements Parcelable {
        public String openid;
        public String username;
        public String headimgurl;
        public String createtime;
        public String finishtime;
        /**
         * total and amount are kept as strings here, unlike the int total in MemberListBean's
         * items.
         */
        public String total;
        public String amount;
        public double aver;

        /**
         * Seven of the eight fields are strings, so a reorder would not fail but would silently
         * exchange values; aver must stay last on both sides.
         */
        protected DetailData(Parcel in) {
            openid = in.readString();
            username = in.readString();
            headimgurl = in.readString();
            createtime = in.readString();
            finishtime = in.readString();
            total = in.readString();
            amount = in.readString();
            aver = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(openid);
            dest.writeString(username);
            dest.writeString(headimgurl);
            dest.writeString(createtime);
            dest.writeString(finishtime);
            dest.writeString(total);
            dest.writeString(amount);
            dest.writeDouble(aver);
        }

        /**
         * Lets Parcel readers such as createTypedArrayList rebuild each DetailData.
         */
        public static final Creator<DetailData> CREATOR = new Creator<DetailData>() {
            @Override
            public DetailData createFromParcel(Parcel in) {
                return new DetailData(in);
            }

            @Override
            public DetailData[] newArray(int size) {
                return new DetailData[size];
            }
        };
    }
}
