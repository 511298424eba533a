/*
 * Describes one queried order, with its number, creation time, price, payment type and several
 * amounts, wrapped in BaseBean and passed between components as a Parcel. QueryOrderData exposes
 * public fields and offers a no-argument constructor for building an instance without a parcel.
 * Its parcel constructor and writeToParcel must stay in lockstep over all eight fields.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class QueryOrderBean extends BaseBean<QueryOrderBean.QueryOrderData> {

    protected QueryOrderBean(Parcel in) {
        super(in);
    }

    public static class QueryOrderData implements Parcelable{
        public String orderNo;

        public String createtime;

        public double pay_price;

        public int pay_type;

        public String pay_type_name;// 支付名称

        /**
         * Only pay_price is numeric; this amount and the two below are kept as strings and are
         * written and read with string calls.
         */
        public String youpin_discount_amount; //优品优惠金额

        public String youpin_amount; //优品实付金额

        public String youpin_shop_amount; //商户预计收入

        /**
         * The read sequence is string, string, double, int, then four strings, matching
         * writeToParcel; any mismatch would misread the rest of the parcel.
         */
        protected QueryOrderData(Parcel in) {
            this.orderNo = in.readString();
            this.createtime = in.readString();
            this.pay_price = in.readDouble();
            this.pay_type = in.readInt();
            this.pay_type_name = in.readString();
            this.youpin_discount_amount = in.readString();
            this.youpin_amount = in.readString();
            this.youpin_shop_amount = in.readString();
        }

        public QueryOrderData() {
        }

        public static final Creator<QueryOrderData> CREATOR = new Creator<QueryOrderData>() {
            @Override
            public QueryOrderData createFromParcel(Parcel in) {
                return new QueryOrderData(in);
            }

            @Override
            public QueryOrderData[] newArray(int size) {
                return new QueryOrderData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderNo);
            dest.writeString(this.createtime);
            dest.writeDouble(this.pay_price);
            dest.writeInt(this.pay_type);
            dest.writeString(this.pay_type_name);
            dest.writeString(this.youpin_discount_amount);
            dest.writeString(this.youpin_amount);
            dest.writeString(this.youpin_shop_amount);
        }
    }



}
