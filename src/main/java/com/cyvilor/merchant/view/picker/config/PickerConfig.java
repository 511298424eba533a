/*
 * Holds the settings PickerHelper and the adapters read, as public mutable fields a caller fills
 * before passing the config to TimePickerDialog.newInstance. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. Each WheelCalendar
 * is rebuilt from its milliseconds, so its split fields are recomputed in the default time zone
 * when it is read.
 */
package com.cyvilor.merchant.view.picker.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;

/**
 * Settings of a time picker: shown wheels, range, start value, wheel text size (sp) and colours,
 * and the unit after each number. Parcelable so it can travel in fragment arguments; the
 * calendars travel as their milliseconds.
 */
public class PickerConfig implements Parcelable {

    /**
     * writeToParcel calls name() on this value, so it must be set before parcelling. PickerHelper
     * treats null as ALL.
     */
    public Type mType = Type.ALL;
    public boolean cyclic = true;

    /**
     * A calendar of 0 milliseconds leaves that end of the range open.
     */
    public WheelCalendar mMinCalendar = new WheelCalendar(0);
    public WheelCalendar mMaxCalendar = new WheelCalendar(0);
    /**
     * Taken when the config object is created, not when the picker opens.
     */
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());

    public int mWheelTVSize = 16;
    public int mWheelTVNormalColor = Color.GRAY;
    public int mWheelTVSelectorColor = Color.BLACK;

    /**
     * Unit strings appended after each number on the matching wheel. Empty shows bare numbers, and
     * NumericAdapter turns null into empty.
     */
    public String mYear = "";
    public String mMonth = "";
    public String mDay = "";
    public String mHour = "";
    public String mMinute = "";

    public PickerConfig() {
    }

    protected PickerConfig(Parcel in) {
        // valueOf needs the exact name writeToParcel wrote, and every read below must stay in the
        // same order as the writes.
        mType = Type.valueOf(in.readString());
        cyclic = in.readByte() != 0;
        mMinCalendar = new WheelCalendar(in.readLong());
        mMaxCalendar = new WheelCalendar(in.readLong());
        mCurrentCalendar = new WheelCalendar(in.readLong());
        mWheelTVSize = in.readInt();
        mWheelTVNormalColor = in.readInt();
        mWheelTVSelectorColor = in.readInt();
        mYear = in.readString();
        mMonth = in.readString();
        mDay = in.readString();
        mHour = in.readString();
        mMinute = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType.name());
        // The boolean travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (cyclic ? 1 : 0));
        dest.writeLong(mMinCalendar.milliSeconds);
        dest.writeLong(mMaxCalendar.milliSeconds);
        dest.writeLong(mCurrentCalendar.milliSeconds);
        dest.writeInt(mWheelTVSize);
        dest.writeInt(mWheelTVNormalColor);
        dest.writeInt(mWheelTVSelectorColor);
        dest.writeString(mYear);
        dest.writeString(mMonth);
        dest.writeString(mDay);
        dest.writeString(mHour);
        dest.writeString(mMinute);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickerConfig> CREATOR = new Creator<PickerConfig>() {
        @Override
        public PickerConfig createFromParcel(Parcel in) {
            return new PickerConfig(in);
        }

        @Override
        public PickerConfig[] newArray(int size) {
            return new PickerConfig[size];
        }
    };
}
