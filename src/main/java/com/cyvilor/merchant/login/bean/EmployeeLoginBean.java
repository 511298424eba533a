/*
 * Holds an employee login response as nested Parcelable types: EmployeeLoginData carries a
 * TokeData and an EmployeeUserInfo, which holds an Info, which holds a PlatformInfo. Each level
 * writes its nested objects with writeParcelable and reads them back with readParcelable and the
 * nested class's own class loader, so a parcel is rebuilt through the same chain of CREATOR
 * fields. Each constructor reads fields in exactly the order its writeToParcel writes them.
 * Reordering one side alone shifts every later value into the wrong field.
 */
package com.cyvilor.merchant.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

/**
 * The type argument fixes the payload as EmployeeLoginData; this class adds no fields of its own.
 */
public class EmployeeLoginBean extends BaseBean<EmployeeLoginBean.EmployeeLoginData> {

    protected EmployeeLoginBean(Parcel in) {
        super(in);
    }

    public static class EmployeeLoginData implements Parcelable{

        /**
         * Either nested object may be null: writeParcelable writes a null marker and
         * readParcelable returns null for it.
         */
        public TokeData token_data;
        public EmployeeUserInfo user_info;

        protected EmployeeLoginData(Parcel in) {
            // The class loader lets the framework find TokeData's CREATOR from the class name
            // written into the parcel.
            token_data = (TokeData) in.readParcelable(TokeData.class.getClassLoader());
            user_info = (EmployeeUserInfo) in.readParcelable(EmployeeUserInfo.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Token data is written before user info, the order the reading constructor expects,
            // and flags are passed on unchanged to each nested object.
            dest.writeParcelable(token_data, flags);
            dest.writeParcelable(user_info, flags);
        }

        /**
         * Returns 0 because the nested objects hold only strings, numbers and further parcelables,
         * with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Both overrides delegate to public helpers, one building a single item from the parcel,
         * the other an array of the given size with null slots.
         */
        public static final Creator<EmployeeLoginData> CREATOR = new Creator<EmployeeLoginData>() {
            @Override
            public EmployeeLoginData createFromParcel(Parcel in) {
                return readFromParcel(in);
            }

            @Override
            public EmployeeLoginData[] newArray(int size) {
                return newArrayOf(size);
            }

            public EmployeeLoginData readFromParcel(Parcel in) {
                return new EmployeeLoginData(in);
            }

            public EmployeeLoginData[] newArrayOf(int size) {
                return new EmployeeLoginData[size];
            }
        };

        /**
         * expired goes through writeLong and readLong, so it is never narrowed, and its slot
         * between token and role is fixed on both sides.
         */
        public static class TokeData implements Parcelable{
            public String uid;
            public String sid;
            public String token;
            public long expired;
            public String role;

            protected TokeData(Parcel in) {
                uid = in.readString();
                sid = in.readString();
                token = in.readString();
                expired = in.readLong();
                role = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(uid);
                dest.writeString(sid);
                dest.writeString(token);
                dest.writeLong(expired);
                dest.writeString(role);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<TokeData> CREATOR = new Creator<TokeData>() {
                @Override
                public TokeData createFromParcel(Parcel in) {
                    return readFromParcel(in);
                }

                @Override
                public TokeData[] newArray(int size) {
                    return newArrayOf(size);
                }

                public TokeData readFromParcel(Parcel in) {
                    return new TokeData(in);
                }

                public TokeData[] newArrayOf(int size) {
                    return new TokeData[size];
                }
            };

        }

        /**
         * Two strings, two ints and an Info object go into the parcel in that order. send_type and
         * total_nums read back exactly as written, while id, mobile and info may come back null.
         */
        public static class EmployeeUserInfo implements Parcelable{
            public String id;
            public String mobile;
            public int send_type;
            public int total_nums;
            public Info info;

            protected EmployeeUserInfo(Parcel in) {
                id = in.readString();
                mobile = in.readString();
                send_type = in.readInt();
                total_nums = in.readInt();
                // Info is read last because writeToParcel writes it last. Its PlatformInfo is read
                // inside Info's own constructor.
                info = (Info) in.readParcelable(Info.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(mobile);
                dest.writeInt(send_type);
                dest.writeInt(total_nums);
                dest.writeParcelable(info, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Like the other Creators here, it builds one object per parcel and only sizes arrays.
             */
            public static final Creator<EmployeeUserInfo> CREATOR = new Creator<EmployeeUserInfo>() {
                @Override
                public EmployeeUserInfo createFromParcel(Parcel in) {
                    return readFromParcel(in);
                }

                @Override
                public EmployeeUserInfo[] newArray(int size) {
                    return newArrayOf(size);
                }

                public EmployeeUserInfo readFromParcel(Parcel in) {
                    return new EmployeeUserInfo(in);
                }

                public EmployeeUserInfo[] newArrayOf(int size) {
                    return new EmployeeUserInfo[size];
                }
            };

            /**
             * Wraps a single PlatformInfo under pay_cyvilor. Its own share of the parcel is just
             * that nested object as written by writeParcelable.
             */
            public static class Info implements Parcelable{
                public PlatformInfo pay_cyvilor;

                protected Info(Parcel in) {
                    pay_cyvilor = (PlatformInfo) in.readParcelable(PlatformInfo.class.getClassLoader());
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(pay_cyvilor, flags);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<Info> CREATOR = new Creator<Info>() {
                    @Override
                    public Info createFromParcel(Parcel in) {
                        return readFromParcel(in);
                    }

                    @Override
                    public Info[] newArray(int size) {
                        return newArrayOf(size);
                    }

                    public Info readFromParcel(Parcel in) {
                        return new Info(in);
                    }

                    public Info[] newArrayOf(int size) {
                        return new Info[size];
                    }
                };

                /**
                 * user_type is written first as an int, followed by the five strings user_name,
                 * photo, name, url and upload_url. Declaring describeContents before writeToParcel
                 * does not change the format.
                 */
                public static class PlatformInfo implements Parcelable{
                    public int user_type;
                    public String user_name;
                    public String photo;
                    public String name;
                    public String url;
                    public String upload_url;

                    protected PlatformInfo(Parcel in) {
                        user_type = in.readInt();
                        user_name = in.readString();
                        photo = in.readString();
                        name = in.readString();
                        url = in.readString();
                        upload_url = in.readString();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * All six fields are written on every call, nulls included, so a reader always
                     * finds every slot.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(user_type);
                        dest.writeString(user_name);
                        dest.writeString(photo);
                        dest.writeString(name);
                        dest.writeString(url);
                        dest.writeString(upload_url);
                    }

                    /**
                     * Info's readParcelable call looks up this field by name, so it has to stay a
                     * public static final field named CREATOR.
                     */
                    public static final Creator<PlatformInfo> CREATOR = new Creator<PlatformInfo>() {
                        @Override
                        public PlatformInfo createFromParcel(Parcel in) {
                            return readFromParcel(in);
                        }

                        @Override
                        public PlatformInfo[] newArray(int size) {
                            return newArrayOf(size);
                        }

                        public PlatformInfo readFromParcel(Parcel in) {
                            return new PlatformInfo(in);
                        }

                        public PlatformInfo[] newArrayOf(int size) {
                            return new PlatformInfo[size];
                        }
                    };
                }
            }
        }
    }
}
