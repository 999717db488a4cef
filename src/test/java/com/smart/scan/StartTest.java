package com.smart.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.smart.scan.homepage.flash.view.FlashActivity;
import com.smart.scan.host.AppHost;
import com.smart.scan.vip.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;


/** The app starts from its manifest: splash, privacy terms, then the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    private static MainActivity start(AppHost host) {
        assertTrue(host.launch() instanceof FlashActivity);
        host.run(Duration.ofMillis(500));
        assertTrue(host.tap("同意"));
        host.run(Duration.ofSeconds(3));
        for (Activity screen : host.screens()) {
            if (screen instanceof MainActivity) {
                return (MainActivity) screen;
            }
        }
        return null;
    }

    @Test
    public void splashHandsOverToTheMainScreenWithItsTabs() {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        assertNotNull(main);
        // An unpaid user gets the cold-start VIP page on top of the main screen.
        assertTrue(host.top() instanceof VipActivity);
        assertEquals(4, main.tabs.size());
        assertEquals(Arrays.asList("扫描", "文件", "工具", "我的"), AppHost.texts(main.bottomTabView));
        assertEquals(0, main.contentView.getCurrentItem());

        main.bottomTabView.getChildAt(2).performClick();
        assertEquals(2, main.contentView.getCurrentItem());
        assertEquals(2, main.getCurrentTab().getIndex());
    }

    @Test
    public void backTwiceLeavesForTheHomeScreen() {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_one_more_time_to_exit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
