/*
 * Response wrapper for cross-store card data. StoreCardBeanData describes one store, with
 * identity, contact, location, photo, hours, rating and membership-card fields, and nests a ResCat
 * holding category names and ids. Both classes parcel their fields by hand and read them in the
 * constructor in the same order writeToParcel writes them. The only constructor shown for each
 * takes a Parcel.
 */
package com.cyvilor.merchant.salecard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class CrossStoreCardBean extends BaseBean<CrossStoreCardBean.StoreCardBeanData> {

    /**
     * Parcel restoration is handed entirely to BaseBean.
     */
    protected CrossStoreCardBean(Parcel in) {
        super(in);
    }

    public static class StoreCardBeanData implements Parcelable {

            public String id;
            public String sub_id;
            public String jf_uid;
            public String service_code;
            public String fr_ratio;
            public String type;
            public String status;
            public String shop_name;
            public String logo_photo;
            /**
             * Written with writeStringList and read with createStringArrayList, so a null list
             * comes back as null and an empty one as empty.
             */
            public List<String> head_photo;
            public String location;
            public String bussiness_photo;
            public String realname;
            public String phone;
            public String wx_id;
            public String address;
            public String area_code;
            public String createtime;
            public String updatetime;
            public String applause_rate;
            public String replies;
            public String business_hours;
            public String cate_id;
            public String remark;
            public String last_aid;
            public String memcard_status;
            public String memcard_ratio;
            /**
             * Nested Parcelable. writeParcelable records its class name before its fields, and a
             * null value comes back as null.
             */
            public ResCat res_cate;

            /**
             * Reads must follow writeToParcel's order exactly. head_photo and res_cate use list
             * and Parcelable readers, not readString.
             */
            protected StoreCardBeanData(Parcel in) {
                id = in.readString();
                sub_id = in.readString();
                jf_uid = in.readString();
                service_code = in.readString();
                fr_ratio = in.readString();
                type = in.readString();
                status = in.readString();
                shop_name = in.readString();
                logo_photo = in.readString();
                head_photo = in.createStringArrayList();
                location = in.readString();
                bussiness_photo = in.readString();
                realname = in.readString();
                phone = in.readString();
                wx_id = in.readString();
                address = in.readString();
                area_code = in.readString();
                createtime = in.readString();
                updatetime = in.readString();
                applause_rate = in.readString();
                replies = in.readString();
                business_hours = in.readString();
                cate_id = in.readString();
                remark = in.readString();
                last_aid = in.readString();
                memcard_status = in.readString();
                memcard_ratio = in.readString();
                // ResCat's class loader lets the framework resolve the class name stored in the
                // parcel and find its CREATOR.
                res_cate = in.readParcelable(ResCat.class.getClassLoader());
            }

            public static final Creator<StoreCardBeanData> CREATOR = new Creator<StoreCardBeanData>() {
                @Override
                public StoreCardBeanData createFromParcel(Parcel in) {
                    return new StoreCardBeanData(in);
                }

                @Override
                public StoreCardBeanData[] newArray(int size) {
                    return new StoreCardBeanData[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Write order must match the Parcel constructor field for field, including
             * head_photo's list format and res_cate's Parcelable format.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(sub_id);
                dest.writeString(jf_uid);
                dest.writeString(service_code);
                dest.writeString(fr_ratio);
                dest.writeString(type);
                dest.writeString(status);
                dest.writeString(shop_name);
                dest.writeString(logo_photo);
                dest.writeStringList(head_photo);
                dest.writeString(location);
                dest.writeString(bussiness_photo);
                dest.writeString(realname);
                dest.writeString(phone);
                dest.writeString(wx_id);
                dest.writeString(address);
                dest.writeString(area_code);
                dest.writeString(createtime);
                dest.writeString(updatetime);
                dest.writeString(applause_rate);
                dest.writeString(replies);
                dest.writeString(business_hours);
                dest.writeString(cate_id);
                dest.writeString(remark);
                dest.writeString(last_aid);
                dest.writeString(memcard_status);
                dest.writeString(memcard_ratio);
                dest.writeParcelable(res_cate, flags);
            }
    }

    /**
     * Category data with two name strings and two ids. t_cate_id is a boxed Integer while
     * f_cate_id is a String.
     */
    public static class ResCat implements Parcelable {
        public String t_c_name;
        public String f_c_name;
        public Integer t_cate_id;
        public String f_cate_id;

        /**
         * Reads in the same order as writeToParcel: two names, the boxed id, then the string id.
         */
        protected ResCat(Parcel in) {
            t_c_name = in.readString();
            f_c_name = in.readString();
            // t_cate_id goes through the parcel as a boxed value, so a missing id comes back as null.
            t_cate_id = (Integer) in.readValue(Integer.class.getClassLoader());
            f_cate_id = in.readString();
        }

        public static final Creator<ResCat> CREATOR = new Creator<ResCat>() {
            @Override
            public ResCat createFromParcel(Parcel in) {
                return new ResCat(in);
            }

            @Override
            public ResCat[] newArray(int size) {
                return new ResCat[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(t_c_name);
            dest.writeString(f_c_name);
            // writeValue prefixes a type tag, so the reader must use readValue rather than
            // readInt.
            dest.writeValue(t_cate_id);
            dest.writeString(f_cate_id);
        }
    }
}
