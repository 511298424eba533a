/*
 * Single callback method that receives the outcome of each download call, exactly once.
 */
package com.cyvilor.merchant.util;

import java.io.File;

/**
 * Result of Downloader.download: the prepared image as base64 text and as a file.
 */
public interface DownloadCallback {
    void onDownloaded(String base64, File file);
}
