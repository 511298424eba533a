/*
 * Holds a transaction listing payload as nested Parcelable types, so the whole tree can be written
 * to and rebuilt from a Parcel. The outer bean passes its Parcel to BaseBean, typed over
 * TransactionListData. That class flattens its summary block, its order list, its per-day list and
 * its daysum totals. Each nested type reads its fields back in exactly the order its writeToParcel
 * emits them, and that pairing is the only thing keeping a round trip intact. Every amount and
 * count here is a String, so any arithmetic must parse it first.
 */
package com.cyvilor.merchant.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class TransactionListBean extends BaseBean<TransactionListBean.TransactionListData> {


    /**
     * All reading is left to BaseBean; this class adds no fields of its own.
     */
    protected TransactionListBean(Parcel in) {
        super(in);
    }

    /**
     * Root payload. Its parcel order is count, order, daycount, daysum, which differs from the
     * declaration order. A new field must go at the same position in both the constructor and
     * writeToParcel.
     */
    public static class TransactionListData implements Parcelable{
        public CountData count;
        public FilterContent daysum;
        public List<DayCount> daycount;
        public List<OrderData> order;

        protected TransactionListData(Parcel in) {
            // readParcelable needs a class loader that can find CountData; a null written by
            // writeParcelable reads back as null.
            count = in.readParcelable(CountData.class.getClassLoader());
            // createTypedArrayList pairs with writeTypedList: a null list is written as length -1
            // and comes back null, and an empty list comes back empty.
            order = in.createTypedArrayList(OrderData.CREATOR);
            daycount = in.createTypedArrayList(DayCount.CREATOR);
            // Read last because writeToParcel writes it last; moving this line alone would hand
            // daysum the bytes of another field.
            daysum = in.readParcelable(FilterContent.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(count, flags);
            dest.writeTypedList(order);
            dest.writeTypedList(daycount);
            dest.writeParcelable(daysum, flags);
        }

        /**
         * Zero means no file descriptors are carried, and the same holds for every nested type
         * below.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The framework looks up this static field to rebuild instances, so it must stay public,
         * static, final and named CREATOR.
         */
        public static final Creator<TransactionListData> CREATOR = new Creator<TransactionListData>() {
            @Override
            public TransactionListData createFromParcel(Parcel in) {
                return new TransactionListData(in);
            }

            @Override
            public TransactionListData[] newArray(int size) {
                return new TransactionListData[size];
            }
        };

        /**
         * Two string totals used for daysum, read and written as total_number then total_amount.
         */
        public static class FilterContent implements Parcelable {

            public String total_number;
            public String total_amount;

            /**
             * Protected and the only constructor, so outside this package and subclasses,
             * instances come from CREATOR.
             */
            protected FilterContent(Parcel in) {
                total_number = in.readString();
                total_amount = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(total_number);
                dest.writeString(total_amount);
            }

            public static final Creator<FilterContent> CREATOR = new Creator<FilterContent>() {
                @Override
                public FilterContent createFromParcel(Parcel in) {
                    return new FilterContent(in);
                }

                @Override
                public FilterContent[] newArray(int size) {
                    return new FilterContent[size];
                }
            };
        }

        /**
         * One order row. Apart from isChecked, which travels as a single byte, every field is a
         * String.
         */
        public static class OrderData implements Parcelable{
            public String id;
            public String code_name;
            public String shop_name;
            public String price;
            public String rebate;
            public String fuwu;
            public String createtime;
            public String pay_type;
            public String obtain;
            public boolean isChecked;
            public String cashier_name;
            public String attach;
            public String cash_price;

            /**
             * Thirteen reads in the exact order of writeToParcel. Adding a field to one side but
             * not the other shifts every later value into the wrong field.
             */
            protected OrderData(Parcel in) {
                id = in.readString();
                code_name = in.readString();
                shop_name = in.readString();
                price = in.readString();
                rebate = in.readString();
                fuwu = in.readString();
                createtime = in.readString();
                pay_type = in.readString();
                obtain = in.readString();
                // Any nonzero byte reads as true. writeToParcel only emits 1 or 0, so true goes
                // out as 1 and 1 != 0 brings back true.
                isChecked = in.readByte() != 0;
                cashier_name = in.readString();
                attach = in.readString();
                cash_price = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(code_name);
                dest.writeString(shop_name);
                dest.writeString(price);
                dest.writeString(rebate);
                dest.writeString(fuwu);
                dest.writeString(createtime);
                dest.writeString(pay_type);
                dest.writeString(obtain);
                // Parcel has no boolean writer used here, so the flag is packed into one byte.
                dest.writeByte((byte) (isChecked ? 1 : 0));
                dest.writeString(cashier_name);
                dest.writeString(attach);
                dest.writeString(cash_price);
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
        }

        /**
         * Entry of the daycount list, parcelled as day, total_number, total_amount.
         */
        public static class DayCount implements Parcelable {

            public String day;
            public String total_number;
            public String total_amount;

            /**
             * Three string reads matching the three writes in writeToParcel.
             */
            protected DayCount(Parcel in) {
                day = in.readString();
                total_number = in.readString();
                total_amount = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(day);
                dest.writeString(total_number);
                dest.writeString(total_amount);
            }

            public static final Creator<DayCount> CREATOR = new Creator<DayCount>() {
                @Override
                public DayCount createFromParcel(Parcel in) {
                    return new DayCount(in);
                }

                @Override
                public DayCount[] newArray(int size) {
                    return new DayCount[size];
                }
            };
        }

        /**
         * Summary block for count. Unlike the other nested types, it also has a public no-argument
         * constructor, so code can make an instance without a Parcel.
         */
        public static class CountData implements Parcelable{
            public String day_amount;
            public String day_total;
            public String day_obtain;
            public String day_rebate;
            public String day_price;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(day_amount);
                dest.writeString(day_total);
                dest.writeString(day_obtain);
                dest.writeString(day_rebate);
                dest.writeString(day_price);
            }

            /**
             * Leaves all five fields null.
             */
            public CountData() {
            }

            /**
             * Reads the five strings in the same order writeToParcel writes them, from day_amount
             * through day_price.
             */
            protected CountData(Parcel in) {
                day_amount = in.readString();
                day_total = in.readString();
                day_obtain = in.readString();
                day_rebate = in.readString();
                day_price = in.readString();
            }

            public static final Creator<CountData> CREATOR = new Creator<CountData>() {
                @Override
                public CountData createFromParcel(Parcel in) {
                    return new CountData(in);
                }

                @Override
                public CountData[] newArray(int size) {
                    return new CountData[size];
                }
            };
        }
    }
}
