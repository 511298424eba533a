/*
 * Typed reply for cashier point lists: BaseBean carries a plain list of PointBean, each holding a
 * point's id and name as Strings. Fields missing from the reply stay null.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * Cashier points, as listed by /user/cashiercode (the points of one staff member) and
 * /user/codelist (the points of a store).
 */
public class StaffPointBean extends BaseBean<List<StaffPointBean.PointBean>> {

    protected StaffPointBean(Parcel in) {
        super(in);
    }

    /**
     * The getters keep the reply's snake_case names.
     */
    public static class PointBean {
        private String code_id;
        private String code_name;

        public String getCode_id() {
            return code_id;
        }

        public String getCode_name() {
            return code_name;
        }
    }
}
