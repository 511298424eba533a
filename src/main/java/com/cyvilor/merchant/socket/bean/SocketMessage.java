/*
 * The JSON frame the app sends over the WebSocket. Gson writes type, action, seqId, body and
 * needResponse, while the transient reqCount counts local sends for the retry logic. Messages are
 * made with MessageBuilder, and afterwards only reqCount changes, through setReqCount.
 */
package com.cyvilor.merchant.socket.bean;

/**
 * 消息对象
 *
 * @param <T>
 */
public class SocketMessage<T> {
    /**
     * 数字代表的功能
     */
    private int type;
    /**
     * 接口方法
     */
    private String action;
    /**
     * 消息id
     */
    private String seqId;
    /**
     * 消息体
     */
    private T body;
    /**
     * 请求次数
     */
    private transient int reqCount;

    /**
     * 是否需要回复
     */
    private boolean needResponse;

    /**
     * The seqId ties a reply to its request; WebSocketManager keys pendingRequests by it.
     */
    public String getSeqId() {
        return seqId;
    }

    /**
     * The no-argument constructor lets Gson create instances without calling the full constructor.
     */
    public SocketMessage() {
    }

    public T getBody() {
        return body;
    }

    /**
     * reqCount is transient, so Java serialization and Gson's default settings skip it. It stays a
     * local count and is not part of the sent message.
     */
    public int getReqCount() {
        return reqCount;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    /**
     * Takes every field as given. A reqCount of 0 means not yet sent, and WebSocketManager.sendNow
     * raises it by one before each write.
     */
    public SocketMessage(int type, String action, String seqId, T body, int reqCount, boolean needResponse) {
        this.type = type;
        this.action = action;
        this.seqId = seqId;
        this.body = body;
        this.reqCount = reqCount;
        this.needResponse = needResponse;
    }

    /**
     * builder模式
     * @param <T>
     */
    public static class MessageBuilder<T> {

        /**
         * The fields mirror the message's own; build passes them, in the same order, to the
         * six-argument constructor.
         */
        private int type;
        private String action;
        private String seqId;
        private T body;
        private int reqCount;
        private boolean needResponse;

        /**
         * Each setter returns this for chaining. Fields never set keep their defaults in build():
         * 0, null or false.
         */
        public MessageBuilder type(int type) {
            this.type = type;
            return this;
        }

        public MessageBuilder action(String action) {
            this.action = action;
            return this;
        }

        public MessageBuilder seqId(String seqId) {
            this.seqId = seqId;
            return this;
        }

        public MessageBuilder body(T body) {
            this.body = body;
            return this;
        }

        public MessageBuilder reqCount(int reqCount) {
            this.reqCount = reqCount;
            return this;
        }

        public MessageBuilder needResponse(boolean needResponse) {
            this.needResponse = needResponse;
            return this;
        }

        /**
         * Creates a new SocketMessage on each call; the builder keeps its values and can be reused.
         */
        public SocketMessage build() {
            return new SocketMessage(type, action, seqId, body, reqCount, needResponse);
        }
    }
}
