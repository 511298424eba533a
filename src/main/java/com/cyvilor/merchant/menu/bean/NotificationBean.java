/*
 * Carries a list of notification items inside the generic BaseBean envelope and lets that list
 * travel through an Android Parcel. The outer constructor hands the parcel to the base class.
 * DataBean writes and rebuilds the list as a typed list through the item type's own CREATOR, so
 * the item class decides the byte layout of each entry.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.home.bean.HomeInfoBean;

import java.util.List;

public class NotificationBean extends BaseBean<NotificationBean.DataBean> {

    protected NotificationBean(Parcel in) {
        super(in);
    }


    public static class DataBean implements Parcelable {
        private List<HomeInfoBean.HomeInfoData.NotificationItem> inform;

        public static final Creator<NotificationBean.DataBean> CREATOR = new Creator<NotificationBean.DataBean>() {
            @Override
            public NotificationBean.DataBean createFromParcel(Parcel in) {
                return new NotificationBean.DataBean(in);
            }

            @Override
            public NotificationBean.DataBean[] newArray(int size) {
                return new NotificationBean.DataBean[size];
            }
        };

        /**
         * A null list survives the round trip: writeTypedList marks it as absent and
         * createTypedArrayList then returns null rather than an empty list.
         */
        protected DataBean(Parcel in) {
            inform = in.createTypedArrayList(HomeInfoBean.HomeInfoData.NotificationItem.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(inform);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public List<HomeInfoBean.HomeInfoData.NotificationItem> getInform() {
            return inform;
        }
    }




}
