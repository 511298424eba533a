/*
 * Static helpers shared across the app, with no state beyond a main-thread Handler for toasts. The
 * time helpers build on getDayStartMillis in the device time zone and format through
 * formatTimestamp. The saved-list helpers keep JSON in PrefsManager through readJson, readList and
 * writeList. Most parsing and lookup helpers catch their own exceptions and return a neutral value
 * ("", 0, false or null).
 */
package com.cyvilor.merchant.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.menu.bean.WeekMonthData;
import com.cyvilor.merchant.util.error.ErrorMessageManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small static helpers: toasts, time and date texts, device and network facts, encoding and
 * validation, QR codes and files, and the lists kept in preferences.
 */
public class CommonUtils {

    /**
     * UTF-8 is fixed for base64 and MD5, so results don't depend on the device's default charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /** Preference keys of the saved lists. */
    private static final String KEY_ORDER_LIST = "played_order_list";
    /** Every login type's accounts in one map, by type; the login screens check this key. */
    private static final String KEY_ACCOUNTS = "login_account_prefs";

    /** How many played order ids are remembered against repeats. */
    private static final int MAX_ORDERS = 200;
    /** How many login accounts of each type are remembered. */
    private static final int MAX_ACCOUNTS = 5;

    /**
     * The pattern is anchored at both ends, so any extra character fails. isMobileNumber strips
     * spaces before matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The two lookaheads require a digit and a letter somewhere, and the body allows only ASCII
     * letters and digits: "abc123" passes, while "abc" and "abc_1" fail.
     */
    private static final Pattern LETTERS_AND_DIGITS = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$");

    /**
     * Bound to the main looper, so toasts requested on worker threads are posted to it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    // ---------------------------------------------------------------- toasts

    public static void showToast(Context context, String message) {
        // A null context drops the toast silently. Off the main thread the toast is posted,
        // because Toast needs a looper thread.
        if (context == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Shows the toast with the application context, so it outlives the screen that asked for it.
     */
    public static void showToastWithApplication(String message) {
        showToast(BaseApplication.getAppContext(), message);
    }

    // ---------------------------------------------------------------- time

    /**
     * Today's start (00:00:00.000) when start is true, else today's end (23:59:59.999).
     */
    public static long getTodayBoundaryMillis(boolean start) {
        // For example, at 14:30 the start is today 00:00:00.000, and the end adds 86,399,999 ms to
        // reach 23:59:59.999.
        long dayStart = getDayStartMillis(System.currentTimeMillis());
        return start ? dayStart : dayStart + DAY_MILLIS - 1;
    }

    /**
     * The given hour (on the hour) of today, or of tomorrow when today is false.
     */
    public static long getTimeMillis(boolean today, int hour) {
        // Starting from today's midnight keeps minutes and seconds at zero: hour 9 with today
        // false gives tomorrow 09:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartMillis(System.currentTimeMillis()));
        if (!today) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTimeInMillis();
    }

    /**
     * 00:00:00.000 of the day that millis falls on, in the device's time zone.
     */
    public static long getDayStartMillis(long millis) {
        // Zeros the four fields below the day; the date and time zone come from
        // Calendar.getInstance.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The last complete weeks, Monday 00:00 to Sunday 23:59:59.999, newest (last week) first.
     */
    public static List<WeekMonthData> getRecentWeeks() {
        List<WeekMonthData> weeks = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartMillis(System.currentTimeMillis()));
        // Back to this week's Monday.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        // Eight passes. Each end is one ms before the current Monday, then the calendar steps back
        // seven days for the start. On Wednesday the 10th, the first entry runs from Monday the
        // 1st to Sunday the 7th, 23:59:59.999.
        for (int i = 0; i < 8; i++) {
            long end = calendar.getTimeInMillis() - 1;
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            long start = calendar.getTimeInMillis();
            WeekMonthData data = new WeekMonthData();
            data.startMillis = start;
            data.endMillis = end;
            data.startTimeStr = formatTimestamp(start, "yyyy-MM-dd");
            data.endTimeStr = formatTimestamp(end, "yyyy-MM-dd");
            data.showStr = formatTimestamp(start, "MM月dd日") + "-" + formatTimestamp(end, "MM月dd日");
            weeks.add(data);
        }
        return weeks;
    }

