/*
 * Response wrapper for one bank card's details together with the city and province tied to it.
 * BankCardDetailData nests one BankCardInfo and two BankCardCity objects and writes each with
 * writeParcelable. That call records the class name, so readParcelable can rebuild the object with
 * the class loader it is given. Every nested type writes its fields in a fixed order that its
 * Parcel constructor reads back one for one.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

public class BankCardDetailBean extends BaseBean<BankCardDetailBean.BankCardDetailData> {

    protected BankCardDetailBean(Parcel in) {
        super(in);
    }

    public static class BankCardDetailData implements Parcelable {
        public BankCardInfo info;
        /**
         * check_city and check_province share the BankCardCity type, so only their position in the
         * Parcel tells them apart.
         */
        public BankCardCity check_city;
        public BankCardCity check_province;

        public static class BankCardInfo implements Parcelable {
            public String id;
            public String uid;
            public String bank_kh_name;
            public String bank_card_id;
            public String khh;
            public String khh_name;
            public String img;
            public int is_default;
            public String bank_code;
            public String bank_jx;

            /**
             * The sequence is seven strings, then is_default as an int, then bank_code and
             * bank_jx; reading a string where the int was written would misalign every later
             * field.
             */
            protected BankCardInfo(Parcel in) {
                id = in.readString();
                uid = in.readString();
                bank_kh_name = in.readString();
                bank_card_id = in.readString();
                khh = in.readString();
                khh_name = in.readString();
                img = in.readString();
                is_default = in.readInt();
                bank_code = in.readString();
                bank_jx = in.readString();
            }

            public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
                @Override
                public BankCardInfo createFromParcel(Parcel in) {
                    return new BankCardInfo(in);
                }

                @Override
                public BankCardInfo[] newArray(int size) {
                    return new BankCardInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(uid);
                dest.writeString(bank_kh_name);
                dest.writeString(bank_card_id);
                dest.writeString(khh);
                dest.writeString(khh_name);
                dest.writeString(img);
                dest.writeInt(is_default);
                dest.writeString(bank_code);
                dest.writeString(bank_jx);
            }
        }

        /**
         * All five fields are Strings, level included, so values pass through the Parcel as text
         * and no number parsing happens here.
         */
        public static class BankCardCity implements Parcelable {
            public String id;
            public String pid;
            public String name;
            public String code;
            public String level;

            protected BankCardCity(Parcel in) {
                id = in.readString();
                pid = in.readString();
                name = in.readString();
                code = in.readString();
                level = in.readString();
            }

            public static final Creator<BankCardCity> CREATOR = new Creator<BankCardCity>() {
                @Override
                public BankCardCity createFromParcel(Parcel in) {
                    return new BankCardCity(in);
                }

                @Override
                public BankCardCity[] newArray(int size) {
                    return new BankCardCity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the five strings in the same order the Parcel constructor reads them: id,
             * pid, name, code, level.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(pid);
                dest.writeString(name);
                dest.writeString(code);
                dest.writeString(level);
            }
        }

        protected BankCardDetailData(Parcel in) {
            // Each readParcelable gets the nested class's loader so the class name stored by
            // writeParcelable can be resolved; a field written as null reads back as null.
            info = in.readParcelable(BankCardInfo.class.getClassLoader());
            check_city = in.readParcelable(BankCardCity.class.getClassLoader());
            // This third read must stay check_province because writeToParcel writes it third;
            // swapping it with the line above would swap city and province.
            check_province = in.readParcelable(BankCardCity.class.getClassLoader());
        }

        public static final Creator<BankCardDetailData> CREATOR = new Creator<BankCardDetailData>() {
            @Override
            public BankCardDetailData createFromParcel(Parcel in) {
                return new BankCardDetailData(in);
            }

            @Override
            public BankCardDetailData[] newArray(int size) {
                return new BankCardDetailData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Forwards the caller's flags unchanged to each nested object's writeToParcel.
            dest.writeParcelable(info, flags);
            dest.writeParcelable(check_city, flags);
            dest.writeParcelable(check_province, flags);
        }
    }
}
