/*
 * Describes one help entry: its text, a flag, and a nested BroadcastData holding an Intent for it.
 * BroadcastHelperAdapter shows the content and passes the bean and flag back on click. Both
 * classes are Parcelable, and the outer one writes the nested one inside itself, so an entry can
 * be passed along with its intent. The nested BroadcastData is a different class from the
 * top-level BroadcastData in this package.
 */
package com.cyvilor.merchant.setting.bean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.merchant.base.BaseApplication;

import java.util.List;

/**
 * 新手帮助的实体类
 */
public class BroadcastHelperBean implements Parcelable {
    public int flag;
    public String content;
    public BroadcastData broadcastData;

    public BroadcastHelperBean(BroadcastData broadcastData, String content, int flag) {
        this.flag = flag;
        this.content = content;
        this.broadcastData = broadcastData;
    }

    /**
     * Pairs an Intent with its own flag; isHasActivity tells whether the device can open that
     * Intent.
     */
    public static class BroadcastData implements Parcelable {
        public int flag;
        public Intent intent;

        public BroadcastData(Intent intent, int flag) {
            this.flag = flag;
            this.intent = intent;
        }

        /**
         * Asks the package manager, through the application context, for activities that match the
         * intent with MATCH_DEFAULT_ONLY. Returns true only when at least one is found, and false
         * on a null or empty result.
         */
        public boolean isHasActivity() {
            Context context = BaseApplication.getAppContext();
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = manager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfoList == null || resolveInfoList.size() <= 0) {
                return false;
            }

            return true;
        }

        protected BroadcastData(Parcel in) {
            flag = in.readInt();
            // Intent's class loader is passed so that the Intent can be rebuilt from the Parcel.
            intent = in.readParcelable(Intent.class.getClassLoader());
        }

        public static final Creator<BroadcastData> CREATOR = new Creator<BroadcastData>() {
            @Override
            public BroadcastData createFromParcel(Parcel in) {
                return new BroadcastData(in);
            }

            @Override
            public BroadcastData[] newArray(int size) {
                return new BroadcastData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(flag);
            dest.writeParcelable(intent, flags);
        }

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(content);
        // The nested data is written last, after flag and content, and the Parcel constructor
        // reads it back in the same order.
        dest.writeParcelable(broadcastData, flags);
    }

    protected BroadcastHelperBean(Parcel in) {
        flag = in.readInt();
        content = in.readString();
        broadcastData = in.readParcelable(BroadcastData.class.getClassLoader());
    }

    public static final Creator<BroadcastHelperBean> CREATOR = new Creator<BroadcastHelperBean>() {
        @Override
        public BroadcastHelperBean createFromParcel(Parcel in) {
            return new BroadcastHelperBean(in);
        }

        @Override
        public BroadcastHelperBean[] newArray(int size) {
            return new BroadcastHelperBean[size];
        }
    };
}
