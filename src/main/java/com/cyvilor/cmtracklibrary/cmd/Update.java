/*
 * Command payload adding a title, an update message and a url to the CMD fields.
 */
package com.cyvilor.cmtracklibrary.cmd;

public class Update extends CMD {
    public String title;
    public String updateMessage;
    public String url;
}
