/*
 * Holds a list of transaction records in BaseBean's data slot. DataBean wraps a list of
 * UserInfoBean, and each of those is a payment record with amounts, store and cashier-point names,
 * a pay type, a finish time and an expand flag for display. DataBean parcels its list with
 * writeList and readList, which tag each element with its type and class name. Each UserInfoBean
 * writes its twelve fields in a fixed order that its Parcel constructor reads back. Records are
 * built with the public no-argument constructors and setters, or rebuilt from a Parcel through
 * CREATOR.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TradingNewsBean extends BaseBean<TradingNewsBean.DataBean> {
    public static class DataBean implements Parcelable {
        /**
         * This UserInfoBean resolves to the nested TradingNewsBean.DataBean.UserInfoBean, because
         * this file imports no other class of that name.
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
            // writeList writes each element as a tagged value that includes its class name. This
            // takes more space than a typed list, but it lets readList rebuild elements by looking
            // up their class.
            dest.writeList(this.user_info);
        }

        public DataBean() {
        }

        /**
         * Starts from a new ArrayList because readList appends into the list it is given.
         * UserInfoBean's class loader is passed so the class names stored by writeList can be
         * resolved.
         */
        protected DataBean(Parcel in) {
            this.user_info = new ArrayList<UserInfoBean>();
            in.readList(this.user_info, UserInfoBean.class.getClassLoader());
        }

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
             * isShow : app标示是否展开(false不展开，true展开)
             */
            private String id;
            /**
             * Here rebate_price, tip_price and finishtime are ints, while pay_price and
             * obtain_price are doubles. The parcel methods write and read each field with the
             * matching int or double call.
             */
            private double pay_price;
            private double obtain_price;
            private int rebate_price;
            private String shop_sub_id;
            private String paycode;
            private int pay_type;
            private int finishtime;
            private String shop_sub_name;
            private String code_name;
            private int tip_price;
            private boolean isShow;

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

            public int getRebate_price() {
                return rebate_price;
            }

            public void setRebate_price(int rebate_price) {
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

            public int getFinishtime() {
                return finishtime;
            }

            public void setFinishtime(int finishtime) {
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

            public int getTip_price() {
                return tip_price;
            }

            public void setTip_price(int tip_price) {
                this.tip_price = tip_price;
            }

            /**
             * Getter for isShow; its name adds an is prefix to the field name.
             */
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
                dest.writeInt(this.rebate_price);
                dest.writeString(this.shop_sub_id);
                dest.writeString(this.paycode);
                dest.writeInt(this.pay_type);
                dest.writeInt(this.finishtime);
                dest.writeString(this.shop_sub_name);
                dest.writeString(this.code_name);
                dest.writeInt(this.tip_price);
                dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
            }

            public UserInfoBean() {
            }

            /**
             * Reads the fields in the same order and with the same primitive widths as
             * writeToParcel. Any non-zero byte reads back as true.
             */
            protected UserInfoBean(Parcel in) {
                this.id = in.readString();
                this.pay_price = in.readDouble();
                this.obtain_price = in.readDouble();
                this.rebate_price = in.readInt();
                this.shop_sub_id = in.readString();
                this.paycode = in.readString();
                this.pay_type = in.readInt();
                this.finishtime = in.readInt();
                this.shop_sub_name = in.readString();
                this.code_name = in.readString();
                this.tip_price = in.readInt();
                this.isShow = in.readByte() != 0;
            }

            /**
             * readList finds this field by reflection from the class name that writeList stored.
             * It must therefore stay public, static and named CREATOR.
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
     * Hands the parcel entirely to BaseBean's Parcel constructor.
     */
    protected TradingNewsBean(Parcel in) {
        super(in);
    }

}
