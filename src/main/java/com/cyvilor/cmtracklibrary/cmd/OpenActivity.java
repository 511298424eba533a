/*
 * Command payload adding a title, a message and a class name string to the CMD fields.
 */
package com.cyvilor.cmtracklibrary.cmd;

public class OpenActivity extends CMD {
    public String title;
    public String message;
    public String classsName;
}
