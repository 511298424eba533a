/*
 * An empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.cyvilor.merchant.event;

public class EventMarker {
}
