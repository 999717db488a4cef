package com.smart.scan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.scan.R;
import com.smart.scan.homepage.ConfiguredServer;
import com.smart.scan.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

/** The tutorial tab lists the server's videos; one of them plays in the video screen, over Android's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ConfiguredServer.start((name, config) -> {
            if (name.equals("index")) {
                JsonArray tabs = new JsonArray();
                for (String[] type : new String[][]{{"home", "扫描"}, {"teach", "教程"}, {"mine", "我的"}}) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("tabType", type[0]);
                    tab.addProperty("tabName", type[1]);
                    tabs.add(tab);
                }
                config.add("tabs", tabs);
            }
        });
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tutorialVideoPlaysPausesAndResumes() {
        AppHost host = new AppHost();
        host.startToMainScreen();
        assertTrue(host.tap("教程"));
        host.run(Duration.ofSeconds(1));
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView())
                .containsAll(Arrays.asList("扫描入门", "如何扫描文件", "如何识别文字")));
        assertTrue(host.tap("如何识别文字"));
        Intent intent = shadowOf(host.application()).peekNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra(VideoActivity.VIDEO_URL_KEY)),
                new ShadowMediaPlayer.MediaInfo(65000, 300));
        Activity screen = host.run(Duration.ofSeconds(3));
        assertTrue(screen instanceof VideoActivity);

        // A tap on the playing video shows its controls.
        ((ViewGroup) screen.findViewById(R.id.video_container)).getChildAt(0).performClick();
        View play = screen.findViewById(R.id.play_button);
        assertTrue(AppHost.texts(screen.findViewById(R.id.controls_layout)).contains("01:05"));
        assertTrue(play.isSelected());
        assertNotEquals("00:00", text(screen, R.id.current_time_text));

        play.performClick();
        assertFalse(play.isSelected());
        String pausedAt = text(screen, R.id.current_time_text);
        host.run(Duration.ofSeconds(3));
        assertEquals(pausedAt, text(screen, R.id.current_time_text));

        play.performClick();
        assertTrue(play.isSelected());
        host.run(Duration.ofSeconds(2));
        assertNotEquals(pausedAt, text(screen, R.id.current_time_text));
    }
}
