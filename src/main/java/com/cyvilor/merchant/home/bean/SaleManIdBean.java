/*
 * Wraps a single SaleManIdDate record in a BaseBean so it can travel through an Android Parcel.
 * The record holds two strings and an int code. Its Parcel constructor and writeToParcel share the
 * order server_name, server_code, concat_name, and CREATOR ties them together for unparceling.
 */
package com.cyvilor.merchant.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

/**
 * @discription: 销售人员id
 */

public class SaleManIdBean extends BaseBean<SaleManIdBean.SaleManIdDate>{


    /**
     * Reading the wrapper and its payload is left entirely to BaseBean.
     */
    protected SaleManIdBean(Parcel in) {
        super(in);
    }

    /**
     * The only declared constructor reads from a Parcel, so in the shown code a record is built
     * only through CREATOR.
     */
    public static class SaleManIdDate implements Parcelable{
        public String server_name;//销售人员的中文名称
        public int server_code;//销售人员的id
        public String concat_name; //绑定客服名称

        /**
         * Reads string, int, string in the same order writeToParcel writes them.
         */
        protected SaleManIdDate(Parcel in) {
            this.server_name = in.readString();
            this.server_code = in.readInt();
            this.concat_name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.server_name);
            dest.writeInt(this.server_code);
            dest.writeString(this.concat_name);
        }

        public static final Creator<SaleManIdDate> CREATOR =
                new Creator<SaleManIdDate>() {
                    public SaleManIdDate createFromParcel(Parcel in) {
                        return new SaleManIdDate(in);
                    }

                    public SaleManIdDate[] newArray(int size) {
                        return new SaleManIdDate[size];
                    }
                } ;
    }
}
