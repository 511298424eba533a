/*
 * Command payload adding a title, a message and a url to the inherited CMD fields.
 */
package com.cyvilor.cmtracklibrary.cmd;

public class OpenUrl extends CMD {
    public String title;
    public String message;
    public String url;
}
