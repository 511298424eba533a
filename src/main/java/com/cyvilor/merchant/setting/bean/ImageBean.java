/*
 * Server response whose payload is an ImageData holding one image string. ImageData has no public
 * constructor; here its instances come from a Parcel through CREATOR, which reads back the single
 * string that writeToParcel writes.
 */
package com.cyvilor.merchant.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class ImageBean extends BaseBean<ImageBean.ImageData> {

    protected ImageBean(Parcel in) {
        super(in);
    }


    public static class ImageData implements Parcelable {

        public String img;

        protected ImageData(Parcel in) {
            img = in.readString();
        }

        public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
            @Override
            public ImageData createFromParcel(Parcel in) {
                return new ImageData(in);
            }

            @Override
            public ImageData[] newArray(int size) {
                return new ImageData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img);
        }
    }
}
