package com.cyvilor.merchant.util;

import android.os.Environment;

/**
 * Fixed paths and tables shared across the app.
 */
public class DownloadConfig {

    /**
     * The app's folder on external storage; camera temp files and merged videos go here.
     */
    public static final String ROOT_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/CMMerchant";

    /**
     * Downloaded files, such as the splash image.
     */
    public static final String downloadDir = ROOT_DIR + "/download";

    /**
     * Working files, such as the cropped image and compressed photos.
     */
    public static final String cacheDir = ROOT_DIR + "/cache";

    /**
     * Device models (Build.MODEL) that start with online voice switched on at first launch. No
     * model is known to need it here, so the list is empty.
     */
    public static final String[] voiceModels = {};

    /**
     * Gradient colour pairs for bank card backgrounds, picked by the card's colour index.
     */
    public static final int[][] CARD_COLORS = new int[][]{{0xfffb7258, 0xfff94644},
            {0xfffcb14f, 0xfff58a17},
            {0xff589efe, 0xff2f54df},
            {0xff01cfc6, 0xff00a3db}};
}
