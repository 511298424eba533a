/*
 * Parcelable response bean whose BaseBean payload is a list of RewardRecordData reward-history
 * entries. Each entry links a user, a sharer and an order with the amounts involved and a type of
 * 1 or 2. Entries are flattened by writeToParcel and rebuilt by the Parcel constructor in one
 * shared field order.
 */
package com.cyvilor.merchant.me.reward.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * 奖励记录 bean
 */

public class RewardRecordBean extends BaseBean<List<RewardRecordBean.RewardRecordData>> {

    protected RewardRecordBean(Parcel in) {
        super(in);
    }

    public static class RewardRecordData implements Parcelable {

        public String id;
        public String uid;
        public String suid;//分享人id
        public String sub_auth_id;//院长id
        public String oid;
        public double pay_price;//消费金额
        public double red_packet_price;//价格
        public String createtime;
        public int type;//类型 1：分享 2：业绩


        /**
         * Must mirror writeToParcel exactly: five strings, the two amounts as doubles, createtime,
         * then type as an int. Changing one method without the other shifts every later field.
         */
        protected RewardRecordData(Parcel in) {
            id = in.readString();
            uid = in.readString();
            suid = in.readString();
            sub_auth_id = in.readString();
            oid = in.readString();
            pay_price = in.readDouble();
            red_packet_price = in.readDouble();
            createtime = in.readString();
            type = in.readInt();
        }

        /**
         * Lets Android recreate entries, and arrays of them, when the BaseBean list is read back
         * from a Parcel.
         */
        public static final Creator<RewardRecordData> CREATOR = new Creator<RewardRecordData>() {
            @Override
            public RewardRecordData createFromParcel(Parcel source) {
                return new RewardRecordData(source);
            }

            @Override
            public RewardRecordData[] newArray(int size) {
                return new RewardRecordData[size];
            }
        };

        /**
         * No file descriptors are parceled, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(uid);
            dest.writeString(suid);
            dest.writeString(sub_auth_id);
            dest.writeString(oid);
            dest.writeDouble(pay_price);
            dest.writeDouble(red_packet_price);
            dest.writeString(createtime);
            dest.writeInt(type);
        }
    }
}
