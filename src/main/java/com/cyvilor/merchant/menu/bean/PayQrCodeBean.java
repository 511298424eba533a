/*
 * Holds a QR-code payment result (image address, order number and amount) inside the BaseBean
 * wrapper and makes it parcelable. PayQrCodeData writes its three fields in a fixed order, and its
 * parcel constructor reads them back in that same order.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class PayQrCodeBean extends BaseBean<PayQrCodeBean.PayQrCodeData> {

    protected PayQrCodeBean(Parcel in) {
        super(in);
    }

    public static class PayQrCodeData implements Parcelable {

        public String imgUrl;

        public  String orderNo;

        public double transAmt;


        /**
         * Reads must mirror writeToParcel exactly: string, string, then double. Reordering either
         * side would shift every later value.
         */
        protected PayQrCodeData(Parcel in) {
            imgUrl = in.readString();
            orderNo = in.readString();
            transAmt = in.readDouble();

        }

        public static final Creator<PayQrCodeData> CREATOR = new Creator<PayQrCodeData>() {
            @Override
            public PayQrCodeData createFromParcel(Parcel in) {
                return new PayQrCodeData(in);
            }

            @Override
            public PayQrCodeData[] newArray(int size) {
                return new PayQrCodeData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgUrl);
            dest.writeString(orderNo);
            dest.writeDouble(transAmt);
        }
    }
}
