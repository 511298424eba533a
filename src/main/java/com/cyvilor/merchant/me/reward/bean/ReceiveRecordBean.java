/*
 * Parcelable response bean whose BaseBean payload is a list of ReceiveRecordData entries, one per
 * received red-packet record. Each entry is flattened by writeToParcel and rebuilt by the Parcel
 * constructor, which handle the nine fields in exactly the same sequence.
 */
package com.cyvilor.merchant.me.reward.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * 通红包记录bean
 */

public class ReceiveRecordBean extends BaseBean<List<ReceiveRecordBean.ReceiveRecordData>> {

    protected ReceiveRecordBean(Parcel in) {
        super(in);
    }

    public static class ReceiveRecordData implements Parcelable {
        public String id;//主键
        public double price;//价格（卡片价格）
        public String uid;//用户id
        public String createtime;//接收时间
        public int status;//状态 0：待提现 1：已提现 -1：红包已领完
        public String send_listid;//记录id
        public String out_trade_no;//订单号
        public String mch_billno;//红包领取号
        public int confirm_status;//领取结果


        /**
         * Reads the fields in the order writeToParcel writes them: strings, price as a double, and
         * status and confirm_status as ints. Adding or reordering a field means changing both
         * methods together, or every later value is read from the wrong position.
         */
        protected ReceiveRecordData(Parcel in) {
            id = in.readString();
            price = in.readDouble();
            uid = in.readString();
            createtime = in.readString();
            status = in.readInt();
            send_listid = in.readString();
            out_trade_no = in.readString();
            mch_billno = in.readString();
            confirm_status = in.readInt();
        }


        /**
         * Parcelable requires this; it lets Android rebuild single entries and typed arrays when
         * the list is unparceled.
         */
        public static final Creator<ReceiveRecordData> CREATOR = new Creator<ReceiveRecordData>() {
            @Override
            public ReceiveRecordData createFromParcel(Parcel source) {
                return new ReceiveRecordData(source);
            }

            @Override
            public ReceiveRecordData[] newArray(int size) {
                return new ReceiveRecordData[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because no entry holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeDouble(price);
            dest.writeString(uid);
            dest.writeString(createtime);
            dest.writeInt(status);
            dest.writeString(send_listid);
            dest.writeString(out_trade_no);
            dest.writeString(mch_billno);
            dest.writeInt(confirm_status);
        }
    }
}
