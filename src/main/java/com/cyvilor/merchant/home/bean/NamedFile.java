/*
 * Pairs a name string with a File; both fields are public and mutable.
 */
package com.cyvilor.merchant.home.bean;

import java.io.File;

public class NamedFile {
    public String name;
    public File file;

    public NamedFile(String name, File file) {
        this.name = name;
        this.file = file;
    }
}
