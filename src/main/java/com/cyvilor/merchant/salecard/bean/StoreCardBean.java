/*
 * Holds one store's profile as a set of fields and carries it between Android components through a
 * Parcel. StoreCardBean only hands its Parcel to BaseBean, with StoreCardBeanData as the payload
 * type. The nested class does all the field reading and writing. writeToParcel and the Parcel
 * constructor go through the fields in one fixed order that differs from the declaration order, so
 * the two lists must always change together.
 */
package com.cyvilor.merchant.salecard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * Wraps a StoreCardBeanData payload through BaseBean; how super(in) reads the Parcel is decided
 * entirely by BaseBean.
 */
public class StoreCardBean extends BaseBean<StoreCardBean.StoreCardBeanData>{


    protected StoreCardBean(Parcel in) {
        super(in);
    }

    /**
     * Values that look numeric, such as ratios, rates and times, are kept as text. Any field may
     * be null after unparcelling, because writeString and readString carry null through unchanged.
     */
    public static class StoreCardBeanData implements Parcelable {

        public String id;
        public String sub_id;
        public String jf_uid;
        public String service_code;
        public String fr_ratio;
        public String type;
        public String status;
        public String realname;
        public String phone;
        public String wx_id;
        public String shop_name;
        public String address;
        public String area_code;
        public String location;
        public String createtime;
        public String updatetime;
        public String applause_rate;
        public String replies;
        public String business_hours;
        public String cate_id;
        public String logo_photo;
        public String bussiness_photo;
        public String remark;
        public String last_aid;
        public String memcard_status;
        public String memcard_ratio;
        public List<String> head_photo;
        /**
         * The element type is left open; writeList and readArrayList carry whatever element types
         * the Parcel can write, rebuilt with this class's class loader.
         */
        public List<?> res_cate;

        /**
         * Reads the fields in exactly the order writeToParcel writes them, with shop_name,
         * logo_photo, head_photo, location and bussiness_photo coming before realname. Any
         * mismatch would shift every later value into the wrong field.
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
            // createStringArrayList pairs with writeStringList and gives back null when a null
            // list was written.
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
            // Must stay the last read because writeList is the last write; the class loader is
            // used to rebuild any Parcelable or custom elements.
            res_cate = in.readArrayList(StoreCardBeanData.class.getClassLoader());
        }

        /**
         * Android looks this static field up by name to rebuild instances, so it must stay public,
         * static, final and named CREATOR.
         */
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
            // Zero because none of the fields holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // This write order is the contract that the Parcel constructor reads back; a new field
            // must go at the same position in both methods.
            parcel.writeString(id);
            parcel.writeString(sub_id);
            parcel.writeString(jf_uid);
            parcel.writeString(service_code);
            parcel.writeString(fr_ratio);
            parcel.writeString(type);
            parcel.writeString(status);
            parcel.writeString(shop_name);
            parcel.writeString(logo_photo);
            parcel.writeStringList(head_photo);
            parcel.writeString(location);
            parcel.writeString(bussiness_photo);
            parcel.writeString(realname);
            parcel.writeString(phone);
            parcel.writeString(wx_id);
            parcel.writeString(address);
            parcel.writeString(area_code);
            parcel.writeString(createtime);
            parcel.writeString(updatetime);
            parcel.writeString(applause_rate);
            parcel.writeString(replies);
            parcel.writeString(business_hours);
            parcel.writeString(cate_id);
            parcel.writeString(remark);
            parcel.writeString(last_aid);
            parcel.writeString(memcard_status);
            parcel.writeString(memcard_ratio);
            parcel.writeList(res_cate);
        }
    }
}
