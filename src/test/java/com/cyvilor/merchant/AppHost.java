package com.cyvilor.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.SplashActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.otaliastudios.cameraview.CameraView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

import stubserver.ServerState;
import stubserver.StubServer;

/**
 * The host's part, for the tests and the start: the stand-in server on loopback, the app's saved
 * settings (written before the app starts, as on a device where they were saved) pointing the app
 * at it, and the app's screens started from the intents that they send, as Android would. Test
 * classes that use it run with {@code @LazyApplication(LazyLoad.ON)}, so the app starts only in
 * {@link #startApp}.
 */
public final class AppHost {

    public static final StubServer server = startServer();

    private AppHost() {
    }

    private static StubServer startServer() {
        try {
            return new StubServer().start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves the given preferences, with the server's address in "api_serviceaddress" and this
     * machine as the public DNS resolver, then starts the app's own Application with the
     * permissions that it asks for granted.
     */
    public static BaseApplication startApp(Map<String, Object> prefs) throws Exception {
        // The app keeps these across Application instances of one JVM; a new process has none.
        BaseApplication.apiServiceAddresses.clear();
        for (String singleton : new String[] {"merchant.util.PrefsManager#instance", "merchant.util.push.MessageNotifier#instance",
                "merchant.socket.WebSocketManager#instance", "merchant.util.error.ErrorMessageManager#sInstance", "cmtracklibrary.TrackUtils#sInstance"}) {
            String[] name = singleton.split("#");
            Field field = Class.forName("com.cyvilor." + name[0]).getDeclaredField(name[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Map<String, Object> all = new LinkedHashMap<>(prefs);
        all.put("api_serviceaddress", server.apiServiceAddress());
        all.put("dns_server", "127.0.0.1");
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
        for (Map.Entry<String, Object> e : all.entrySet()) {
            Object v = e.getValue();
            String name = " name=\"" + escape(e.getKey()) + "\"";
            if (v instanceof String) xml.append("<string").append(name).append(">").append(escape((String) v)).append("</string>\n");
            else xml.append("<").append(v instanceof Boolean ? "boolean" : v instanceof Long ? "long" : "int")
                    .append(name).append(" value=\"").append(v).append("\" />\n");
        }
        xml.append("</map>\n");
        File dir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.cyvilor.merchant-dataDir").resolve("shared_prefs").toFile();
        dir.mkdirs();
        Files.write(new File(dir, "chao_meng_prefs.xml").toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The user of this device has granted what the app asks for.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        return app;
    }

    /**
     * Starts the app as a device where the account had logged in before: the merchant of mobile
     * (or its staff member of role, when role is not null) has an open session on the server and the
     * app's saved login, as SplashActivityTest makes one. Returns the session.
     */
    public static ServerState.Session startLoggedIn(String mobile, String role) throws Exception {
        ServerState.Merchant m = server.state().findMerchant(mobile);
        if (m == null) m = server.addMerchant(mobile, "123456", "店" + mobile);
        ServerState.Staff staff = role == null ? null : server.state().findStaff(role + "@" + mobile);
        if (role != null && staff == null) staff = server.addEmployee(mobile, role + "@" + mobile, "123456", "员工", role);
        ServerState.Session s = server.state().openSession(m, staff);
        Map<String, Object> prefs = new LinkedHashMap<>();
        prefs.put("first_install", false);
        prefs.put("login_info", "{\"token\":\"" + s.token + "\",\"uid\":\"" + m.uid + "\",\"sid\":\"" + s.sid
                + "\",\"role\":\"" + s.role + "\",\"mobile\":\"" + (staff == null ? m.mobile : staff.mobile)
                + "\",\"upload_url\":\"" + server.uploadUrl() + "\",\"websocket_server\":\"" + server.websocketUrl() + "\"}");
        startApp(prefs);
        return s;
    }

    /**
     * Puts a picture of a code in front of the camera stand-in (its "cameraview.picture" setting):
     * a QR code, or a Code 128 bar code when qr is false, holding text. Tests that decode it run
     * with native graphics ({@code @GraphicsMode(NATIVE)}).
     */
    public static File cameraSees(String text, boolean qr) throws Exception {
        BufferedImage image = null;
        // As a printed card would be, the QR code is one that ZXing finds: in the data of a few texts
        // (e.g. with some of the server's ports) it takes a finder-like spot for a corner, and those
        // get the next error correction level.
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            BitMatrix matrix = qr ? new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                    Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, level))
                    : new Code128Writer().encode(text, BarcodeFormat.CODE_128, 600, 200);
            image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            if (!qr) break;
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            try {
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, true));
                break;
            } catch (ReaderException e) {
                // not found: the next level
            }
        }
        File file = File.createTempFile("camera", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty(CameraView.PICTURE_PROPERTY, file.getAbsolutePath());
        return file;
    }

    /** Everything a view and its children show as text, a line each. */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Opens the launcher activity. */
    public static Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Lets the app run (its main looper and its network threads) for up to maxMillis, until it
     * starts another activity, and returns that intent, or null when none is started.
     */
    public static Intent next(long maxMillis) throws InterruptedException {
        Intent next = null;
        for (long t = 0; t < maxMillis && next == null; t += 100) {
            run(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Opens the activity that an intent names, as Android would; null opens nothing. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        if (intent == null) return null;
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper for millis of app time, giving network and decoding threads 2 ms of real time for every 5 ms. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
