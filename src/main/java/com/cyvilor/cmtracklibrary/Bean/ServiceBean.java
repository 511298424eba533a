/*
 * Plain holder pairing a domain string with a port kept as a string.
 */
package com.cyvilor.cmtracklibrary.Bean;

public class ServiceBean {
    public String domain;
    public String port;
}
