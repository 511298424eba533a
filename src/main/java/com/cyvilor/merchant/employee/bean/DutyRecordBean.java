/*
 * Models employee duty records. DutyRecordData carries lastid and lasttime strings plus a list of
 * DutyListData entries, each with shop, user and role ids, work_begin and work_close times, the
 * cashier name, three int counts and three double amounts. Both nested types are Parcelable, so
 * the whole payload can pass through an Android Parcel. Each writeToParcel must keep the same
 * field order and types as its matching protected constructor, and the list is written with
 * writeTypedList and rebuilt with createTypedArrayList using DutyListData.CREATOR.
 */
package com.cyvilor.merchant.employee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * 员工值班记录
 */
public class DutyRecordBean extends BaseBean<DutyRecordBean.DutyRecordData> {

    public static class DutyRecordData implements Parcelable {
        public String lastid;
        public String lasttime;
        public List<DutyListData> data;

        /**
         * One duty entry. Counts are ints and amounts are doubles, so they go through writeInt and
         * writeDouble rather than as strings.
         */
        public static class DutyListData implements Parcelable {
            public String id;
            public String shop_sub_id;
            public String uid;
            public String role_id;
            public String work_begin;
            public String work_close;
            public String cashier_name;
            public int sale_number;
            public int zfb_number;
            public int wx_number;
            public double sale_price;
            public double zfb_price;
            public double wx_price;
            public String shop_name;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Wire order is seven strings, then three ints, then three doubles, with shop_name
                // last; the constructor below mirrors this exactly. A type mismatch on read, for
                // example readInt where a double was written, would shift every later field.
                dest.writeString(this.id);
                dest.writeString(this.shop_sub_id);
                dest.writeString(this.uid);
                dest.writeString(this.role_id);
                dest.writeString(this.work_begin);
                dest.writeString(this.work_close);
                dest.writeString(this.cashier_name);
                dest.writeInt(this.sale_number);
                dest.writeInt(this.zfb_number);
                dest.writeInt(this.wx_number);
                dest.writeDouble(this.sale_price);
                dest.writeDouble(this.zfb_price);
                dest.writeDouble(this.wx_price);
                dest.writeString(this.shop_name);
            }

            /**
             * This is the only constructor shown for this class and it is protected, so outside
             * this package and its subclasses instances come from CREATOR.
             */
            protected DutyListData(Parcel in) {
                this.id = in.readString();
                this.shop_sub_id = in.readString();
                this.uid = in.readString();
                this.role_id = in.readString();
                this.work_begin = in.readString();
                this.work_close = in.readString();
                this.cashier_name = in.readString();
                this.sale_number = in.readInt();
                this.zfb_number = in.readInt();
                this.wx_number = in.readInt();
                this.sale_price = in.readDouble();
                this.zfb_price = in.readDouble();
                this.wx_price = in.readDouble();
                this.shop_name = in.readString();
            }

            public static final Parcelable.Creator<DutyListData> CREATOR = new Parcelable.Creator<DutyListData>() {
                @Override
                public DutyListData createFromParcel(Parcel source) {
                    return new DutyListData(source);
                }

                @Override
                public DutyListData[] newArray(int size) {
                    return new DutyListData[size];
                }
            };

        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list goes first, ahead of lastid and lasttime, even though the fields are
            // declared the other way round; the reader must follow this parcel order. A null list
            // is written as a -1 length and read back as null, not as an empty list.
            dest.writeTypedList(this.data);
            dest.writeString(this.lastid);
            dest.writeString(this.lasttime);
        }

        protected DutyRecordData(Parcel in) {
            this.data = in.createTypedArrayList(DutyListData.CREATOR);
            this.lastid = in.readString();
            this.lasttime = in.readString();
        }

        public static final Creator<DutyRecordData> CREATOR = new Creator<DutyRecordData>() {
            @Override
            public DutyRecordData createFromParcel(Parcel source) {
                return new DutyRecordData(source);
            }

            @Override
            public DutyRecordData[] newArray(int size) {
                return new DutyRecordData[size];
            }
        };
    }

    /**
     * Delegates to BaseBean; the generic argument fixes the payload type to DutyRecordData.
     */
    protected DutyRecordBean(Parcel in) {
        super(in);
    }

}
