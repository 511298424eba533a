/*
 * Models a reconciliation result: a daily summary (OrderCount) plus a list of individual orders
 * (OrderData), wrapped in BaseBean and parcelable as a tree. ReconciliationData writes the order
 * list first and the summary second, and its parcel constructor reads them back in that order even
 * though the fields are declared the other way round. Each nested class writes its own fields and
 * rebuilds them through its CREATOR, so a change to any field list must be made in both the
 * constructor and writeToParcel of that class.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class ReconciliationBean extends BaseBean<ReconciliationBean.ReconciliationData> {
    protected ReconciliationBean(Parcel in) {
        super(in);
    }

    public static class ReconciliationData implements Parcelable {
        public OrderCount count;
        public List<OrderData> order;

        protected ReconciliationData(Parcel in) {
            // The list is read before the summary because writeToParcel writes it first; swapping
            // only these two lines would break unparcelling.
            order = in.createTypedArrayList(OrderData.CREATOR);
            // readParcelable needs a class loader that can find the nested OrderCount class,
            // because writeParcelable records the class name. A null summary comes back as null.
            count = in.readParcelable(OrderCount.class.getClassLoader());
        }

        public static final Creator<ReconciliationData> CREATOR = new Creator<ReconciliationData>() {
            @Override
            public ReconciliationData createFromParcel(Parcel in) {
                return new ReconciliationData(in);
            }

            @Override
            public ReconciliationData[] newArray(int size) {
                return new ReconciliationData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(order);
            dest.writeParcelable(count, flags);
        }

        public static class OrderCount implements Parcelable {
            public double day_amount;//'日营业额',
            public int day_total;//日交易笔数,
            public double day_obtain;//日实收金额,
            public double day_rebate;//日返利金额,
            public double day_price;//日优惠金额

            /**
             * The layout is double, int, then three doubles, mirroring writeToParcel below.
             */
            protected OrderCount(Parcel in) {
                day_amount = in.readDouble();
                day_total = in.readInt();
                day_obtain = in.readDouble();
                day_rebate = in.readDouble();
                day_price = in.readDouble();
            }

            public static final Creator<OrderCount> CREATOR = new Creator<OrderCount>() {
                @Override
                public OrderCount createFromParcel(Parcel in) {
                    return new OrderCount(in);
                }

                @Override
                public OrderCount[] newArray(int size) {
                    return new OrderCount[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(day_amount);
                dest.writeInt(day_total);
                dest.writeDouble(day_obtain);
                dest.writeDouble(day_rebate);
                dest.writeDouble(day_price);
            }
        }

        public static class OrderData implements Parcelable {
            public String id;//账单id
            public String code_name; //二维码标签
            public String shop_name; //商铺名字
            public double price;//订单金额，
            public String rebate;//返利优惠 1-红包返利；  2产品优惠
            public String fuwu;//预计服务费
            public long createtime;//': '交易时间',
            public int pay_type;//'支付方式1微信  2支付宝',
            public double obtain; //实收金额
            /**
             * Carried through the parcel like the other fields, so an unparcelled copy keeps
             * whatever checked state the original had.
             */
            public boolean isChecked;

            protected OrderData(Parcel in) {
                id = in.readString();
                code_name = in.readString();
                shop_name = in.readString();
                price = in.readDouble();
                rebate = in.readString();
                fuwu = in.readString();
                // createtime is a long here, read with readLong to match writeLong, whereas
                // QueryOrderBean and ScanPayBean keep their createtime as a string.
                createtime = in.readLong();
                pay_type = in.readInt();
                obtain = in.readDouble();
                // The flag travels as one byte: writeToParcel sends 1 for true and 0 for false,
                // and any non-zero byte reads back as true.
                isChecked = in.readByte() != 0;
            }

            public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
                @Override
                public OrderData createFromParcel(Parcel in) {
                    return new OrderData(in);
                }

                @Override
                public OrderData[] newArray(int size) {
                    return new OrderData[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(code_name);
                dest.writeString(shop_name);
                dest.writeDouble(price);
                dest.writeString(rebate);
                dest.writeString(fuwu);
                dest.writeLong(createtime);
                dest.writeInt(pay_type);
                dest.writeDouble(obtain);
                dest.writeByte((byte) (isChecked ? 1 : 0));
            }
        }

    }
}
