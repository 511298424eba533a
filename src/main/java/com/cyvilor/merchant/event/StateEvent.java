/*
 * Carries an enabled flag and, optionally, an index. The one-argument constructor leaves index at
 * its default of 0.
 */
package com.cyvilor.merchant.event;

public class StateEvent {
    public int index;
    public boolean enabled;

    public StateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public StateEvent(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }
}
