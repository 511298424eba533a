/*
 * Event object carrying one text string, set by the constructor and kept in a public field.
 */
package com.cyvilor.cmtracklibrary.events;

public class ResetWS {
    public String text;
    public ResetWS(String text) {
        this.text = text;
    }
}
