/*
 * Models an employee receipt record response as three lists in ReceiveData: store_list of
 * StoreListData code entries, user_info of UserInfoData rows, and daycount of RoleDayCount per-day
 * totals. Each class is Parcelable and pairs writeToParcel with a Parcel constructor that reads
 * the same fields in the same order. ReceiveData writes its three lists one after another with
 * writeTypedList and rebuilds each with its element type's CREATOR. UserInfoData mixes strings,
 * doubles, longs, an int and a boolean, so the Parcel method used for each field must match on
 * both sides.
 */
package com.cyvilor.merchant.employee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.menu.bean.BaseSelectBean;

import java.util.List;

/**
 * 员工收款记录
 */
public class ReceiveRecordBean extends BaseBean<ReceiveRecordBean.ReceiveData> {

    public static class ReceiveData implements Parcelable {
        public List<StoreListData> store_list;
        public List<UserInfoData> user_info;
        public List<RoleDayCount> daycount;

        /**
         * Code entry extending BaseSelectBean; only code_id, shop_sub_id and code_name, in that
         * order, are written to the parcel by this class.
         */
        public static class StoreListData extends BaseSelectBean implements Parcelable {
            public String code_id;
            public String shop_sub_id;
            public String code_name;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.code_id);
                dest.writeString(this.shop_sub_id);
                dest.writeString(this.code_name);
            }

            /**
             * A public no-arg constructor sits alongside the protected Parcel one, so instances
             * can also be built directly with new.
             */
            public StoreListData() {
            }

            protected StoreListData(Parcel in) {
                this.code_id = in.readString();
                this.shop_sub_id = in.readString();
                this.code_name = in.readString();
            }

            public static final Parcelable.Creator<StoreListData> CREATOR = new Parcelable.Creator<StoreListData>() {
                @Override
                public StoreListData createFromParcel(Parcel source) {
                    return new StoreListData(source);
                }

                @Override
                public StoreListData[] newArray(int size) {
                    return new StoreListData[size];
                }
            };
        }


        /**
         * One row of the list. Amounts are doubles except rebate_price, which is a long, and
         * createtime is also a long, so each needs the matching Parcel write and read.
         */
        public static class UserInfoData implements Parcelable {

            public String id;
            public double pay_price;
            public double obtain_price;
            public long rebate_price;
            public String shop_sub_id;
            public String paycode;
            public int pay_type;
            public long createtime;
            public String shop_sub_name;
            public String code_name;
            public double tip_price;
            /**
             * isShow is a plain boolean that is carried through the parcel too, so its value
             * survives the round trip along with the data.
             */
            public boolean isShow;
            public String attach;
            public String cashier_name;
            public double real_price;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Wire order is fixed: id, pay_price, obtain_price, rebate_price, shop_sub_id,
                // paycode, pay_type, createtime, shop_sub_name, code_name, tip_price, isShow,
                // attach, cashier_name, real_price. The constructor must read the same types at
                // the same positions.
                dest.writeString(this.id);
                dest.writeDouble(this.pay_price);
                dest.writeDouble(this.obtain_price);
                dest.writeLong(this.rebate_price);
                dest.writeString(this.shop_sub_id);
                dest.writeString(this.paycode);
                dest.writeInt(this.pay_type);
                dest.writeLong(this.createtime);
                dest.writeString(this.shop_sub_name);
                dest.writeString(this.code_name);
                dest.writeDouble(this.tip_price);
                // isShow is stored as a single byte, with true written as 1 and false as 0.
                dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
                dest.writeString(this.attach);
                dest.writeString(this.cashier_name);
                dest.writeDouble(this.real_price);
            }

            public UserInfoData() {
            }

            protected UserInfoData(Parcel in) {
                this.id = in.readString();
                this.pay_price = in.readDouble();
                this.obtain_price = in.readDouble();
                this.rebate_price = in.readLong();
                this.shop_sub_id = in.readString();
                this.paycode = in.readString();
                this.pay_type = in.readInt();
                this.createtime = in.readLong();
                this.shop_sub_name = in.readString();
                this.code_name = in.readString();
                this.tip_price = in.readDouble();
                // Any nonzero byte reads back as true, so a 1 written above gives true and a 0
                // gives false.
                this.isShow = in.readByte() != 0;
                this.attach = in.readString();
                this.cashier_name = in.readString();
                this.real_price = in.readDouble();
            }

            public static final Parcelable.Creator<UserInfoData> CREATOR = new Parcelable.Creator<UserInfoData>() {
                @Override
                public UserInfoData createFromParcel(Parcel source) {
                    return new UserInfoData(source);
                }

                @Override
                public UserInfoData[] newArray(int size) {
                    return new UserInfoData[size];
                }
            };
        }

        /**
         * Per-day totals made of day, total_number and total_amount, kept as strings.
         */
        public static class RoleDayCount implements Parcelable {

            public String day;
            public String total_number;
            public String total_amount;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.day);
                dest.writeString(this.total_number);
                dest.writeString(this.total_amount);
            }

            protected RoleDayCount(Parcel in) {
                this.day = in.readString();
                this.total_number = in.readString();
                this.total_amount = in.readString();
            }

            public static final Parcelable.Creator<RoleDayCount> CREATOR = new Parcelable.Creator<RoleDayCount>() {
                @Override
                public RoleDayCount createFromParcel(Parcel source) {
                    return new RoleDayCount(source);
                }

                @Override
                public RoleDayCount[] newArray(int size) {
                    return new RoleDayCount[size];
                }
            };
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The three typed lists go back to back, each prefixed with its length (or -1 for
            // null), which is how the reader knows where store_list ends and user_info begins.
            // Reordering these calls without reordering the reads would make one list's CREATOR
            // parse another list's items.
            dest.writeTypedList(this.store_list);
            dest.writeTypedList(this.user_info);
            dest.writeTypedList(this.daycount);
        }

        public ReceiveData() {
        }

        protected ReceiveData(Parcel in) {
            // Reads must follow the write order store_list, user_info, daycount. A list that was
            // null on the writing side comes back as null here.
            this.store_list = in.createTypedArrayList(StoreListData.CREATOR);
            this.user_info = in.createTypedArrayList(UserInfoData.CREATOR);
            this.daycount = in.createTypedArrayList(RoleDayCount.CREATOR);
        }

        public static final Creator<ReceiveData> CREATOR = new Creator<ReceiveData>() {
            @Override
            public ReceiveData createFromParcel(Parcel source) {
                return new ReceiveData(source);
            }

            @Override
            public ReceiveData[] newArray(int size) {
                return new ReceiveData[size];
            }
        };
    }

    /**
     * Passes the parcel on to BaseBean; the generic argument makes ReceiveData the payload type.
     */
    protected ReceiveRecordBean(Parcel in) {
        super(in);
    }

}
