package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

/**
 * @package com.cyvilor.merchant.me.bean
 * @description：提现返回
 */
public class PayBean extends BaseBean<PayBean.PayData> {
    protected PayBean(Parcel in) {
        super(in);
    }

    /**
     * Payment response payload: error_times after a wrong pay password (an int, so it defaults to 0
     * and is never null), and the paid order's number and time. Only error_times is parcelled.
     */
    public static class PayData implements Parcelable {
        public int error_times;
        public String orderNo;
        public String createtime;

        /**
         * Reads back the single int that writeToParcel wrote.
         */
        protected PayData(Parcel in) {
            error_times = in.readInt();
        }

        public static final Creator<PayData> CREATOR = new Creator<PayData>() {
            @Override
            public PayData createFromParcel(Parcel in) {
                return new PayData(in);
            }

            @Override
            public PayData[] newArray(int size) {
                return new PayData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(error_times);
        }
    }
}
