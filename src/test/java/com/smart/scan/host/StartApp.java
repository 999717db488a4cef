package com.smart.scan.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;


/**
 * The start command (README): boots the app from its manifest, agrees to the privacy terms the
 * first start asks for, lets the splash hand over, then prints what each open screen shows and
 * saves a PNG of each one still open, bottom first (target/start-screen-1-MainActivity.png, ...).
 * Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The server replacement, on a free port of this machine; the app reaches it through its environment setting. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.run(Duration.ofMillis(500));
        if (host.dialog() != null) {
            System.out.println("dialog: " + AppHost.texts(host.dialog().getWindow().getDecorView()));
            host.tap("同意");
        }
        host.run(Duration.ofSeconds(3));
        int number = 0;
        for (Activity open : host.screens()) {
            System.out.println("screen: " + open.getClass().getName());
            System.out.println("shows: " + AppHost.texts(open.getWindow().getDecorView()));
            if (open.isFinishing()) {
                continue;
            }
            View root = open.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen-" + ++number + "-" + open.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved: " + png.getAbsolutePath());
        }
    }
}
