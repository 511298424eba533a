/*
 * Holds a broadcast's state, result, description, tips and level, and can be written to and
 * rebuilt from a Parcel. The constructor that reads a Parcel takes the fields in the same order
 * writeToParcel writes them.
 */
package com.cyvilor.merchant.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音播报
 */
public class BroadcastData implements Parcelable {

    public int state;
    public int result;
    public String description;
    public String tips;
    public int level;

    public BroadcastData(int state, int result, String description, String tips, int level) {
        this.state = state;
        this.result = result;
        this.description = description;
        this.tips = tips;
        this.level = level;
    }

    protected BroadcastData(Parcel in) {
        state = in.readInt();
        result = in.readInt();
        description = in.readString();
        tips = in.readString();
        level = in.readInt();
    }

    public static final Creator<BroadcastData> CREATOR = new Creator<BroadcastData>() {
        @Override
        public BroadcastData createFromParcel(Parcel in) {
            return new BroadcastData(in);
        }

        @Override
        public BroadcastData[] newArray(int size) {
            return new BroadcastData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: state, result, description, tips,
        // level. Changing one side without the other shifts every later field.
        dest.writeInt(state);
        dest.writeInt(result);
        dest.writeString(description);
        dest.writeString(tips);
        dest.writeInt(level);
    }
}
