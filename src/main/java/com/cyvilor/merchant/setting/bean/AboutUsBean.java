/*
 * Server response whose payload is a single string, restored from a Parcel by the base bean.
 */
package com.cyvilor.merchant.setting.bean;

import android.os.Parcel;

import com.cyvilor.merchant.base.BaseBean;

public class AboutUsBean extends BaseBean<String> {
    protected AboutUsBean(Parcel in) {
        super(in);
    }

}
