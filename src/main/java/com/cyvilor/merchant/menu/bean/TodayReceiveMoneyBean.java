/*
 * Holds receipts data in BaseBean's data slot. TodayReceiveMoneyData holds a totals record, a
 * start and end time string, a list of per-payment records and a list of cashier-point entries
 * from UserInfoBean. Every level implements Parcelable so the whole tree can travel through a
 * Parcel. The outer data writes its totals as a nested Parcelable and both lists as typed lists,
 * and each element delegates to its own writeToParcel. Each class's Parcel constructor must read
 * its fields in the order its writeToParcel writes them.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.home.bean.UserInfoBean;

import java.util.List;

public class TodayReceiveMoneyBean extends BaseBean<TodayReceiveMoneyBean.TodayReceiveMoneyData> {
    public static class TodayReceiveMoneyData implements Parcelable {
        /**
         * Totals record. It is parcelled with writeParcelable, which also stores its class name,
         * and is read back with TodayTradeInfo's class loader.
         */
        public TodayTradeInfo user_all;
        public String startTime;
        public String endTime;
        /**
         * Parcelled after code_info even though it is declared before it. The Parcel constructor
         * follows the write order, not this declaration order.
         */
        public List<CashierInfo> user_info;
        public List<UserInfoBean.UserData.StoreData.CashierPointData> code_info;//收银点信息, 用选收银点

        public static class TodayTradeInfo implements Parcelable {
            public String uid;
            /**
             * The amounts are doubles and day_total is an int count. They travel as raw doubles
             * and an int, so parcelling does no rounding.
             */
            public double day_amount;
            public int day_total;
            public double day_obtain;
            public double day_rebate;
            public double day_price;

            /**
             * Reads uid and then the five numeric fields in write order. The int day_total sits
             * between doubles, so reading it as the wrong type would misalign every later value.
             */
            protected TodayTradeInfo(Parcel in) {
                uid = in.readString();
                day_amount = in.readDouble();
                day_total = in.readInt();
                day_obtain = in.readDouble();
                day_rebate = in.readDouble();
                day_price = in.readDouble();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(uid);
                dest.writeDouble(day_amount);
                dest.writeInt(day_total);
                dest.writeDouble(day_obtain);
                dest.writeDouble(day_rebate);
                dest.writeDouble(day_price);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<TodayTradeInfo> CREATOR = new Creator<TodayTradeInfo>() {
                @Override
                public TodayTradeInfo createFromParcel(Parcel source) {
                    return new TodayTradeInfo(source);
                }

                @Override
                public TodayTradeInfo[] newArray(int size) {
                    return new TodayTradeInfo[size];
                }
            };
        }

        public static class CashierInfo implements Parcelable {
            /**
             * id : 流水号
             * pay_price : 支付金额
             * obtain_price : 实收金额
             * rebate_price : 返现金额
             * shop_sub_id : 门店ID
             * paycode : 支付码
             * pay_type : 支付方式
             * finishtime : 时间
             * shop_sub_name : 门店名
             * code_name : 收款点名
             * tip_price : 小费
             * isShow : 给app用，是否展开收银点(false:否 true:是)
             */

            public String id;
            /**
             * Amount types are mixed here: pay_price and obtain_price are doubles, while
             * rebate_price and tip_price are strings. Both timestamps are longs.
             */
            public double pay_price;
            public double obtain_price;
            public String rebate_price;
            public String shop_sub_id;
            public String paycode;
            public int pay_type;
            public long finishtime;
            public long createtime;
            public String shop_sub_name;
            public String code_name;
            public String tip_price;

            /**
             * These are UI state flags. Each is parcelled as one byte, so an expanded or checked
             * row keeps that state when the list passes through a Parcel.
             */
            public boolean isShow;
            public boolean isChecked;

            /**
             * Mirrors writeToParcel field for field. createtime follows finishtime, and the two
             * flag bytes come last; any non-zero byte reads as true.
             */
            protected CashierInfo(Parcel in) {
                id = in.readString();
                pay_price = in.readDouble();
                obtain_price = in.readDouble();
                rebate_price = in.readString();
                shop_sub_id = in.readString();
                paycode = in.readString();
                pay_type = in.readInt();
                finishtime = in.readLong();
                createtime = in.readLong();
                shop_sub_name = in.readString();
                code_name = in.readString();
                tip_price = in.readString();
                isShow = in.readByte() != 0;
                isChecked = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeDouble(pay_price);
                dest.writeDouble(obtain_price);
                dest.writeString(rebate_price);
                dest.writeString(shop_sub_id);
                dest.writeString(paycode);
                dest.writeInt(pay_type);
                dest.writeLong(finishtime);
                dest.writeLong(createtime);
                dest.writeString(shop_sub_name);
                dest.writeString(code_name);
                dest.writeString(tip_price);
                dest.writeByte((byte) (isShow ? 1 : 0));
                dest.writeByte((byte) (isChecked ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<CashierInfo> CREATOR = new Creator<CashierInfo>() {
                @Override
                public CashierInfo createFromParcel(Parcel source) {
                    return new CashierInfo(source);
                }

                @Override
                public CashierInfo[] newArray(int size) {
                    return new CashierInfo[size];
                }
            };
        }

        /**
         * Reads the totals, the two time strings, then code_info before user_info, matching
         * writeToParcel. A list that was written as null comes back as null from
         * createTypedArrayList.
         */
        protected TodayReceiveMoneyData(Parcel in) {
            user_all = in.readParcelable(TodayTradeInfo.class.getClassLoader());
            startTime = in.readString();
            endTime = in.readString();
            code_info = in.createTypedArrayList(UserInfoBean.UserData.StoreData.CashierPointData.CREATOR);
            user_info = in.createTypedArrayList(CashierInfo.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Typed lists store no class name for each element, so the reader must use the CREATOR
            // of the same element type.
            dest.writeParcelable(user_all, flags);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeTypedList(code_info);
            dest.writeTypedList(user_info);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TodayReceiveMoneyData> CREATOR = new Creator<TodayReceiveMoneyData>() {
            @Override
            public TodayReceiveMoneyData createFromParcel(Parcel source) {
                return new TodayReceiveMoneyData(source);
            }

            @Override
            public TodayReceiveMoneyData[] newArray(int size) {
                return new TodayReceiveMoneyData[size];
            }
        };
    }

    /**
     * Passes the parcel straight to BaseBean's Parcel constructor and reads nothing itself.
     */
    protected TodayReceiveMoneyBean(Parcel in) {
        super(in);
    }

}
