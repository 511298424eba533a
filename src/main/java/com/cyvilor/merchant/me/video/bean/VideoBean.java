/*
 * Declares a response bean whose payload, fixed by BaseBean's type parameter, is a list of
 * VideoData items, along with that Parcelable item type. VideoBean's Parcel constructor hands the
 * parcel straight to BaseBean, while VideoData is rebuilt through its CREATOR, which calls the
 * protected Parcel constructor.
 */
package com.cyvilor.merchant.me.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class VideoBean extends BaseBean<List<VideoBean.VideoData>> {
    public static class VideoData implements Parcelable {
        protected VideoData(Parcel in) {
        }

        public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
            @Override
            public VideoData createFromParcel(Parcel in) {
                return new VideoData(in);
            }

            @Override
            public VideoData[] newArray(int size) {
                return new VideoData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    protected VideoBean(Parcel in) {
        super(in);
    }
}
