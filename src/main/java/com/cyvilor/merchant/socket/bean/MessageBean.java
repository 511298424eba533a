/*
 * Models one socket message envelope: a numeric type, an action string, a sequence id, a reply
 * flag and a list of MessageData entries. The envelope implements Parcelable so it can be passed
 * between Android components. MessageBean parcels its list by handing each element to
 * MessageData.CREATOR, so the nested class's own write and read sequence sets the list's layout
 * inside the parcel. MessageData is a flat record of order, payment, goods, ticket and user
 * fields. It has getters, setters and three shortcut constructors that each fill only a few
 * fields.
 */
package com.cyvilor.merchant.socket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageBean implements Parcelable {

    /**
     * The type, action and needResponse fields share names with the fields of Action. Nothing in
     * this class links them to an Action constant; they are set one by one through the setters.
     */
    private int type;
    private String action;
    private String seqId;
    private boolean needResponse;
    /**
     * response may be null, and the no-arg constructor leaves it null. writeTypedList writes a
     * null list as a negative length, which createTypedArrayList reads back as null, so null
     * survives a round trip.
     */
    private List<MessageData> response;

    public MessageBean() {
    }


    /**
     * Read order is int, string, string, byte, then typed list. It must match writeToParcel step
     * for step, or every later field gets the wrong bytes.
     */
    protected MessageBean(Parcel in) {
        type = in.readInt();
        action = in.readString();
        seqId = in.readString();
        // The flag travels as one byte. true is written as 1 and false as 0, and any nonzero byte
        // reads back as true.
        needResponse = in.readByte() != 0;
        // Each element is rebuilt through MessageData.CREATOR. writeTypedList marks null elements
        // in the parcel, so they come back as null entries rather than failing.
        response = in.createTypedArrayList(MessageData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(action);
        dest.writeString(seqId);
        dest.writeByte((byte) (needResponse ? 1 : 0));
        dest.writeTypedList(response);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isNeedResponse() {
        return needResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    /**
     * Returns the list held in the field itself, so a caller that edits it changes this message.
     */
    public List<MessageData> getResponse() {
        return response;
    }

    public void setResponse(List<MessageData> response) {
        this.response = response;
    }

    /**
     * The Android framework finds this static field by the name CREATOR to rebuild instances.
     * newArray supports creating typed arrays.
     */
    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    /**
     * 消息信息
     */
    public static class MessageData implements Parcelable {
        /**
         * 消息id
         */
        private String msg_id;
        private String msg_uid;
        private String voice_msg;
        private String order_id;
        /**
         * pay_type and payType are two separate ints with their own accessors, and both are
         * parceled. Setting one never changes the other.
         */
        private int pay_type;
        private int payType;
        /**
         * payMoney is kept as a String, so no numeric parsing or rounding happens in this class.
         */
        private String payMoney;
        private int app_type;


        private String create_time;
        private String start_time;
        /**
         * from is set by two of the constructors and defaults to 0 otherwise. It is parceled
         * between start_time and goods_price.
         */
        private int from;


        /**
         * Unlike the other getters, this one turns a null goods_price into an empty string, so
         * callers never get null here. The field itself stays null and is parceled as null.
         */
        public String getGoods_price() {
            return goods_price == null ? "" : goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        /**
         * goods_price is declared after its accessors. Declaration order does not affect
         * parceling; only the sequence in writeToParcel and the Parcel constructor does.
         */
        private String goods_price;
        private String ticket_id;
        private String user_head;
        private String user_name;
        private int flag_id;
        private int apply_time;
        private String face_value;
        private String goods_name;
        private String goods_pic;
        private int uid;
        private String message_type;
        private String openid;
        private int send_list_time;
        private int sub_id;


        public int getApp_type() {
            return app_type;
        }

        public void setApp_type(int app_type) {
            this.app_type = app_type;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public int getSub_id() {
            return sub_id;
        }

        public void setSub_id(int sub_id) {
            this.sub_id = sub_id;
        }

        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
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

        public int getApply_time() {
            return apply_time;
        }

        public void setApply_time(int apply_time) {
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
         * Leaves every String null and every int 0. Callers fill the record through the setters.
         */
        public MessageData() {
        }


        /**
         * Fills six fields. Every other field stays null or 0, including pay_type, which is a
         * different field from the payType set here. For example, new MessageData(1, "A", "v", 2,
         * "9.90", 3) parcels pay_type as 0 and payType as 2.
         */
        public MessageData(int from, String order_id, String voice_msg, int payType, String payMoney, int app_type) {
            this.from = from;
            this.order_id = order_id;
            this.voice_msg = voice_msg;
            this.payType = payType;
            this.payMoney = payMoney;
            this.app_type = app_type;
        }

        /**
         * Sets only the order id and voice text. from stays 0, the same result as passing 0 to the
         * three-argument constructor below.
         */
        public MessageData(String order_id, String voice_msg) {
            this.order_id = order_id;
            this.voice_msg = voice_msg;
        }

        public MessageData(int from, String order_id, String voice_msg) {
            this.from = from;
            this.order_id = order_id;
            this.voice_msg = voice_msg;
        }

        public String getMsg_uid() {
            return msg_uid;
        }

        public void setMsg_uid(String msg_uid) {
            this.msg_uid = msg_uid;
        }

        public String getVoice_msg() {
            return voice_msg;
        }

        public void setVoice_msg(String voice_msg) {
            this.voice_msg = voice_msg;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getFrom() {
            return from;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 25 values in a fixed order that differs from declaration order. For example,
         * msg_uid comes before msg_id, and app_type comes before payMoney. The Parcel constructor
         * must read in this order, not the order the fields are declared in.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.msg_uid);
            dest.writeString(this.voice_msg);
            dest.writeString(this.order_id);
            dest.writeString(this.msg_id);
            dest.writeInt(this.pay_type);
            dest.writeInt(this.payType);
            dest.writeInt(this.app_type);
            dest.writeString(this.payMoney);
            dest.writeString(this.create_time);
            dest.writeString(this.start_time);
            dest.writeInt(this.from);
            dest.writeString(this.goods_price);
            dest.writeString(this.ticket_id);
            dest.writeString(this.user_head);
            dest.writeString(this.user_name);
            dest.writeInt(this.flag_id);
            dest.writeInt(this.apply_time);
            dest.writeString(this.face_value);
            dest.writeString(this.goods_name);
            dest.writeString(this.goods_pic);
            dest.writeInt(this.uid);
            dest.writeString(this.message_type);
            dest.writeString(this.openid);
            dest.writeInt(this.send_list_time);
            dest.writeInt(this.sub_id);
        }

        /**
         * Mirrors writeToParcel value for value. For example, the fifth value is pay_type and the
         * sixth is payType, both ints. Swapping these two reads would exchange the payment codes
         * with no error raised.
         */
        protected MessageData(Parcel in) {
            this.msg_uid = in.readString();
            this.voice_msg = in.readString();
            this.order_id = in.readString();
            this.msg_id = in.readString();
            this.pay_type = in.readInt();
            this.payType = in.readInt();
            this.app_type = in.readInt();
            this.payMoney = in.readString();
            this.create_time = in.readString();
            this.start_time = in.readString();
            this.from = in.readInt();
            this.goods_price = in.readString();
            this.ticket_id = in.readString();
            this.user_head = in.readString();
            this.user_name = in.readString();
            this.flag_id = in.readInt();
            this.apply_time = in.readInt();
            this.face_value = in.readString();
            this.goods_name = in.readString();
            this.goods_pic = in.readString();
            this.uid = in.readInt();
            this.message_type = in.readString();
            this.openid = in.readString();
            this.send_list_time = in.readInt();
            this.sub_id = in.readInt();
        }

        /**
         * Used by MessageBean.createTypedArrayList to rebuild each list element.
         */
        public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
            @Override
            public MessageData createFromParcel(Parcel source) {
                return new MessageData(source);
            }

            @Override
            public MessageData[] newArray(int size) {
                return new MessageData[size];
            }
        };
    }
}
