/*
 * Models one coupon entry of the message page: ticket, user, goods and timing fields, plus a
 * countdown value and a submitted flag that callers change through setters. Value equality covers
 * all sixteen fields, and hashCode mixes the same sixteen, so beans that are equal also hash
 * alike. The bean moves between components as a Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in one shared order, storing the boolean as a single byte.
 */
package com.cyvilor.merchant.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：信息页面卡券详情实体类
 */

public class MessageCouponBean implements Parcelable {
    private String ticket_id;
    private String user_head;
    private String user_name;
    private int flag_id;
    private long apply_time;
    private String face_value;
    private String goods_name;
    private String goods_pic;
    private int uid;
    private String message_type;
    private String openid;
    private int send_list_time;
    private int sub_id;
    private String goods_price;

    private int totalTime;  //总计时间
    private boolean flag;   //是否已经提交

    /**
     * Compares the primitive fields first, then the strings. Every string except goods_name is
     * compared by calling equals on this bean's value, so those fields must be non-null when this
     * runs. goods_name also matches when both sides are null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageCouponBean bean = (MessageCouponBean) o;

        if (flag_id != bean.flag_id) return false;
        if (apply_time != bean.apply_time) return false;
        if (uid != bean.uid) return false;
        if (send_list_time != bean.send_list_time) return false;
        if (sub_id != bean.sub_id) return false;
        if (totalTime != bean.totalTime) return false;
        if (flag != bean.flag) return false;
        if (!ticket_id.equals(bean.ticket_id)) return false;
        if (!user_head.equals(bean.user_head)) return false;
        if (!user_name.equals(bean.user_name)) return false;
        if (!face_value.equals(bean.face_value)) return false;
        if (goods_name != null ? !goods_name.equals(bean.goods_name) : bean.goods_name != null)
            return false;
        if (!goods_pic.equals(bean.goods_pic)) return false;
        if (!message_type.equals(bean.message_type)) return false;
        if (!openid.equals(bean.openid)) return false;
        return goods_price.equals(bean.goods_price);
    }

    /**
     * Uses the usual fold with multiplier 31 over the same fields that equals uses. The long
     * apply_time is folded by XOR of its high and low halves. For example, 4294967301 (2^32 + 5)
     * has a high half of 1, 5 ^ 1 = 4, so it contributes 4. Because totalTime and flag are
     * included, changing them after the bean goes into a hash-based collection changes its hash,
     * and the collection will no longer find it.
     */
    @Override
    public int hashCode() {
        int result = ticket_id.hashCode();
        result = 31 * result + user_head.hashCode();
        result = 31 * result + user_name.hashCode();
        result = 31 * result + flag_id;
        result = 31 * result + (int) (apply_time ^ (apply_time >>> 32));
        result = 31 * result + face_value.hashCode();
        result = 31 * result + (goods_name != null ? goods_name.hashCode() : 0);
        result = 31 * result + goods_pic.hashCode();
        result = 31 * result + uid;
        result = 31 * result + message_type.hashCode();
        result = 31 * result + openid.hashCode();
        result = 31 * result + send_list_time;
        result = 31 * result + sub_id;
        result = 31 * result + goods_price.hashCode();
        result = 31 * result + totalTime;
        result = 31 * result + (flag ? 1 : 0);
        return result;
    }

    /**
     * Only this getter maps null to "", so callers always get a non-null String for the price.
     */
    public String getGoods_price() {
        return goods_price == null ? "" : goods_price;
    }

    public void setGoods_price(String old_price) {
        this.goods_price = old_price;
    }

    public int getSub_id() {

        return sub_id;
    }

    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * apply_time arrives as an int and is widened into the long field. totalTime starts at 60 and
     * flag at false, whereas the no-argument constructor leaves totalTime at 0.
     */
    public MessageCouponBean(String ticket_id, String user_head, String user_name, int flag_id, int apply_time, String face_value, String goods_name, String goods_pic, int uid, String message_type, String openid, int send_list_time, int sub_id, String goods_price) {
        this.ticket_id = ticket_id;
        this.user_head = user_head;
        this.user_name = user_name;
        this.flag_id = flag_id;
        this.apply_time = apply_time;
        this.face_value = face_value;
        this.goods_name = goods_name;
        this.goods_pic = goods_pic;
        this.uid = uid;
        this.message_type = message_type;
        this.openid = openid;
        this.send_list_time = send_list_time;
        this.sub_id = sub_id;
        this.goods_price = goods_price;
        totalTime = 60;
        flag = false;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getFlag_id() {
        return flag_id;
    }

    public void setFlag_id(int flag_id) {
        this.flag_id = flag_id;
    }


    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public String getFace_value() {
        return face_value;
    }

    public void setFace_value(String face_value) {
        this.face_value = face_value;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getSend_list_time() {
        return send_list_time;
    }

    public void setSend_list_time(int send_list_time) {
        this.send_list_time = send_list_time;
    }

    /**
     * Leaves every field at its Java default: strings null, numbers 0, flag false. The string
     * fields must therefore be set before equals or hashCode is called.
     */
    public MessageCouponBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fourteen fields set by the full constructor, then totalTime and flag. The
        // Parcel constructor reads them in the same order.
        dest.writeString(this.ticket_id);
        dest.writeString(this.user_head);
        dest.writeString(this.user_name);
        dest.writeInt(this.flag_id);
        dest.writeLong(this.apply_time);
        dest.writeString(this.face_value);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_pic);
        dest.writeInt(this.uid);
        dest.writeString(this.message_type);
        dest.writeString(this.openid);
        dest.writeInt(this.send_list_time);
        dest.writeInt(this.sub_id);
        dest.writeString(this.goods_price);
        dest.writeInt(this.totalTime);
        // A Parcel here stores the boolean as one byte, 1 for true and 0 for false.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
    }


    protected MessageCouponBean(Parcel in) {
        this.ticket_id = in.readString();
        this.user_head = in.readString();
        this.user_name = in.readString();
        this.flag_id = in.readInt();
        this.apply_time = in.readLong();
        this.face_value = in.readString();
        this.goods_name = in.readString();
        this.goods_pic = in.readString();
        this.uid = in.readInt();
        this.message_type = in.readString();
        this.openid = in.readString();
        this.send_list_time = in.readInt();
        this.sub_id = in.readInt();
        this.goods_price = in.readString();
        this.totalTime = in.readInt();
        // Any non-zero byte reads back as true.
        this.flag = in.readByte() != 0;
    }

    /**
     * Rebuilds a bean through the protected Parcel constructor.
     */
    public static final Creator<MessageCouponBean> CREATOR = new Creator<MessageCouponBean>() {
        @Override
        public MessageCouponBean createFromParcel(Parcel source) {
            return new MessageCouponBean(source);
        }

        @Override
        public MessageCouponBean[] newArray(int size) {
            return new MessageCouponBean[size];
        }
    };
}
