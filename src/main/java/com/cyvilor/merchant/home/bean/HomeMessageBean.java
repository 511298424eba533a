/*
 * Wraps a list of HomeMessageData records in a BaseBean and lets each record travel through an
 * Android Parcel. A record comes either from the Parcel constructor via CREATOR, or from the
 * four-argument constructor, which fills only type, bank_card_id, createtime and content. Reading
 * and writing share one field sequence that differs from the declaration order.
 */
package com.cyvilor.merchant.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * @discription: 银行审核消息
 */

public class HomeMessageBean extends BaseBean<List<HomeMessageBean.HomeMessageData>> {

    /**
     * All reading of the wrapper, including its list payload, is left to BaseBean's Parcel
     * constructor.
     */
    protected HomeMessageBean(Parcel in) {
        super(in);
    }

    public static class HomeMessageData implements Parcelable{
        public String id;  //记录ID

        public String uid; //用户Id

        public String bank_card_id;  //银行卡ID

        public int type; //消息类型

        public int status;

        public long createtime; //  记录生成时间

        public String content;   //消息内容

        /**
         * Builds a record locally. id and uid stay null and status stays 0, and those defaults are
         * what writeToParcel later sends.
         */
        public HomeMessageData(int type,String bank_card_id,long createtime,String content){
            this.type = type;
            this.content = content;
            this.createtime = createtime ;
            this.bank_card_id = bank_card_id;
        }


        /**
         * Reads id, uid, type, content, status, createtime, bank_card_id, which is not the
         * declaration order. writeToParcel uses the same sequence, so the two must always change
         * together.
         */
        protected HomeMessageData(Parcel in) {
            this.id = in.readString();
            this.uid = in.readString();
            this.type = in.readInt();
            this.content = in.readString();
            this.status = in.readInt();
            this.createtime = in.readLong();
            this.bank_card_id = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.uid);
            dest.writeInt(this.type);
            dest.writeString(this.content);
            dest.writeInt(this.status);
            dest.writeLong(this.createtime);
            dest.writeString(this.bank_card_id);
        }

        /**
         * Rebuilds one record per call. newArray sizes typed arrays of records.
         */
        public static final Creator<HomeMessageData> CREATOR =
                new Creator<HomeMessageData>() {
                    public HomeMessageData createFromParcel(Parcel in) {
                        return new HomeMessageData(in);
                    }

                    public HomeMessageData[] newArray(int size) {
                        return new HomeMessageData[size];
                    }

                };
    }
}
