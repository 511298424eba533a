/*
 * Response wrapper whose payload is a list of feedback records. Each FeedbackHistoryData parcels
 * eleven fields, mixing ints, longs, strings and a list of strings for photo, and reads them back
 * in exactly the order writeToParcel writes them.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * @package com.cyvilor.merchant.me.bean
 * @description：意见反馈历史
 */
public class FeedbackHistoryBean extends BaseBean<List<FeedbackHistoryBean.FeedbackHistoryData>> {

    protected FeedbackHistoryBean(Parcel in) {
        super(in);
    }

    public static class FeedbackHistoryData implements Parcelable {
        public int id;
        public String uid;
        public int type;
        /**
         * photo is a list of strings while shop_photo is a single string; both travel through the
         * Parcel as text only.
         */
        public List<String> photo;
        public long createtime;
        public String phone;
        public String feedback;
        public String server_id;
        public String content;
        public long finishtime;
        public String shop_photo;

        protected FeedbackHistoryData(Parcel in) {
            id = in.readInt();
            uid = in.readString();
            type = in.readInt();
            // createStringArrayList pairs with writeStringList; a null photo list stays null after
            // the round trip rather than turning into an empty list.
            photo = in.createStringArrayList();
            createtime = in.readLong();
            phone = in.readString();
            feedback = in.readString();
            server_id = in.readString();
            content = in.readString();
            // finishtime is read as a long, like createtime; both must keep their long reads so
            // the string fields around them stay aligned.
            finishtime = in.readLong();
            shop_photo = in.readString();
        }

        public static final Creator<FeedbackHistoryData> CREATOR = new Creator<FeedbackHistoryData>() {
            @Override
            public FeedbackHistoryData createFromParcel(Parcel in) {
                return new FeedbackHistoryData(in);
            }

            @Override
            public FeedbackHistoryData[] newArray(int size) {
                return new FeedbackHistoryData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(uid);
            dest.writeInt(type);
            dest.writeStringList(photo);
            dest.writeLong(createtime);
            dest.writeString(phone);
            dest.writeString(feedback);
            dest.writeString(server_id);
            dest.writeString(content);
            dest.writeLong(finishtime);
            dest.writeString(shop_photo);
        }
    }
}
