/*
 * Models a user payload made of a UserInfo record, a list of stores that each hold cashier points,
 * and two status integers. All of it is Parcelable, so the whole tree can be written to and
 * rebuilt from a Parcel. UserInfoBean passes its Parcel to BaseBean, typed over UserData, which
 * reads user_info, store_list, check_status and video_status in turn. Each StoreData reads its
 * BaseSelectBean part first and then its own fields, ending with its CashierPointData list, and
 * each point follows the same pattern. StoreData also offers a hand-built clone that shares its
 * point list with the original.
 */
package com.cyvilor.merchant.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.menu.bean.BaseSelectBean;

import java.util.List;

public class UserInfoBean extends BaseBean<UserInfoBean.UserData> {

    /**
     * Parsing of the Parcel is left entirely to BaseBean.
     */
    protected UserInfoBean(Parcel in) {
        super(in);
    }


    /**
     * Top-level payload; the constructor and writeToParcel both use the order user_info,
     * store_list, check_status, video_status.
     */
    public static class UserData implements Parcelable {
        public UserInfo user_info;
        public List<StoreData> store_list;
        public int check_status;
        public int video_status;

        /**
         * Mixes strings, doubles and ints. Each writeX must pair with the same-typed readX at the
         * same position; reading a double where an int was written misaligns every later field.
         */
        public static class UserInfo implements Parcelable {
            public String mobile;
            public String uid;
            public String photo;
            public String day;
            public String server_id;
            /**
             * Money-like values are doubles, so sums can pick up binary rounding: 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            public double amount;
            public double bank_amount;
            public int user_type;
            public String city;
            public String shop_name;
            public String photo_max;
            public String meng_status;
            public double day_amount;
            public int day_total;
            public double day_avg;

            /**
             * Fifteen reads mirroring writeToParcel one for one, including the readInt calls for
             * user_type and day_total.
             */
            protected UserInfo(Parcel in) {
                mobile = in.readString();
                uid = in.readString();
                photo = in.readString();
                day = in.readString();
                server_id = in.readString();
                amount = in.readDouble();
                bank_amount = in.readDouble();
                user_type = in.readInt();
                city = in.readString();
                shop_name = in.readString();
                photo_max = in.readString();
                meng_status = in.readString();
                day_amount = in.readDouble();
                day_total = in.readInt();
                day_avg = in.readDouble();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mobile);
                dest.writeString(uid);
                dest.writeString(photo);
                dest.writeString(day);
                dest.writeString(server_id);
                dest.writeDouble(amount);
                dest.writeDouble(bank_amount);
                dest.writeInt(user_type);
                dest.writeString(city);
                dest.writeString(shop_name);
                dest.writeString(photo_max);
                dest.writeString(meng_status);
                dest.writeDouble(day_amount);
                dest.writeInt(day_total);
                dest.writeDouble(day_avg);
            }

            public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
                @Override
                public UserInfo createFromParcel(Parcel in) {
                    return new UserInfo(in);
                }

