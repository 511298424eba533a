/*
 * Response wrapper whose data is a list of BannerData; everything about the envelope, including
 * parceling, comes from BaseBean.
 */
package com.cyvilor.merchant.home.bean;

import android.os.Parcel;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * @discription: 首页Banner列表
 */

public class BannerBean extends BaseBean<List<BannerBean.BannerData>> {

    protected BannerBean(Parcel in) {
        super(in);
    }

    /**
     * One banner: src is the image address (a missing "http://" is added when shown), link the
     * page opened on a tap, empty for banners that open nothing.
     */
    public static class BannerData {
        public String src;
        public String link;
    }
}
