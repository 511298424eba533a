/*
 * Wraps one store record in BaseBean so it can be passed through an Android Parcel.
 * AuditFailStoreData writes its fields in a fixed order: thirteen strings, then the three int
 * status values, then mark and wx_name. Its Parcel constructor reads them back in exactly that
 * order. CREATOR is the hook the framework calls to rebuild an instance, or an array of them, from
 * a parcel.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class AuditFailStoreBean extends BaseBean<AuditFailStoreBean.AuditFailStoreData> {

    /**
     * Only forwards the parcel to BaseBean; this class declares no fields of its own to read.
     */
    protected AuditFailStoreBean(Parcel in) {
        super(in);
    }

    public static class AuditFailStoreData implements Parcelable {
        public String shop_sub_id,
                logo_img,
                shop_name,
                provinces,
                address,
                wx_id, service_phone,
                shop_time,
                permit_num,
                verify_id,
                img4,
                img5,
                img8;

        /**
         * Unset ints default to 0 and are carried through a parcel as 0, so 0 cannot be told apart
         * from a value that was never set.
         */
        public int img4_status,
                img5_status,
                img8_status;


        public String mark;//平台备注
        public String wx_name;//微信名称


        /**
         * A Parcel stores values without names, so this must read in the same order and with the
         * same types as writeToParcel. Inserting or moving a field on one side only shifts every
         * later value into the wrong field.
         */
        protected AuditFailStoreData(Parcel in) {
            shop_sub_id = in.readString();
            logo_img = in.readString();
            shop_name = in.readString();
            provinces = in.readString();
            address = in.readString();
            wx_id = in.readString();
            service_phone = in.readString();
            shop_time = in.readString();
            permit_num = in.readString();
            verify_id = in.readString();
            img4 = in.readString();
            img5 = in.readString();
            img8 = in.readString();
            img4_status = in.readInt();
            img5_status = in.readInt();
            img8_status = in.readInt();
            // mark and wx_name come after the three ints on both sides; a new field must go at the
            // same position in both methods.
            mark = in.readString();
            wx_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(shop_sub_id);
            dest.writeString(logo_img);
            dest.writeString(shop_name);
            dest.writeString(provinces);
            dest.writeString(address);
            dest.writeString(wx_id);
            dest.writeString(service_phone);
            dest.writeString(shop_time);
            dest.writeString(permit_num);
            dest.writeString(verify_id);
            dest.writeString(img4);
            dest.writeString(img5);
            dest.writeString(img8);
            dest.writeInt(img4_status);
            dest.writeInt(img5_status);
            dest.writeInt(img8_status);
            dest.writeString(mark);
            dest.writeString(wx_name);
        }

        @Override
        public int describeContents() {
            // 0 means none of the parcelled values is a file descriptor.
            return 0;
        }

        /**
         * The framework looks up this static CREATOR to call the Parcel constructor; newArray
         * supplies typed arrays for array reads.
         */
        public static final Creator<AuditFailStoreData> CREATOR = new Creator<AuditFailStoreData>() {
            @Override
            public AuditFailStoreData createFromParcel(Parcel in) {
                return new AuditFailStoreData(in);
            }

            @Override
            public AuditFailStoreData[] newArray(int size) {
                return new AuditFailStoreData[size];
            }
        };
    }
}