                @Override
                public UserInfo[] newArray(int size) {
                    return new UserInfo[size];
                }
            };
        }

        /**
         * Store entry that also carries BaseSelectBean state. It declares Cloneable, but clone
         * builds the copy by hand rather than calling Object.clone.
         */
        public static class StoreData extends BaseSelectBean implements Parcelable, Cloneable{
            public int shop_sub_id;
            public String shop_name;
            public String img4;
            public int auth_status;
            public int auth_type;
            public String address;
            public String wx_id;
            public List<CashierPointData> cashier_point_list;

            /**
             * Cashier point under a store; its isChecked field is inherited from BaseSelectBean.
             */
            public static class CashierPointData extends BaseSelectBean implements Parcelable, Cloneable {
                public String code_id;
                public String code_name;
                public int shop_sub_id;
                public double day_amount;
                public int day_total;

                public CashierPointData() {
                }

                /**
                 * Sets only the id, name and selection; shop_sub_id, day_amount and day_total stay
                 * at zero.
                 */
                public CashierPointData(String code_id, String code_name, boolean isChecked) {
                    this.code_id = code_id;
                    this.code_name = code_name;
                    this.isChecked = isChecked;
                }

                /**
                 * super(in) must run first because super.writeToParcel wrote the BaseSelectBean
                 * data first; changing the order on either side breaks the round trip.
                 */
                protected CashierPointData(Parcel in) {
                    super(in);
                    code_id = in.readString();
                    code_name = in.readString();
                    shop_sub_id = in.readInt();
                    day_amount = in.readDouble();
                    day_total = in.readInt();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                    dest.writeString(code_id);
                    dest.writeString(code_name);
                    dest.writeInt(shop_sub_id);
                    dest.writeDouble(day_amount);
                    dest.writeInt(day_total);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<CashierPointData> CREATOR = new Creator<CashierPointData>() {
                    @Override
                    public CashierPointData createFromParcel(Parcel in) {
                        return new CashierPointData(in);
                    }

                    @Override
                    public CashierPointData[] newArray(int size) {
                        return new CashierPointData[size];
                    }
                };
            }

            /**
             * Used by clone; every field starts at its default.
             */
            public StoreData() {
            }

            /**
             * Reads the BaseSelectBean part first, then seven fields, then the point list, the
             * same sequence writeToParcel writes.
             */
            protected StoreData(Parcel in) {
                super(in);
                shop_sub_id = in.readInt();
                shop_name = in.readString();
                img4 = in.readString();
                auth_status = in.readInt();
                auth_type = in.readInt();
                address = in.readString();
                wx_id = in.readString();
                // Rebuilds each point through CashierPointData.CREATOR; a list written as null
                // comes back null.
                cashier_point_list = in.createTypedArrayList(CashierPointData.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeInt(shop_sub_id);
                dest.writeString(shop_name);
                dest.writeString(img4);
                dest.writeInt(auth_status);
                dest.writeInt(auth_type);
                dest.writeString(address);
                dest.writeString(wx_id);
                dest.writeTypedList(cashier_point_list);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<StoreData> CREATOR = new Creator<StoreData>() {
                @Override
                public StoreData createFromParcel(Parcel in) {
                    return new StoreData(in);
                }

                @Override
                public StoreData[] newArray(int size) {
                    return new StoreData[size];
                }
            };

            /**
             * Copies the seven StoreData fields one by one, and nothing from the BaseSelectBean
             * part is assigned. cashier_point_list is the same List instance, so adding, removing
             * or toggling a point on the copy also changes the original.
             */
            public StoreData clone() {
                StoreData storeData = new StoreData();
                storeData.shop_sub_id = shop_sub_id;
                storeData.shop_name = shop_name;
                storeData.img4 = img4;
                storeData.auth_status = auth_status;
                storeData.auth_type = auth_type;
                storeData.address = address;
                storeData.wx_id = wx_id;
                storeData.cashier_point_list = cashier_point_list;
                return storeData;
            }
        }


        protected UserData(Parcel in) {
            // A null user_info is written as null by writeParcelable and read back as null here.
            user_info = in.readParcelable(UserInfo.class.getClassLoader());
            // Each store is rebuilt through StoreData.CREATOR, which in turn rebuilds its cashier
            // points.
            store_list = in.createTypedArrayList(StoreData.CREATOR);
            check_status = in.readInt();
            video_status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(user_info, flags);
            dest.writeTypedList(store_list);
            dest.writeInt(check_status);
            dest.writeInt(video_status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserData> CREATOR = new Creator<UserData>() {
            @Override
            public UserData createFromParcel(Parcel in) {
                return new UserData(in);
            }

            @Override
            public UserData[] newArray(int size) {
                return new UserData[size];
            }
        };
    }

}
