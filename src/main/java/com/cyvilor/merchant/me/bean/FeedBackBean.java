/*
 * Response wrapper whose payload carries a single private string, f_id, which is reached through
 * its getter and setter and parcelled as one string.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

/**
 * @package com.cyvilor.merchant.me.bean
 * @description：提交意见建议成功返回
 */
public class FeedBackBean extends BaseBean<FeedBackBean.DataBean> {
    protected FeedBackBean(Parcel in) {
        super(in);
    }

    public static class DataBean implements Parcelable {
        private String f_id;

        public String getF_id() {
            return f_id;
        }

        public void setF_id(String f_id) {
            this.f_id = f_id;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // f_id is the only field, so the parcel holds just this one string; a null f_id is
            // written and read back as null.
            dest.writeString(f_id);
        }

        /**
         * Lets the payload be created empty, leaving f_id null until setF_id is called.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            f_id = in.readString();
        }
    }
}
