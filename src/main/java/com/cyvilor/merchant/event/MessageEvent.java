/*
 * A Parcelable with no state. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance rebuilt through CREATOR is just a new empty object.
 */
package com.cyvilor.merchant.event;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageEvent implements Parcelable {

    public MessageEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads no bytes, to match the empty writeToParcel. Any field added here must be written and
     * read in the same order.
     */
    protected MessageEvent(Parcel in) {
    }

    public static final Parcelable.Creator<MessageEvent> CREATOR = new Parcelable.Creator<MessageEvent>() {
        @Override
        public MessageEvent createFromParcel(Parcel source) {
            return new MessageEvent(source);
        }

        @Override
        public MessageEvent[] newArray(int size) {
            return new MessageEvent[size];
        }
    };
}
