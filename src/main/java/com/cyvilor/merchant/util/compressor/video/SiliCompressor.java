/*
 * Plain stand-in for the vendored SiliCompressor video compressor: compressVideo does NOT
 * transcode. It copies the source video unchanged into the destination folder under the name the
 * real compressor uses (VIDEO_yyyyMMdd_HHmmss.mp4) and returns that path, so the file is exactly
 * as large as the source.
 */
package com.cyvilor.merchant.util.compressor.video;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {

    /**
     * volatile makes the double-checked locking in with() hand other threads a fully built
     * instance.
     */
    private static volatile SiliCompressor singleton;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the only instance from the application context; contexts passed in
     * later calls are ignored.
     */
    public static SiliCompressor with(Context context) {
        if (singleton == null) {
            synchronized (SiliCompressor.class) {
                if (singleton == null) {
                    singleton = new SiliCompressor(context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    /**
     * Writes the "compressed" video into destinationDir and returns its path.
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws IOException {
        File dir = new File(destinationDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can not create " + destinationDir);
        }
        // Names change only once per second, so two calls in the same second into one folder write
        // to the same file.
        String name = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        File out = new File(dir, name);
        // The source is opened first, so a missing source throws before any output file is
        // created.
        InputStream in = new FileInputStream(videoFilePath);
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                // Copies 8 KB at a time until read returns -1. On an error the nested finally
                // blocks still close both streams, and any partial output is left in place.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return out.getAbsolutePath();
    }
}