    /**
     * The last complete months, first day 00:00 to last day 23:59:59.999, newest (last month)
     * first.
     */
    public static List<WeekMonthData> getRecentMonths() {
        List<WeekMonthData> months = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartMillis(System.currentTimeMillis()));
        // Moving to the 1st leaves out the current month. In mid-March, the twelve passes run from
        // February back to March of the year before.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 12; i++) {
            // One ms before the current first day is the previous month's last day at
            // 23:59:59.999, whatever the month's length.
            long end = calendar.getTimeInMillis() - 1;
            calendar.add(Calendar.MONTH, -1);
            long start = calendar.getTimeInMillis();
            WeekMonthData data = new WeekMonthData();
            data.startMillis = start;
            data.endMillis = end;
            data.startTimeStr = formatTimestamp(start, "yyyy-MM-dd");
            data.endTimeStr = formatTimestamp(end, "yyyy-MM-dd");
            data.showStr = formatTimestamp(start, "yyyy年MM月");
            months.add(data);
        }
        return months;
    }

    // ---------------------------------------------------------------- formatting

    public static String formatTimestamp(long millis, String pattern) {
        // A new SimpleDateFormat per call keeps this usable from any thread, since that class is
        // not thread-safe. The default locale shapes the text.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm" of a time in milliseconds.
     */
    public static String formatDateTime(long millis) {
        return formatTimestamp(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd" of the day dayOffset days from today (0 today, -1 yesterday).
     */
    public static String formatDateFromToday(int dayOffset) {
        // dayOffset -1 steps one day back from today's midnight, giving yesterday's date.
        return formatTimestamp(getTodayBoundaryMillis(true) + dayOffset * DAY_MILLIS, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd 23:59" of the day dayOffset days from today: the end of a date range.
     */
    public static String formatEndDateTime(int dayOffset) {
        // dayOffset 0 gives today's date with 23:59; the pattern drops the seconds.
        return formatTimestamp(getTodayBoundaryMillis(false) + dayOffset * DAY_MILLIS, "yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of a time in seconds.
     */
    public static String formatUnixTime(long seconds) {
        // Seconds are multiplied by 1000 first, so passing milliseconds here gives a time far in
        // the future.
        return formatTimestamp(seconds * 1000, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd HH:mm" of a time in milliseconds given as text; "" when it is not a number.
     */
    public static String formatMillisToMinute(String millis) {
        // Null, blank and non-numeric text all end in the catch and give "".
        try {
            return formatTimestamp(Long.parseLong(millis.trim()), "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A time in seconds as "今天 HH:mm", "昨天 HH:mm", "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatRelativeDateTime(long seconds) {
        long millis = seconds * 1000;
        long today = getTodayBoundaryMillis(true);
        // Today is the range from midnight up to the next midnight, and yesterday is the day
        // before it: 23:10 yesterday gives "昨天 23:10".
        if (millis >= today && millis < today + DAY_MILLIS) {
            return "今天 " + formatTimestamp(millis, "HH:mm");
        } else if (millis >= today - DAY_MILLIS && millis < today) {
            return "昨天 " + formatTimestamp(millis, "HH:mm");
        } else if (formatTimestamp(millis, "yyyy").equals(formatTimestamp(today, "yyyy"))) {
            // The year check compares the two formatted year texts.
            return formatTimestamp(millis, "MM-dd HH:mm");
        }
        return formatTimestamp(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * "MM-dd HH:mm" of a time in seconds (the day_time of the consultant statistics).
     */
    public static String formatMonthDayTime(long seconds) {
        return formatTimestamp(seconds * 1000, "MM-dd HH:mm");
    }

    /**
     * The amount as a number rounded to two decimals; 0 for empty or unreadable text.
     */
    public static double normalizePrice(String price) {
        // HALF_UP turns "12.345" into 12.35 and "12.344" into 12.34, while "abc" gives 0. The
        // result is a double, so 12.30 prints as 12.3.
        if (TextUtils.isEmpty(price)) return 0;
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The size of a file as "12 B", "3.4 KB", "5.6 MB" or "1.2 GB"; "0 B" for a missing file.
     */
    public static String getFileSizeText(File file) {
        // 3500 bytes gives 3500 / 1024 ≈ 3.42, shown as "3.4 KB". The loop stops at GB, so 2048 GB
        // stays "2048.0 GB".
        long size = file != null && file.exists() ? file.length() : 0;
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps "." as the decimal point in every device language.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 1, 2, 3 WeChat table card / QR code / card swipe; 4, 5, 7 Alipay QR code / swipe / table
     * card; 8 WeChat and 9 Alipay otherwise; anything else UnionPay.
     */
    public static String getPaymentTypeName(int payType) {
        // 6, 0 and negative values have no case and fall to the default.
        switch (payType) {
            case 1:
                return "微信台卡支付";
            case 2:
                return "微信二维码支付";
            case 3:
                return "微信刷卡支付";
            case 4:
                return "支付宝二维码支付";
            case 5:
                return "支付宝刷卡支付";
            case 7:
                return "支付宝台卡支付";
            case 8:
                return "微信支付";
            case 9:
                return "支付宝支付";
            default:
                return "银联支付";
        }
    }

    // ---------------------------------------------------------------- device and network

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes "", so callers always get a string.
        return id == null ? "" : id;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no manager or no active network; callers treat that as no connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (unknown generation), "OTHER" or "NONE".
     */
    public static String getNetworkTypeName() {
        NetworkInfo info = getActiveNetwork(BaseApplication.getAppContext());
        // A network that exists but is not connected counts as "NONE"; for mobile networks the
        // generation comes from the subtype.
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "OTHER";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case 20: // NETWORK_TYPE_NR
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /**
     * The active network for an error report, e.g. "WIFI connected" or "4G (LTE) connected";
     * "NONE" without one.
     */
    public static String getNetworkInfoText(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) return "NONE";
        String text = getNetworkTypeName();
        // The subtype name is added only for mobile networks, and the state is lower-cased, for
        // example "connected".
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && !TextUtils.isEmpty(info.getSubtypeName())) {
            text += " (" + info.getSubtypeName() + ")";
        }
        return text + " " + info.getState().toString().toLowerCase(Locale.US);
    }

    /**
     * Free and total space of external storage, e.g. "available: 1024MB, total: 4096MB".
     */
    public static String getStorageSpace() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Block counts times block size give bytes, and >> 20 divides by 1,048,576 for whole
            // MB: 4,294,967,296 bytes is 4096MB.
            long available = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
            return "available: " + (available >> 20) + "MB, total: " + (total >> 20) + "MB";
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Free and total memory, e.g. "available: 512MB, total: 2048MB, low: false".
     */
    public static String getMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return "unknown";
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // The same >> 20 conversion to MB; lowMemory is the system's own low-memory flag.
        return "available: " + (info.availMem >> 20) + "MB, total: " + (info.totalMem >> 20)
                + "MB, low: " + info.lowMemory;
    }

    /**
     * True when some installed app opens the url (an app link such as "weixin://...").
     */
    public static boolean canOpenUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A null or unparseable url ends in the catch and gives false.
            return !context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when error reports are waiting to be uploaded.
     */
    public static boolean shouldReportErrors() {
        return ErrorMessageManager.getInstance().getMessageCount() > 0;
    }

    // ---------------------------------------------------------------- encoding and validation

    public static String encodeBase64(String text) {
        // Base64.DEFAULT wraps lines every 76 characters and adds a trailing newline, so long
        // results span several lines.
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.DEFAULT);
    }

    /**
     * The decoded text; the input itself when it is not base64.
     */
    public static String decodeBase64(String text) {
        try {
            // Invalid base64 throws and is caught, returning the input unchanged. Valid base64 of
            // bytes that are not UTF-8 still decodes, with replacement characters.
            return new String(Base64.decode(text, Base64.DEFAULT), UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    public static boolean isValidJson(String text) {
        if (TextUtils.isEmpty(text)) return false;
        try {
            String trimmed = text.trim();
            // A leading "[" means an array; anything else has to parse as an object, so a bare
            // number or string gives false.
            if (trimmed.startsWith("[")) {
                new JSONArray(trimmed);
            } else {
                new JSONObject(trimmed);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff". Sixteen
                // bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // A null text throws inside the try and also ends here, giving "".
            return "";
        }
    }

    /**
     * A card number with only its last four digits shown: "**** **** **** 1234".
     */
    public static String maskCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) return "";
        // Spaces are dropped before the tail is taken: "6222 0000 1234 5678" gives "**** **** ****
        // 5678", and four digits or fewer are shown whole after the stars.
        String digits = cardNumber.replace(" ", "");
        String last = digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
        return "**** **** **** " + last;
    }

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobileNumber(String phone) {
        // Spaces are removed first, so "138 1234 5678" passes.
        return phone != null && MOBILE.matcher(phone.replace(" ", "")).matches();
    }

    /**
     * Only letters and digits, with at least one of each.
     */
    public static boolean isAlphaNumericPassword(String password) {
        return password != null && LETTERS_AND_DIGITS.matcher(password).matches();
    }

    /**
     * True for an amount that is not a whole multiple of ten yuan. UnionPay collection refuses
     * such round amounts and suggests the next lower one that passes.
     */
    public static boolean isNotMultipleOfTenYuan(String money) {
        try {
            // The amount is rounded HALF_UP to whole cents, and ten yuan is 1000 cents: "100"
            // gives 10000 and false, "105.5" gives 10550 and true. Null or unreadable text gives
            // false.
            long cents = new BigDecimal(money.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
            return cents % 1000 != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the text is exactly count digits.
     */
    public static boolean matchesDigits(String text, int count) {
        // count goes straight into the regex, so count 6 matches only six digits, such as
        // "123456".
        return text != null && text.matches("\\d{" + count + "}");
    }

    // ---------------------------------------------------------------- images and files

    /**
     * A black-on-white QR code of size by size pixels; null when it can't be made.
     */
    public static Bitmap createQrCode(String content, int size) {
        // MARGIN 1 keeps a one-module quiet zone. The matrix is copied pixel by pixel into an ARGB
        // array and set on the bitmap in one call.
        if (TextUtils.isEmpty(content) || size <= 0) return null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // matrix.get takes the column first, matching pixels laid out row by row at y
                    // * size + x.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap to dir/name (PNG for a ".png" name, else JPEG) and returns its path; null
     * on failure.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) return null;
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                // If the folder can't be made, opening the stream below throws and null is
                // returned.
                folder.mkdirs();
            }
            File file = new File(folder, name);
            FileOutputStream out = new FileOutputStream(file);
            try {
                boolean png = name.toLowerCase(Locale.US).endsWith(".png");
                // PNG is lossless and ignores the quality value; JPEG uses 90. An existing file
                // with that name is overwritten.
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
                out.flush();
            } finally {
                // The finally closes the stream even when compress throws.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- saved lists

    /** The JSON kept under key, read as type; null when there is none or it can't be read. */
    private static <T> T readJson(String key, Type type) {
        String json = PrefsManager.getInstance().getString(key);
        if (!TextUtils.isEmpty(json)) {
            try {
                // Malformed JSON is logged and read as null, so callers start from an empty list
                // or map.
                return new Gson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static List<String> readList(String key) {
        List<String> list = readJson(key, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static void writeList(String key, List<String> list, int max) {
        // Keeps the first max entries, and since lists are newest first, the oldest fall off: 201
        // ids save as the first 200.
        List<String> kept = list.size() > max ? new ArrayList<>(list.subList(0, max)) : list;
        PrefsManager.getInstance().putString(key, new Gson().toJson(kept));
    }

    /**
     * Order ids already announced, newest first.
     */
    public static List<String> getSavedOrderList() {
        return readList(KEY_ORDER_LIST);
    }

    /**
     * Keeps the newest MAX_ORDERS ids.
     */
    public static void saveOrderList(List<String> orders) {
        writeList(KEY_ORDER_LIST, orders, MAX_ORDERS);
    }

    /**
     * Accounts that logged in with the given login type, last used first.
     */
    public static List<String> getSavedAccounts(int type) {
        // Each type's list sits under its decimal string, so type 2 is under "2".
        List<String> list = readAccounts().get(String.valueOf(type));
        return list == null ? new ArrayList<String>() : list;
    }

    private static Map<String, List<String>> readAccounts() {
        Map<String, List<String>> all = readJson(KEY_ACCOUNTS, new TypeToken<Map<String, List<String>>>() {
        }.getType());
        return all == null ? new HashMap<String, List<String>>() : all;
    }

    /**
     * Puts the account first in the list of its login type, without repeats.
     */
    public static void saveLoginAccount(String account, int type) {
        if (TextUtils.isEmpty(account)) return;
        // An existing account moves to the front instead of repeating: ["a", "b"] plus "b" gives
        // ["b", "a"]. A sixth distinct account pushes the last one out in saveAccountList.
        List<String> accounts = getSavedAccounts(type);
        accounts.remove(account);
        accounts.add(0, account);
        saveAccountList(accounts, type);
    }

    /**
     * Keeps the first MAX_ACCOUNTS accounts of the login type; with none left of any type the key is
     * emptied, so the login screens open no list.
     */
    public static void saveAccountList(List<String> accounts, int type) {
        Map<String, List<String>> all = readAccounts();
        all.remove(String.valueOf(type));
        if (!accounts.isEmpty()) {
            all.put(String.valueOf(type), new ArrayList<>(accounts.subList(0, Math.min(accounts.size(), MAX_ACCOUNTS))));
        }
        // An empty map is stored as "", not "{}", so readJson sees empty text and returns null.
        PrefsManager.getInstance().putString(KEY_ACCOUNTS, all.isEmpty() ? "" : new Gson().toJson(all));
    }
}
