/*
 * Holds the home-screen payload as a BaseBean whose data is a HomeInfoData, and carries it across
 * Android Parcels. HomeInfoData groups a user record, day, week and month report objects, a bank
 * audit, a shop audit, two withdrawal records and a notification list, and each of these is a
 * nested Parcelable. Writing goes through writeToParcel, which passes each child to its own
 * writeToParcel in a fixed order. Reading goes through each CREATOR, which calls the Parcel
 * constructor to pull the same fields back in the same order. Every read sequence must mirror its
 * write sequence exactly, or later fields are read from the wrong bytes.
 */
package com.cyvilor.merchant.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * @discription: 首页信息类
 */

public class HomeInfoBean extends BaseBean<HomeInfoBean.HomeInfoData>{



    /**
     * All reading is delegated to BaseBean's Parcel constructor, because this class declares no
     * fields of its own.
     */
    protected HomeInfoBean(Parcel in){
        super(in);
    }


    /**
     * Data block of the home response. The only declared constructor reads from a Parcel, so in
     * the shown code an instance is made only through CREATOR. Each Parcelable field may be null:
     * writeParcelable records a null marker and readParcelable then returns null.
     */
    public static class HomeInfoData implements Parcelable{
        public UserInfoBean.UserData.UserInfo user_info;
        public DayReport user_day;
        public WeekReport user_week;
        public MonthReport user_month;
        public BankAudit user_bank;
        public ShopAudit user_md;
        /**
         * There are two separate withdrawal records of the same type, written and read as two
         * consecutive slots. Swapping their order in one method but not the other silently
         * exchanges their values.
         */
        public WithdrawData user_bankcash;
        public WithdrawData user_bankcashs;

        /**
         * Stored with writeTypedList, so the elements carry no class name and reading needs
         * NotificationItem.CREATOR passed in explicitly.
         */
        public List<NotificationItem> inform;

        /**
         * One notification entry. Unlike the other nested types it has a public no-argument
         * constructor, so it can be built directly as well as from a Parcel.
         */
        public static class NotificationItem implements Parcelable{
            public int id;
            public String title;
            public String content;
            public long lasttime;


            /**
             * Used by createTypedArrayList in HomeInfoData to rebuild each list element.
             */
            public static final Parcelable.Creator<NotificationItem> CREATOR =
                    new Parcelable.Creator<NotificationItem>() {
                        public NotificationItem createFromParcel(Parcel source) {
                            return new NotificationItem(source);
                        }

                        public NotificationItem[] newArray(int size) {
                            return new NotificationItem[size];
                        }
                    };


            /**
             * Returning 0 declares that no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fields go out as id, title, content, lasttime, which is exactly the order the
                // Parcel constructor reads them. A field added here must be added at the same
                // position there.
                dest.writeInt(this.id);
                dest.writeString(this.title);
                dest.writeString(this.content);
                dest.writeLong(this.lasttime);
            }

            public NotificationItem() {
            }

            protected NotificationItem(Parcel in) {
                this.id = in.readInt();
                this.title = in.readString();
                this.content = in.readString();
                this.lasttime = in.readLong();
            }
        }


        protected HomeInfoData(Parcel in){
            // Each nested object is read with its own class's loader so that readParcelable can
            // resolve the class name stored by writeParcelable. The nine reads follow the write
            // order in writeToParcel one for one.
            this.user_info = in.readParcelable(UserInfoBean.UserData.UserInfo.class.getClassLoader());
            this.user_day = in.readParcelable(DayReport.class.getClassLoader());
            this.user_week = in.readParcelable(WeekReport.class.getClassLoader());
            this.user_month = in.readParcelable(MonthReport.class.getClassLoader());
            this.user_bank = in.readParcelable(BankAudit.class.getClassLoader());
            this.user_md = in.readParcelable(ShopAudit.class.getClassLoader());
            this.user_bankcash = in.readParcelable(WithdrawData.class.getClassLoader());
            this.user_bankcashs = in.readParcelable(WithdrawData.class.getClassLoader());
            // createTypedArrayList reads the element count written by writeTypedList, then builds
            // that many items through the given CREATOR. A count of -1, written for a null list,
            // yields null instead of an empty list.
            this.inform = in.createTypedArrayList(NotificationItem.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable writes the class name before the object's own fields, so the
            // matching read needs only a class loader to find the right CREATOR.
            dest.writeParcelable(this.user_info, flags);
            dest.writeParcelable(this.user_day, flags);
            dest.writeParcelable(this.user_week, flags);
            dest.writeParcelable(this.user_month, flags);
            dest.writeParcelable(this.user_bank, flags);
            dest.writeParcelable(this.user_md, flags);
            dest.writeParcelable(this.user_bankcash, flags);
            dest.writeParcelable(this.user_bankcashs, flags);
            // Must stay last to match the read order in the Parcel constructor.
            dest.writeTypedList(this.inform);
        }

        /**
         * Lets Parcel-based code rebuild HomeInfoData. newArray only sizes a typed array and
         * leaves its slots null.
         */
        public static final Creator<HomeInfoData> CREATOR =
                new Creator<HomeInfoData>() {
                    public HomeInfoData createFromParcel(Parcel source) {
                        return new HomeInfoData(source);
                    }

                    public HomeInfoData[] newArray(int size) {
                        return new HomeInfoData[size];
                    }
                };




        /**
         * Parcels three fields in the order uid, day_amount, day_total. WeekReport and MonthReport
         * use the same layout with their own field names, so the three classes differ only by
         * type.
         */
        public static class DayReport implements Parcelable{
            public String uid;
            public double day_amount;
            public int day_total;

