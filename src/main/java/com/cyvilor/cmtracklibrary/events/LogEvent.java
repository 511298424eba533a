/*
 * Event object with no fields and an empty public no-argument constructor.
 */
package com.cyvilor.cmtracklibrary.events;

public class LogEvent {
    public LogEvent() {

    }
}
