/*
 * Wraps a list of UserInfoBean.UserData.StoreData records in BaseBean so they can be parcelled.
 * CashierData writes the list with writeTypedList and rebuilds it with createTypedArrayList using
 * StoreData.CREATOR, so that element type must keep a matching CREATOR.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.home.bean.UserInfoBean;

import java.util.List;

public class CashierPointBean extends BaseBean<CashierPointBean.CashierData> {

    protected CashierPointBean(Parcel in) {
        super(in);
    }

    public static class CashierData implements Parcelable {
        public List<UserInfoBean.UserData.StoreData> store;

        protected CashierData(Parcel in) {
            // writeTypedList stores no class names, so the element type comes only from the
            // CREATOR passed here. A list written as null comes back as null, not as an empty
            // list.
            store = in.createTypedArrayList(UserInfoBean.UserData.StoreData.CREATOR);
        }

        public static final Creator<CashierData> CREATOR = new Creator<CashierData>() {
            @Override
            public CashierData createFromParcel(Parcel in) {
                return new CashierData(in);
            }

            @Override
            public CashierData[] newArray(int size) {
                return new CashierData[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(store);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
