/*
 * Typed reply of the alliance audit list: BaseBean carries an ArrayList of SubmitAuditData, one
 * per store. Each record holds ids, the store name and the audit status, all as Strings, with
 * read-only getters.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;

import com.cyvilor.merchant.base.BaseBean;

import java.util.ArrayList;

/**
 * Reply of /user/getmengshoplist: the stores submitted for alliance audit with their audit status.
 */
public class SubmitAuditBean extends BaseBean<ArrayList<SubmitAuditBean.SubmitAuditData>> {

    protected SubmitAuditBean(Parcel in) {
        super(in);
    }

    public static class SubmitAuditData {
        /**
         * Record id; sub_id is the store's own id, and the two are kept apart.
         */
        private String id;
        private String sub_id;
        private String shop_name;
        /**
         * Numeric string; the adapters parse it.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getSub_id() {
            return sub_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getStatus() {
            return status;
        }
    }
}
