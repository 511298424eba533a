package com.cyvilor.merchant.menu.bean;

/**
 * One filter tag: key is the text shown on the tag, value is what the tag carries as its view tag.
 */
public class NamedValue {
    public String key;
    public String value;

    public NamedValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
