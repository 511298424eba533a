/*
 * Wraps a list of stores inside BaseBean and makes it parcelable. StoreListData writes the list
 * with writeTypedList and rebuilds it through StoreInfo.CREATOR. StoreInfo writes its eight fields
 * in the same order that its parcel constructor reads them.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class StoreListBean extends BaseBean<StoreListBean.StoreListData> {

    protected StoreListBean(Parcel in) {
        super(in);
    }

    public static class StoreListData implements Parcelable {
        public List<StoreInfo> store;

        protected StoreListData(Parcel in) {
            // createTypedArrayList restores a null list as null, so store can be null after
            // unparcelling, not only empty.
            store = in.createTypedArrayList(StoreInfo.CREATOR);
        }

        public static final Creator<StoreListData> CREATOR = new Creator<StoreListData>() {
            @Override
            public StoreListData createFromParcel(Parcel in) {
                return new StoreListData(in);
            }

            @Override
            public StoreListData[] newArray(int size) {
                return new StoreListData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(store);
        }

        public static class StoreInfo implements Parcelable {
            public String id;//商户账单id",
            public String shop_name;//商户名称",
            public String address;//商户地址",
            public int auth_type;//1个体户 2企业",
            public String wx_id;//微盟商户id",
            public String logo_img;//商户logo",
            public int shop_status;//0待审核，1已通过，2，待激活  3未通过","
            /**
             * meng_status is a string code while shop_status is an int, and each is written and
             * read with the matching string or int call.
             */
            public String meng_status;//激活状态，0待激活 1已激活",

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(shop_name);
                dest.writeString(address);
                dest.writeInt(auth_type);
                dest.writeString(wx_id);
                dest.writeString(logo_img);
                dest.writeInt(shop_status);
                dest.writeString(meng_status);
            }

            /**
             * The no-argument constructor lets code build a StoreInfo directly, without a parcel;
             * its fields then start as null or zero.
             */
            public StoreInfo() {

            }

            /**
             * The field order is string, string, string, int, string, string, int, string,
             * mirroring writeToParcel above; the two int slots must stay aligned.
             */
            protected StoreInfo(Parcel in) {
                id = in.readString();
                shop_name = in.readString();
                address = in.readString();
                auth_type = in.readInt();
                wx_id = in.readString();
                logo_img = in.readString();
                shop_status = in.readInt();
                meng_status = in.readString();
            }

            public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
                @Override
                public StoreInfo createFromParcel(Parcel in) {
                    return new StoreInfo(in);
                }

                @Override
                public StoreInfo[] newArray(int size) {
                    return new StoreInfo[size];
                }
            };

        }
    }
}
