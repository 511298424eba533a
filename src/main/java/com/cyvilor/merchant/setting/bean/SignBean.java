/*
 * Response for quick signing whose payload nests three Parcelable levels. SignData holds a name
 * and a SignInfoData; SignInfoData holds a RateData and a list of strings; RateData holds three
 * lists of Double. Each level writes its fields to a Parcel and reads them back in the same order,
 * writing child objects with writeParcelable and restoring them with the child's class loader.
 * Every class has a public empty constructor, so its fields can be filled in after creation.
 */
package com.cyvilor.merchant.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速签约
 */
public class SignBean extends BaseBean<SignBean.SignData> {
    protected SignBean(Parcel in) {
        super(in);
    }

    public static class SignData implements Parcelable {


        public SignInfoData data;
        public String name;

        public SignData() {
        }

        protected SignData(Parcel in) {
            // Read order mirrors writeToParcel: the nested object first, then the name.
            data = in.readParcelable(SignInfoData.class.getClassLoader());
            name = in.readString();
        }

        public static final Creator<SignData> CREATOR = new Creator<SignData>() {
            @Override
            public SignData createFromParcel(Parcel in) {
                return new SignData(in);
            }

            @Override
            public SignData[] newArray(int size) {
                return new SignData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(data, flags);
            dest.writeString(name);
        }

        public static class SignInfoData implements Parcelable {

            public RateData fc_rate2;
            public List<String> price_lv2;

            public SignInfoData() {
            }

            protected SignInfoData(Parcel in) {
                fc_rate2 = in.readParcelable(RateData.class.getClassLoader());
                // createStringArrayList builds a new list from what writeStringList wrote, in the
                // same position as the write.
                price_lv2 = in.createStringArrayList();
            }

            public static final Creator<SignInfoData> CREATOR = new Creator<SignInfoData>() {
                @Override
                public SignInfoData createFromParcel(Parcel in) {
                    return new SignInfoData(in);
                }

                @Override
                public SignInfoData[] newArray(int size) {
                    return new SignInfoData[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(fc_rate2, flags);
                dest.writeStringList(price_lv2);
            }

            public static class RateData implements Parcelable {

                public List<Double> wx, zfb, ylwk;

                public RateData() {
                }

                /**
                 * Each list is created here before readList fills it, so after reading all three
                 * fields hold lists. They are read in the order wx, zfb, ylwk, which is the order
                 * writeToParcel uses.
                 */
                protected RateData(Parcel in) {
                    wx = new ArrayList<>();
                    in.readList(wx, Double.class.getClassLoader());
                    zfb = new ArrayList<>();
                    in.readList(zfb, Double.class.getClassLoader());
                    ylwk = new ArrayList<>();
                    in.readList(ylwk, Double.class.getClassLoader());
                }

                public static final Creator<RateData> CREATOR = new Creator<RateData>() {
                    @Override
                    public RateData createFromParcel(Parcel in) {
                        return new RateData(in);
                    }

                    @Override
                    public RateData[] newArray(int size) {
                        return new RateData[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Written as generic lists, so each value is stored with its type and restored
                    // through Double's class loader on reading.
                    dest.writeList(wx);
                    dest.writeList(zfb);
                    dest.writeList(ylwk);
                }
            }
        }
    }
}
