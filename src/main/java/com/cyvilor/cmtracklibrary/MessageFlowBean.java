/*
 * Plain data holder that MessageFlowBeanDao maps to one row, reading it back through the full
 * constructor or the setters and writing it through the getters.
 */
package com.cyvilor.cmtracklibrary;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One step of an order message's way to the speaker (received, played, failed), kept in "track-db"
 * until HomeActivity uploads the rows to /user/messageflow. access is where the message came from,
 * times the time in seconds. Field names are the JSON keys of that upload.
 */
@Entity
public class MessageFlowBean {
    /**
     * Null until the row is inserted, then set from the new row id; with autoincrement, SQLite
     * never hands out the id of a deleted row again.
     */
    @Id(autoincrement = true)
    private Long id;
    private String device_token;
    private String order_id;
    /**
     * The int and long fields are stored in NOT NULL columns, so a value that is never set is
     * saved as 0 rather than left absent.
     */
    private int access;
    private int status;
    private long times;

    /**
     * Parameter order matches the cursor columns read in MessageFlowBeanDao.readEntity; reordering
     * them would put values into the wrong fields.
     */
    public MessageFlowBean(Long id, String device_token, String order_id, int access, int status, long times) {
        this.id = id;
        this.device_token = device_token;
        this.order_id = order_id;
        this.access = access;
        this.status = status;
        this.times = times;
    }

    /**
     * Empty constructor for filling a row through the setters before it is inserted.
     */
    public MessageFlowBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevice_token() {
        return this.device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getAccess() {
        return this.access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimes() {
        return this.times;
    }

    public void setTimes(long times) {
        this.times = times;
    }
}
