/*
 * Models a list of code entries, each holding code_id, code_name, last_uid, is_default and
 * shop_sub_id as strings, carried by a BaseBean whose payload type is a List of CodeData. Each
 * CodeData can be flattened into an Android Parcel and rebuilt from it. writeToParcel writes the
 * five strings in a fixed order, the protected Parcel constructor reads them back in that same
 * order, and CREATOR is the hook Parcel uses to rebuild single items or allocate arrays of them.
 */
package com.cyvilor.merchant.employee.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.menu.bean.BaseSelectBean;

import java.util.List;

public class CodeListBean extends BaseBean<List<CodeListBean.CodeData>> {

    public static class CodeData extends BaseSelectBean implements Parcelable {

        private String code_id;
        private String code_name;
        private String last_uid;
        private String is_default;
        private String shop_sub_id;

        public String getCode_id() {
            return code_id;
        }

        public void setCode_id(String code_id) {
            this.code_id = code_id;
        }

        public String getCode_name() {
            return code_name;
        }

        public void setCode_name(String code_name) {
            this.code_name = code_name;
        }

        public String getLast_uid() {
            return last_uid;
        }

        public void setLast_uid(String last_uid) {
            this.last_uid = last_uid;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getShop_sub_id() {
            return shop_sub_id;
        }

        public void setShop_sub_id(String shop_sub_id) {
            this.shop_sub_id = shop_sub_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the wire format: code_id, code_name, last_uid, is_default,
            // shop_sub_id. A null string is written as a null marker and comes back as null.
            dest.writeString(this.code_id);
            dest.writeString(this.code_name);
            dest.writeString(this.last_uid);
            dest.writeString(this.is_default);
            dest.writeString(this.shop_sub_id);
        }

        public CodeData() {
        }

        /**
         * Must read in exactly the order writeToParcel wrote. Every field is a string, so swapping
         * two reads would not fail but would silently put values into the wrong fields.
         */
        protected CodeData(Parcel in) {
            this.code_id = in.readString();
            this.code_name = in.readString();
            this.last_uid = in.readString();
            this.is_default = in.readString();
            this.shop_sub_id = in.readString();
        }

        public static final Creator<CodeData> CREATOR = new Creator<CodeData>() {
            @Override
            public CodeData createFromParcel(Parcel source) {
                return new CodeData(source);
            }

            @Override
            public CodeData[] newArray(int size) {
                return new CodeData[size];
            }
        };
    }

    /**
     * Hands the parcel straight to the BaseBean constructor; no CodeListBean-specific fields are
     * read here.
     */
    protected CodeListBean(Parcel in) {
        super(in);
    }
}
