/*
 * Command payload that adds a single domain string to the shared CMD fields.
 */
package com.cyvilor.cmtracklibrary.cmd;

public class APIDomain extends CMD {
    public String domain;
}
