/*
 * Response wrapper with an untyped Object payload, whose Parcel constructor hands all restoration
 * to BaseBean.
 */
package com.cyvilor.merchant.salecard.bean;

import android.os.Parcel;

import com.cyvilor.merchant.base.BaseBean;

public class JoinStoreBean extends BaseBean<Object> {

    protected JoinStoreBean(Parcel in) {
        super(in);
    }
}
