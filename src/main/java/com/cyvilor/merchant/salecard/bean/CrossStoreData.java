/*
 * One selectable store entry used by JoinStoreAdapter. It holds store identity and display fields
 * plus clickState, which the adapter reads when binding and sets when its checkbox is tapped. It
 * is Parcelable so lists of entries can move between components, with the constructor reading
 * fields in the order writeToParcel writes them.
 */
package com.cyvilor.merchant.salecard.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CrossStoreData implements Parcelable {

    public String id;

    public String shop_name;

    public String address;

    public int auth_type;

    public String wx_id; // 微信号

    public String logo_img; // logo

    public int shop_status;

    /**
     * Whether the store's checkbox is ticked. JoinStoreAdapter accesses it by row index.
     */
    public boolean clickState;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets five fields only, so address stays null and auth_type and shop_status stay 0.
     */
    public CrossStoreData(String id, String shop_name,String wx_id,String logo_img,boolean clickState) {
        this.id = id;
        this.shop_name = shop_name;
        this.wx_id = wx_id;
        this.logo_img = logo_img;
        this.clickState = clickState;

    }

    /**
     * Reads in writeToParcel's order, including the two int fields that the field constructor
     * leaves at 0.
     */
    public CrossStoreData(Parcel in) {
        id = in.readString();
        shop_name = in.readString();
        address = in.readString();
        auth_type = in.readInt();
        wx_id = in.readString();
        logo_img = in.readString();
        shop_status = in.readInt();
        // The boolean travels as one byte: 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        clickState = in.readByte() != 0;
    }

    public static final Creator<CrossStoreData> CREATOR = new Creator<CrossStoreData>() {
        @Override
        public CrossStoreData createFromParcel(Parcel in) {
            return new CrossStoreData(in);
        }

        @Override
        public CrossStoreData[] newArray(int size) {
            return new CrossStoreData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(shop_name);
        dest.writeString(address);
        dest.writeInt(auth_type);
        dest.writeString(wx_id);
        dest.writeString(logo_img);
        dest.writeInt(shop_status);
        dest.writeByte((byte) (clickState ?1 : 0));
    }
}
