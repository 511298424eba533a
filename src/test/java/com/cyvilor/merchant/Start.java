/*
 * Drives the app from a cold start through every screen it opens by itself and saves a PNG of each
 * one. start registers a merchant on AppHost.server and starts the app. It then repeats three
 * steps: run the current activity, draw its window into target/screens with save, and open the
 * next Intent it starts.
 */
package com.cyvilor.merchant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start (README): the stand-in server, then the app's own Application and its launcher
 * activity, as the host would start them on a first run; each screen shown is saved as a PNG
 * under target/screens. Run by `mvn test -Dtest=Start`, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost.server.addMerchant("13800000000", "123456", "示例商户");
        System.out.println("Stand-in server: " + AppHost.server.baseUrl() + " (merchant 13800000000 / 123456)");
        AppHost.startApp(new HashMap<String, Object>());
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity screen = AppHost.launch();
        // The walk ends when AppHost.open returns null. n keeps the files in the order the screens
        // were shown, so a screen seen twice gets two files, e.g. 1-X.png and 3-X.png.
        for (int n = 1; screen != null; n++) {
            // Running first lets the screen lay out before it is drawn. A view that has not been
            // laid out has zero size, and createBitmap throws IllegalArgumentException for a width
            // or height of 0.
            AppHost.run(500);
            save(screen, new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"));
            screen = AppHost.open(AppHost.next(10000));
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + activity.getClass().getName() + " -> " + file);
    }
}
