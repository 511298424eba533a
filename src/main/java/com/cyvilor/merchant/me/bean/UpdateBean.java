/*
 * Typed reply of the update check: BaseBean carries UpdateData, whose public fields are read
 * directly and have no accessors.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;

import com.cyvilor.merchant.base.BaseBean;

/**
 * Reply of /user/update. A true result means a newer version can be downloaded from down.
 */
public class UpdateBean extends BaseBean<UpdateBean.UpdateData> {

    protected UpdateBean(Parcel in) {
        super(in);
    }

    /**
     * Missing text fields stay null; is_force stays 0, which reads as an update that may be
     * skipped.
     */
    public static class UpdateData {
        /**
         * Download address of the new package.
         */
        public String down;
        /**
         * Address of the splash image.
         */
        public String img;
        /**
         * Nonzero when the update may not be skipped.
         */
        public int is_force;
        /**
         * What the new version brings; may be empty.
         */
        public String content;
    }
}
