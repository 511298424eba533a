/*
 * Holds one error report as a plain entity. Every column is a private field with a getter and
 * setter, filled either by the all-argument constructor when ErrorMessageDao reads a row or by the
 * setters when a report is built. The DAO writes a row from the getters and, after an insert,
 * stores the new row id back through setId. Nothing here checks values: null strings become NULL
 * columns, while type and rt are primitives and are always stored.
 */
package com.cyvilor.merchant.util.error;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One error report kept in the local "error-message-db" until HomeActivity uploads the stored
 * reports to /user/recorderror. Field names are the JSON keys of that upload.
 */
@Entity
public class ErrorMessage {
    /**
     * Long rather than long so that null can mean not yet stored. ErrorMessageDao.hasKey tests it,
     * and inserting with a null id lets SQLite pick the next autoincrement value.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive and NOT NULL in the table, so a report whose type was never set is stored as 0.
     */
    private int type;
    /**
     * The string fields are all optional: each is bound only when non-null, so a null here reads
     * back as null.
     */
    private String error_code;
    private String error_message;
    private String custom_message;
    private String network_state;
    private String uid;
    private String role;
    /**
     * Also primitive and NOT NULL in the table, so an unset value is stored as 0.
     */
    private long rt;
    private String ver;
    private String vertype;
    private String token;
    private String system;
    private String sid;
    private String uuid;
    private String device_token;
    private String model;
    private String sv;
    private String rom_info;
    private String sdcard_info;
    private String ram_info;

    /**
     * Parameter order is column order 0 to 20, and ErrorMessageDao.readEntity passes cursor values
     * by position. Swapping two String parameters still compiles but puts each value in the other
     * field.
     */
    public ErrorMessage(Long id, int type, String error_code, String error_message, String custom_message, String network_state, String uid, String role, long rt, String ver, String vertype, String token, String system, String sid, String uuid, String device_token, String model, String sv, String rom_info, String sdcard_info, String ram_info) {
        this.id = id;
        this.type = type;
        this.error_code = error_code;
        this.error_message = error_message;
        this.custom_message = custom_message;
        this.network_state = network_state;
        this.uid = uid;
        this.role = role;
        this.rt = rt;
        this.ver = ver;
        this.vertype = vertype;
        this.token = token;
        this.system = system;
        this.sid = sid;
        this.uuid = uuid;
        this.device_token = device_token;
        this.model = model;
        this.sv = sv;
        this.rom_info = rom_info;
        this.sdcard_info = sdcard_info;
        this.ram_info = ram_info;
    }

    /**
     * Starts with a null id, null strings, and 0 for type and rt.
     */
    public ErrorMessage() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Also called by ErrorMessageDao.updateKeyAfterInsert with the new row id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getError_code() {
        return this.error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_message() {
        return this.error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public String getCustom_message() {
        return this.custom_message;
    }

    public void setCustom_message(String custom_message) {
        this.custom_message = custom_message;
    }

    public String getNetwork_state() {
        return this.network_state;
    }

    public void setNetwork_state(String network_state) {
        this.network_state = network_state;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public long getRt() {
        return this.rt;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }

    public String getVer() {
        return this.ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getVertype() {
        return this.vertype;
    }

    public void setVertype(String vertype) {
        this.vertype = vertype;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSystem() {
        return this.system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSid() {
        return this.sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDevice_token() {
        return this.device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSv() {
        return this.sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getRom_info() {
        return this.rom_info;
    }

    public void setRom_info(String rom_info) {
        this.rom_info = rom_info;
    }

    public String getSdcard_info() {
        return this.sdcard_info;
    }

    public void setSdcard_info(String sdcard_info) {
        this.sdcard_info = sdcard_info;
    }

    public String getRam_info() {
        return this.ram_info;
    }

    public void setRam_info(String ram_info) {
        this.ram_info = ram_info;
    }
}
