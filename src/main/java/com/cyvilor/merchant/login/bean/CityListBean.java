/*
 * A response wrapper whose payload is a list of CityData. Each CityData holds an id, a name and a
 * select flag, all three carried through a parcel. The constructor passes the parcel straight to
 * BaseBean.
 */
package com.cyvilor.merchant.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class CityListBean extends BaseBean<List<CityListBean.CityData>> {


    protected CityListBean(Parcel in) {
        super(in);
    }

    /**
     * select is written as one byte, 1 or 0, and any non-zero byte reads back as true. The read
     * order id, name, select must match writeToParcel.
     */
    public static class CityData implements Parcelable{
        public String id;
        public String name;
        public boolean select;
        protected CityData(Parcel in) {
            id = in.readString();
            name = in.readString();
            select = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeByte((byte) (select ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Both Creator overrides delegate to the public helpers below, which build one item from
         * the parcel or an empty array of the given size.
         */
        public static final Creator<CityData> CREATOR = new Creator<CityData>() {
            @Override
            public CityData createFromParcel(Parcel in) {
                return readFromParcel(in);
            }

            @Override
            public CityData[] newArray(int size) {
                return newArrayOf(size);
            }

            public CityData readFromParcel(Parcel in) {
                return new CityData(in);
            }

            public CityData[] newArrayOf(int size) {
                return new CityData[size];
            }
        };
    }
}
