/*
 * Carries seven string values (pay type, filter, order price, fee, store sub id, cashier point id,
 * cashier id) between Android components by implementing Parcelable. Callers fill it through the
 * no-argument constructor and setters, and the system rebuilds it through CREATOR, which calls the
 * Parcel constructor. That constructor and writeToParcel must handle the same fields in the same
 * order, because a Parcel stores values by position and keeps no field names.
 */
package com.cyvilor.merchant.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagWhightBean implements Parcelable {
    /**
     * All values are held as strings, including price and fee, so this class does no numeric
     * conversion of its own.
     */
    String backPay_type;
    String back_filter;
    String backOrder_price;
    String backFee;
    String backShop_sub_id;
    String shopName;
    String backCode_id;
    String backCashier_id;

    public TagWhightBean() {
    }

    public String getBack_filter() {
        return back_filter;
    }

    public void setBack_filter(String back_filter) {
        this.back_filter = back_filter;
    }

    public String getBackPay_type() {
        return backPay_type;
    }

    public void setBackPay_type(String backPay_type) {
        this.backPay_type = backPay_type;
    }

    public String getBackOrder_price() {
        return backOrder_price;
    }

    public void setBackOrder_price(String backOrder_price) {
        this.backOrder_price = backOrder_price;
    }

    public String getBackFee() {
        return backFee;
    }

    public void setBackFee(String backFee) {
        this.backFee = backFee;
    }

    public String getBackShop_sub_id() {
        return backShop_sub_id;
    }

    public void setBackShop_sub_id(String backShop_sub_id) {
        this.backShop_sub_id = backShop_sub_id;
    }

    public String getBackCode_id() {
        return backCode_id;
    }

    public void setBackCode_id(String backCode_id) {
        this.backCode_id = backCode_id;
    }

    public String getBackCashier_id() {
        return backCashier_id;
    }

    public void setBackCashier_id(String backCashier_id) {
        this.backCashier_id = backCashier_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads seven strings in the order writeToParcel wrote them. Inserting a field in one method
     * but not the other would shift every later value into the wrong field.
     */
    protected TagWhightBean(Parcel in) {
        backPay_type = in.readString();
        back_filter = in.readString();
        backOrder_price = in.readString();
        backFee = in.readString();
        backShop_sub_id = in.readString();
        backCode_id = in.readString();
        backCashier_id = in.readString();
    }

    public static final Creator<TagWhightBean> CREATOR = new Creator<TagWhightBean>() {
        @Override
        public TagWhightBean createFromParcel(Parcel source) {
            return new TagWhightBean(source);
        }

        @Override
        public TagWhightBean[] newArray(int size) {
            return new TagWhightBean[size];
        }
    };

    /**
     * Writes the seven strings in the order the Parcel constructor reads them back. A null field
     * is written as a null string and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backPay_type);
        dest.writeString(back_filter);
        dest.writeString(backOrder_price);
        dest.writeString(backFee);
        dest.writeString(backShop_sub_id);
        dest.writeString(backCode_id);
        dest.writeString(backCashier_id);
    }
}
