/*
 * Base command shape, with a uid, an integer cmd code and a device_token, inherited by every other
 * class shown in this package.
 */
package com.cyvilor.cmtracklibrary.cmd;

public class CMD {
    public String uid;
    public int cmd;
    public String device_token;
}
