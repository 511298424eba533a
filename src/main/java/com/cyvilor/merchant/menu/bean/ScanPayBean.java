/*
 * Models the result of a scan payment: top-level order data (number, price, user code, time,
 * payment type, transaction id) and a nested OrderInfo receipt that itself holds a PayType. The
 * three levels form a parcelable tree. Each writeToParcel writes its plain fields and hands the
 * nested object to writeParcelable. Each parcel constructor reads the same fields in the same
 * order before calling readParcelable with the nested class's loader. Changing a field at any
 * level means editing both that level's constructor and its writeToParcel together.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class ScanPayBean extends BaseBean<ScanPayBean.ScanPayData> {

    protected ScanPayBean(Parcel in) {
        super(in);
    }

    public static class ScanPayData implements Parcelable {

        public String orderNo;
        public double price;
        public String user_code;
        public String createtime;
        public int pay_type;
        public String transaction_id;

        public OrderInfo orderInfo;

        /**
         * Six plain fields are read first (string, double, string, string, int, string) before the
         * nested OrderInfo, mirroring writeToParcel.
         */
        protected ScanPayData(Parcel in) {
            orderNo = in.readString();
            price = in.readDouble();
            user_code = in.readString();
            createtime = in.readString();
            pay_type = in.readInt();
            transaction_id = in.readString();

            // Passing OrderInfo's class loader lets the framework resolve the nested class name
            // written by writeParcelable. A null orderInfo is written and read back as null.
            orderInfo = in.readParcelable(OrderInfo.class.getClassLoader());
        }

        public static final Creator<ScanPayData> CREATOR = new Creator<ScanPayData>() {
            @Override
            public ScanPayData createFromParcel(Parcel in) {
                return new ScanPayData(in);
            }

            @Override
            public ScanPayData[] newArray(int size) {
                return new ScanPayData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderNo);
            dest.writeDouble(price);
            dest.writeString(user_code);
            dest.writeString(createtime);
            dest.writeInt(pay_type);
            dest.writeString(transaction_id);

            dest.writeParcelable(orderInfo, flags);
        }

        public static class OrderInfo implements Parcelable {
            public String shopname;// 商户名称
            public String codename;//二维码名称
            /**
             * ScanPayData.price is a double, but the receipt's price and the two amounts below are
             * strings, so they are copied as text with no numeric handling.
             */
            public String price;// 订单价格
            public String time;//订单时间
            public String order;//交易订单
            /**
             * The payment type here is an object with id and name, while ScanPayData keeps a plain
             * int pay_type alongside it.
             */
            public PayType type;
            public String cashier; //收银员
            public String qr_url;   //qr_url
            public String discount_amount;
            public String pay_amount;

            protected OrderInfo(Parcel in) {
                shopname = in.readString();
                codename = in.readString();
                price = in.readString();
                time = in.readString();
                order = in.readString();
                // The nested PayType sits between order and cashier in the byte stream, so it must
                // keep the same position in writeToParcel.
                type = in.readParcelable(PayType.class.getClassLoader());

                cashier = in.readString();
                qr_url = in.readString();
                discount_amount = in.readString();
                pay_amount = in.readString();
            }

            public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
                @Override
                public OrderInfo createFromParcel(Parcel in) {
                    return new OrderInfo(in);
                }

                @Override
                public OrderInfo[] newArray(int size) {
                    return new OrderInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(shopname);
                dest.writeString(codename);
                dest.writeString(price);
                dest.writeString(time);
                dest.writeString(order);
                dest.writeParcelable(type, flags);

                dest.writeString(cashier);
                dest.writeString(qr_url);
                dest.writeString(discount_amount);
                dest.writeString(pay_amount);
            }

            public static class PayType implements Parcelable {
                public String id;
                public String name;

                /**
                 * Reads two strings, id then name, in the order writeToParcel writes them.
                 */
                protected PayType(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                }

                public static final Creator<PayType> CREATOR = new Creator<PayType>() {
                    @Override
                    public PayType createFromParcel(Parcel in) {
                        return new PayType(in);
                    }

                    @Override
                    public PayType[] newArray(int size) {
                        return new PayType[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                }
            }
        }
    }
}
