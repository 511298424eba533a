/*
 * Response wrapper whose payload holds one credit card record, CreditCardInfo, inside
 * CreditCardDetailData. The record parcels eight strings, the long createtime and the int status
 * in one fixed order. The outer data writes it with writeParcelable so that readParcelable can
 * rebuild it through the class loader.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

/**
 * @package com.cyvilor.merchant.me.bean
 * @description：绑定信用卡之后返回
 */
public class CreditCardDetailBean extends BaseBean<CreditCardDetailBean.CreditCardDetailData> {

    /**
     * Adds no fields of its own; the whole read is left to the BaseBean constructor.
     */
    protected CreditCardDetailBean(Parcel in) {
        super(in);
    }

    public static class CreditCardDetailData implements Parcelable {
        public CreditCardInfo info;

        public static class CreditCardInfo implements Parcelable {
            public String uid;
            public String bank_name;
            public String bank_jx;
            public String card_no;
            public String mobile;
            public String img;
            /**
             * A long, so it uses readLong and writeLong; reading it with readInt would take only
             * four of its eight bytes and misalign the fields after it.
             */
            public long createtime;
            public int status;
            public String customer_name;
            public String certs_no;

            /**
             * Read order is uid, bank_name, bank_jx, card_no, mobile, img, createtime, status,
             * customer_name, certs_no, the same sequence writeToParcel writes.
             */
            protected CreditCardInfo(Parcel in) {
                uid = in.readString();
                bank_name = in.readString();
                bank_jx = in.readString();
                card_no = in.readString();
                mobile = in.readString();
                img = in.readString();
                createtime = in.readLong();
                status = in.readInt();
                customer_name = in.readString();
                certs_no = in.readString();
            }

            public static final Creator<CreditCardInfo> CREATOR = new Creator<CreditCardInfo>() {
                @Override
                public CreditCardInfo createFromParcel(Parcel in) {
                    return new CreditCardInfo(in);
                }

                @Override
                public CreditCardInfo[] newArray(int size) {
                    return new CreditCardInfo[size];
                }
            };

            /**
             * Returns 0 because only strings and numbers are written, none of which are file
             * descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(uid);
                dest.writeString(bank_name);
                dest.writeString(bank_jx);
                dest.writeString(card_no);
                dest.writeString(mobile);
                dest.writeString(img);
                dest.writeLong(createtime);
                dest.writeInt(status);
                dest.writeString(customer_name);
                dest.writeString(certs_no);
            }
        }

        protected CreditCardDetailData(Parcel in) {
            // If info was written as null, readParcelable returns null here, so info may be null
            // after a round trip.
            info = in.readParcelable(CreditCardInfo.class.getClassLoader());
        }

        public static final Creator<CreditCardDetailData> CREATOR = new Creator<CreditCardDetailData>() {
            @Override
            public CreditCardDetailData createFromParcel(Parcel in) {
                return new CreditCardDetailData(in);
            }

            @Override
            public CreditCardDetailData[] newArray(int size) {
                return new CreditCardDetailData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Passes the caller's flags through to CreditCardInfo.writeToParcel.
            dest.writeParcelable(info, flags);
        }
    }
}
