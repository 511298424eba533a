/*
 * A type with no fields. HomeActivity subscribes to it and retries websocket setup while it still
 * has no device token.
 */
package com.cyvilor.merchant.event;

public class InitWebSocketEvent {
}
