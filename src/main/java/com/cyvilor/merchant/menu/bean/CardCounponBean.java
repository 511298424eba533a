/*
 * Wraps a single int status in BaseBean so it can be parcelled. CardCounponData exposes the value
 * through a getter and setter. Its Parcel constructor and writeToParcel each handle exactly one
 * int, so they stay symmetric.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class CardCounponBean extends BaseBean<CardCounponBean.CardCounponData> {

    protected CardCounponBean(Parcel in) {
        super(in);
    }

    public static class CardCounponData implements Parcelable {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        /**
         * Leaves status at 0, which is also what a default instance carries through a parcel.
         */
        public CardCounponData() {
        }
        /**
         * Reads the one int that writeToParcel writes; any field added later must be written and
         * read in the same position.
         */
        protected CardCounponData(Parcel in) {
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CardCounponData> CREATOR = new Creator<CardCounponData>() {
            @Override
            public CardCounponData createFromParcel(Parcel in) {
                return new CardCounponData(in);
            }

            @Override
            public CardCounponData[] newArray(int size) {
                return new CardCounponData[size];
            }
        };
    }

}
