package com.cyvilor.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** Runs the main looper for millis of app time, giving network threads real time to answer. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
