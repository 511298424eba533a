/*
 * Holds transaction-notice records in BaseBean's data slot. DataBean wraps a list of UserInfoBean
 * records, each carrying ids, amounts, store and cashier-point names, a pay type, a finish time,
 * an expand flag and an attach string. DataBean parcels the list with writeTypedList and rebuilds
 * it with createTypedArrayList and UserInfoBean.CREATOR, so no class name is written for each
 * element. Each record writes its thirteen fields in a fixed order, and its Parcel constructor
 * reads them back in that order.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class TransactionNoticeBean extends BaseBean<TransactionNoticeBean.DataBean> {
    public static class DataBean implements Parcelable {
        /**
         * Refers to the nested TransactionNoticeBean.DataBean.UserInfoBean, not to the same-named
         * classes in other beans.
         */
        private List<UserInfoBean> user_info;

        public List<UserInfoBean> getUser_info() {
            return user_info;
        }

        public void setUser_info(List<UserInfoBean> user_info) {
            this.user_info = user_info;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the element count followed by each record's fields, with no class names. A
            // null list is written as a count of -1.
            dest.writeTypedList(user_info);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Reads the count and builds each element with UserInfoBean.CREATOR. The -1 count
            // written for a null list gives null rather than an empty list.
            this.user_info = in.createTypedArrayList(UserInfoBean.CREATOR);
        }

        /**
         * Rebuilds a DataBean by reading the typed list of records through the Parcel constructor.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class UserInfoBean implements Parcelable {
            /**
             * id : 重要标示，可用来获取详情
             * pay_price : 支付金额
             * obtain_price : 实收金额
             * rebate_price : 返现金额
             * shop_sub_id : 实际创建门店ID
             * paycode : 支付码
             * pay_type : 支付方式
             * finishtime : 完成时间
             * shop_sub_name : 门店名
             * code_name : 收款点名称
             * tip_price : 小费
             * isShow : 是否展开（true 展开；false 不展开）
             */


            private String id;
            /**
             * All amounts are doubles and finishtime is a long here. So these records can hold
             * fractional rebates and tips and a finish time wider than an int.
             */
            private double pay_price;
            private double obtain_price;
            private double rebate_price;
            private String shop_sub_id;
            private String paycode;
            private int pay_type;
            private long finishtime;
            private String shop_sub_name;
            private String code_name;
            private double tip_price;
            private boolean isShow;
            /**
             * Extra string carried with each record. It is the last value written and read, after
             * the isShow byte.
             */
            private String attach;

            public void setAttach(String attach) {
                this.attach = attach;
            }

            public String getAttach() {
                return attach;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public double getPay_price() {
                return pay_price;
            }

            public void setPay_price(double pay_price) {
                this.pay_price = pay_price;
            }

            public double getObtain_price() {
                return obtain_price;
            }

            public void setObtain_price(double obtain_price) {
                this.obtain_price = obtain_price;
            }

            public double getRebate_price() {
                return rebate_price;
            }

            public void setRebate_price(double rebate_price) {
                this.rebate_price = rebate_price;
            }

            public String getShop_sub_id() {
                return shop_sub_id;
            }

            public void setShop_sub_id(String shop_sub_id) {
                this.shop_sub_id = shop_sub_id;
            }

            public String getPaycode() {
                return paycode;
            }

            public void setPaycode(String paycode) {
                this.paycode = paycode;
            }

            public int getPay_type() {
                return pay_type;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public long getFinishtime() {
                return finishtime;
            }

            public void setFinishtime(long finishtime) {
                this.finishtime = finishtime;
            }

            public String getShop_sub_name() {
                return shop_sub_name;
            }

            public void setShop_sub_name(String shop_sub_name) {
                this.shop_sub_name = shop_sub_name;
            }

            public String getCode_name() {
                return code_name;
            }

            public void setCode_name(String code_name) {
                this.code_name = code_name;
            }

            public double getTip_price() {
                return tip_price;
            }

            public void setTip_price(double tip_price) {
                this.tip_price = tip_price;
            }

            public boolean isIsShow() {
                return isShow;
            }

            public void setIsShow(boolean isShow) {
                this.isShow = isShow;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeDouble(this.pay_price);
                dest.writeDouble(this.obtain_price);
                dest.writeDouble(this.rebate_price);
                dest.writeString(this.shop_sub_id);
                dest.writeString(this.paycode);
                dest.writeInt(this.pay_type);
                dest.writeLong(this.finishtime);
                dest.writeString(this.shop_sub_name);
                dest.writeString(this.code_name);
                dest.writeDouble(this.tip_price);
                dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
                dest.writeString(this.attach);
            }

            /**
             * No-argument constructor for building a record with setters before parcelling it.
             */
            public UserInfoBean() {
            }

            /**
             * Reads with the same calls and in the same order as writeToParcel: readDouble for the
             * four amounts, readLong for finishtime, a byte for isShow (non-zero means true), then
             * attach.
             */
            protected UserInfoBean(Parcel in) {
                this.id = in.readString();
                this.pay_price = in.readDouble();
                this.obtain_price = in.readDouble();
                this.rebate_price = in.readDouble();
                this.shop_sub_id = in.readString();
                this.paycode = in.readString();
                this.pay_type = in.readInt();
                this.finishtime = in.readLong();
                this.shop_sub_name = in.readString();
                this.code_name = in.readString();
                this.tip_price = in.readDouble();
                this.isShow = in.readByte() != 0;
                this.attach = in.readString();
            }

            /**
             * DataBean passes this field to createTypedArrayList by name, so renaming or removing
             * it stops the list from being rebuilt.
             */
            public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
                @Override
                public UserInfoBean createFromParcel(Parcel source) {
                    return new UserInfoBean(source);
                }

                @Override
                public UserInfoBean[] newArray(int size) {
                    return new UserInfoBean[size];
                }
            };
        }
    }

    /**
     * Passes the parcel entirely to BaseBean's Parcel constructor and reads nothing itself.
     */
    protected TransactionNoticeBean(Parcel in) {
        super(in);
    }

}
