package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;

import com.cyvilor.merchant.base.BaseBean;

import java.util.ArrayList;

/**
 * Answer of /user/getmengshoplist: the merchant's YouPin (franchise) stores.
 */
public class YPStoreListBean extends BaseBean<ArrayList<YPStoreListBean.YPStoreListData>> {

    protected YPStoreListBean(Parcel in) {
        super(in);
    }

    public static class YPStoreListData {
        public String id;
        public String sub_id;
        public String shop_name;
        public String address;
        public String f_c_name; // category name
        /**
         * "1" approved, "0" awaiting audit, "2" audit failed, "7" not applied.
         */
        public String status;
        public String logo_photo;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
