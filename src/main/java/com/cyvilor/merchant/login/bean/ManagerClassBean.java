/*
 * Response wrapper whose payload is a list of category entries, each able to travel through
 * Android's Parcel mechanism. Each entry writes and reads its four strings in the fixed order
 * cate_id, cate_name, pid, is_del, then one byte for the selection flag, so the reading
 * constructor and writeToParcel must keep the same order.
 */
package com.cyvilor.merchant.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

public class ManagerClassBean extends BaseBean<List<ManagerClassBean.MangerClassData>> {
    protected ManagerClassBean(Parcel in) {
        super(in);
    }


    public static class MangerClassData implements Parcelable {
        public String cate_id;
        public String pid;
        public String cate_name;
        public String is_del;
        public Boolean select;

        protected MangerClassData(Parcel in) {
            cate_id = in.readString();
            cate_name = in.readString();
            pid = in.readString();
            is_del = in.readString();
            // The byte encodes a three-state Boolean: 0 is null, 1 is true and 2 is false, the
            // mapping writeToParcel uses, so a false select comes back as false rather than null.
            byte tmpSelect = in.readByte();
            select = tmpSelect == 0 ? null : tmpSelect == 1;
        }

        /**
         * The raw Creator hands each parcel to the reading constructor through createItem, and
         * newArray returns an empty typed array of the requested length.
         */
        public static final Creator<MangerClassData> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return createItem(source);
            }

            @Override
            public Object[] newArray(int size) {
                return createItemArray(size);
            }

            public MangerClassData createItem(Parcel in) {
                return new MangerClassData(in);
            }

            public MangerClassData[] createItemArray(int num) {
                return new MangerClassData[num];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cate_id);
            dest.writeString(cate_name);
            dest.writeString(pid);
            dest.writeString(is_del);
            dest.writeByte((byte) (select == null ? 0 : select ? 1 : 2));
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
