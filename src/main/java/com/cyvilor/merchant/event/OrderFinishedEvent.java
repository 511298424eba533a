/*
 * Plain event carrier whose public fields are set once by the constructor; bankCardId and type are
 * stored as given.
 */
package com.cyvilor.merchant.event;

/**
 * Posted by the push receivers for a type 4 (withdrawal arrived) message. time is the
 * "finishtime" of the push, content its "msg" text ("withdrawNo,amount").
 */
public class OrderFinishedEvent {
    public String time;
    public String bankCardId;
    public int type;
    public String content;

    public OrderFinishedEvent(String time, String bankCardId, int type, String content) {
        this.time = time;
        this.bankCardId = bankCardId;
        this.type = type;
        this.content = content;
    }
}
