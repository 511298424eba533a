/*
 * Holds one dialog row, a name and whether it is chosen, with getters, setters and a readable
 * toString. It passes through an Android Parcel as a string followed by one byte for the boolean.
 * The Parcel constructor reads those two values back in that order through CREATOR.
 */
package com.cyvilor.merchant.home.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：dialog实体类
 */
@SuppressLint("ParcelCreator")
public class TransactionDialogBean implements Parcelable {
    private String name;
    private boolean isChoice;

    /**
     * Example: name "A" with isChoice true prints TransactionDialogBean{name='A', isChoice=true},
     * and a null name prints as name='null'.
     */
    @Override
    public String toString() {
        return "TransactionDialogBean{" +
                "name='" + name + '\'' +
                ", isChoice=" + isChoice +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoice() {
        return isChoice;
    }

    /**
     * The setter drops the "is" prefix, while the getter keeps it as isChoice().
     */
    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The boolean is packed as a byte, 1 for true and 0 for false, after the name.
        dest.writeByte(this.isChoice ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves name null and isChoice false until the setters run.
     */
    public TransactionDialogBean() {

    }

    protected TransactionDialogBean(Parcel in) {
        this.name = in.readString();
        // Any non-zero byte reads back as true.
        this.isChoice = in.readByte() != 0;
    }

    public static final Creator<TransactionDialogBean> CREATOR = new Creator<TransactionDialogBean>() {
        @Override
        public TransactionDialogBean createFromParcel(Parcel source) {
            return new TransactionDialogBean(source);
        }

        @Override
        public TransactionDialogBean[] newArray(int size) {
            return new TransactionDialogBean[size];
        }
    };
}
