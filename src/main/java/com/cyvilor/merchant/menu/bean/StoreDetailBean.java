/*
 * Wraps the details of a single store (name, address, entry type, status, service phone, business
 * hours, logo and id) in a BaseBean envelope and makes them parcelable. StoreDetailData holds one
 * StoreDetailInfo and parcels it through writeParcelable and readParcelable. StoreDetailInfo
 * writes its nine fields in a fixed order that its parcel constructor reads back.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class StoreDetailBean extends BaseBean<StoreDetailBean.StoreDetailData> {

    protected StoreDetailBean(Parcel in) {
        super(in);
    }

    public static class StoreDetailData implements Parcelable {
        public StoreDetailInfo store;

        protected StoreDetailData(Parcel in) {
            // The class loader of StoreDetailInfo is supplied so the nested class recorded by
            // writeParcelable can be found; a null store round-trips as null.
            store = in.readParcelable(StoreDetailInfo.class.getClassLoader());
        }

        public static final Creator<StoreDetailData> CREATOR = new Creator<StoreDetailData>() {
            @Override
            public StoreDetailData createFromParcel(Parcel in) {
                return new StoreDetailData(in);
            }

            @Override
            public StoreDetailData[] newArray(int size) {
                return new StoreDetailData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(store, flags);
        }

        public static class StoreDetailInfo implements Parcelable {
            public String shop_name;//store.shop_name，"商户名称"
            public String address;// store.address，"商户地址"
            /**
             * auth_type and shop_status are integer codes whose meanings are listed in the
             * comments; the code passes them through without checking their range.
             */
            public int auth_type;// store.auth_type，"入驻类型，1个体户 2企业"
            public int shop_status;// store.shop_status，"商户状态，0待审核，1已通过，2，待激活  3未通过"
            public String wx_id;// store.wx_id，"微盟商户id"
            public String service_phone;// store.service_phone，"服务商电话"
            public String shop_time;// store.shop_time，"经营时间"
            public String logo_img;// store.logo_img， 商户logo
            public String id;
            /**
             * Reads two strings, two ints, then five strings, matching writeToParcel. id is last
             * on both sides, so a new field added anywhere must go in the same position on each
             * side.
             */
            protected StoreDetailInfo(Parcel in) {
                shop_name = in.readString();
                address = in.readString();
                auth_type = in.readInt();
                shop_status = in.readInt();
                wx_id = in.readString();
                service_phone = in.readString();
                shop_time = in.readString();
                logo_img = in.readString();
                id = in.readString();
            }

            public static final Creator<StoreDetailInfo> CREATOR = new Creator<StoreDetailInfo>() {
                @Override
                public StoreDetailInfo createFromParcel(Parcel in) {
                    return new StoreDetailInfo(in);
                }

                @Override
                public StoreDetailInfo[] newArray(int size) {
                    return new StoreDetailInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(shop_name);
                dest.writeString(address);
                dest.writeInt(auth_type);
                dest.writeInt(shop_status);
                dest.writeString(wx_id);
                dest.writeString(service_phone);
                dest.writeString(shop_time);
                dest.writeString(logo_img);
                dest.writeString(id);
            }
        }
    }
}