            /**
             * This is the only constructor, and it reads string, double, int in the order
             * writeToParcel writes them.
             */
            protected DayReport(Parcel in) {
                this.uid = in.readString();
                this.day_amount = in.readDouble();
                this.day_total = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.uid);
                dest.writeDouble(this.day_amount);
                dest.writeInt(this.day_total);
            }

            public static final Creator<DayReport> CREATOR =
                    new Creator<DayReport>() {
                        @Override
                        public DayReport createFromParcel(Parcel source) {
                            return new DayReport(source);
                        }

                        @Override
                        public DayReport[] newArray(int size) {
                            return new DayReport[size];
                        }
                    } ;
        }



        /**
         * Same three-field layout as DayReport, using the week_ fields.
         */
        public static class WeekReport implements Parcelable{
            public String uid;
            public double week_amount;
            public int week_total;

            /**
             * Reads back uid, week_amount, week_total in write order.
             */
            protected WeekReport(Parcel in) {
                this.uid = in.readString();
                this.week_amount = in.readDouble();
                this.week_total = in.readInt();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.uid);
                dest.writeDouble(this.week_amount);
                dest.writeInt(this.week_total);
            }

            public static final Creator<WeekReport> CREATOR =
                    new Creator<WeekReport>() {
                        public WeekReport createFromParcel(Parcel in) {
                            return new WeekReport(in);
                        }

                        public WeekReport[] newArray(int size) {
                            return new WeekReport[size];
                        }
                    } ;
        }



        /**
         * Same three-field layout as DayReport, using the month_ fields.
         */
        public static class MonthReport implements Parcelable{
            public String uid;
            public double month_amount;
            public int month_total;


            /**
             * Reads back uid, month_amount, month_total in write order.
             */
            protected MonthReport(Parcel in) {
                this.uid = in.readString();
                this.month_amount = in.readDouble();
                this.month_total = in.readInt();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.uid);
                dest.writeDouble(this.month_amount);
                dest.writeInt(this.month_total);
            }

            public static final Creator<MonthReport> CREATOR =
                    new Creator<MonthReport>() {
                        public MonthReport createFromParcel(Parcel in) {
                            return new MonthReport(in);
                        }

                        public MonthReport[] newArray(int size) {
                            return new MonthReport[size];
                        }
                    } ;
        }




        /**
         * Six fields, five of them strings. status is the only int, so its slot between
         * bank_card_id and khh must line up on both the read and write side.
         */
        public static class BankAudit implements Parcelable{
            public String id;
            public String bank_card_id;
            public int status;
            public String khh;
            public String lasttime;
            public String bank_img;


            protected BankAudit(Parcel in) {
                this.id = in.readString();
                this.bank_card_id = in.readString();
                this.status = in.readInt();
                this.khh = in.readString();
                // lasttime is a String here, not a long as in NotificationItem, so it goes through
                // readString.
                this.lasttime = in.readString();
                this.bank_img = in.readString();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.bank_card_id);
                dest.writeInt(this.status);
                dest.writeString(this.khh);
                dest.writeString(this.lasttime);
                dest.writeString(this.bank_img);
            }


            public static final Creator<BankAudit> CREATOR =
                    new Creator<BankAudit>() {
                        public BankAudit createFromParcel(Parcel in) {
                            return new BankAudit(in);
                        }

                        public BankAudit[] newArray(int size) {
                            return new BankAudit[size];
                        }
                    } ;
        }



        /**
         * Mixes strings, ints and a long. Each readString, readInt and readLong must match the
         * type and position of the corresponding write, or every later field shifts.
         */
        public static class ShopAudit implements Parcelable{
            public String uid;
            public int shop_sub_id;
            public int status;
            public String img3;
            public long submittime;
            public String shop_name;


            protected ShopAudit(Parcel in) {
                this.uid = in.readString();
                this.shop_sub_id = in.readInt();
                this.status = in.readInt();
                this.img3 = in.readString();
                // submittime is the only long here, and it sits between img3 and shop_name in both
                // directions.
                this.submittime = in.readLong();
                this.shop_name = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.uid);
                dest.writeInt(this.shop_sub_id);
                dest.writeInt(this.status);
                dest.writeString(this.img3);
                dest.writeLong(this.submittime);
                dest.writeString(this.shop_name);
            }

            public static final Creator<ShopAudit> CREATOR =
                    new Creator<ShopAudit>() {
                        public ShopAudit createFromParcel(Parcel in) {
                            return new ShopAudit(in);
                        }

                        public ShopAudit[] newArray(int size) {
                            return new ShopAudit[size];
                        }
                    } ;
        }


        /**
         * Three fields written as string, int, long. The same CREATOR rebuilds both withdrawal
         * slots of HomeInfoData.
         */
        public static class WithdrawData implements Parcelable{
            public String id;   //记录Id
            public int type;   // 提现状态
            public long finishtime;  //提现完成时间  时间戳

            /**
             * Reads id, type, finishtime in the order writeToParcel writes them.
             */
            protected WithdrawData(Parcel in) {
                this.id = in.readString();
                this.type = in.readInt();
                this.finishtime = in.readLong();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeInt(this.type);
                dest.writeLong(this.finishtime);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * readParcelable reaches this CREATOR through the class name stored for user_bankcash
             * and user_bankcashs.
             */
            public static final Creator<WithdrawData> CREATOR =
                    new Creator<WithdrawData>() {
                        public WithdrawData createFromParcel(Parcel in) {
                            return new WithdrawData(in);
                        }

                        public WithdrawData[] newArray(int size) {
                            return new WithdrawData[size];
                        }
                    } ;
        }
    }
}
