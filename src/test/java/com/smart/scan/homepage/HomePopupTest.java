package com.smart.scan.homepage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.smart.scan.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.jsbridge.BridgeWebActivity;
import com.smart.scan.widget.ImageDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** A popup in the home config shows over the main screen once a day; its image opens the popup's link. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ConfiguredServer.start((name, config) -> {
            if (name.equals("index")) {
                JsonObject popup = new JsonObject();
                popup.addProperty("image", "{base}/files/popup.png");
                popup.addProperty("action", 1);
                popup.addProperty("link", "{base}/baike?name=活动");
                config.add("popup", popup);
            }
        });
    }

    @Test
    public void popupShowsOnceADayAndItsImageOpensItsLink() {
        // Robolectric's framework clock starts in 1970, where the app's "never shown" time 0 is
        // today; the phone's wall clock is the real one.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AppHost host = new AppHost();
        host.startToMainScreen();
        assertTrue(host.dialog() instanceof ImageDialog);
        host.dialog().findViewById(R.id.iv_center).performClick();
        Activity page = host.run(Duration.ofSeconds(2));
        assertTrue(page instanceof BridgeWebActivity);
        assertTrue(page.getIntent().getStringExtra("param_url").contains("/baike?name="));

        AppHost again = new AppHost();
        again.launch();
        again.run(Duration.ofSeconds(4));
        assertFalse(again.dialog() instanceof ImageDialog);
    }
}
