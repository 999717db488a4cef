package com.smart.scan.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.smart.scan.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.vip.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Recording translation: a tap on the record button asks the server for the feature; the gate signs
 * the user in, and an unpaid user gets the VIP page before any recording.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTransTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void recordTapMeetsTheVipGate() {
        AppHost host = new AppHost();
        host.startToMainScreen();
        Application app = host.application();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Postcard route = ARouter.getInstance().build("/ar/activity/audiotrans")
                .withString("key_type", "AUDIO_TRANS");
        LogisticsCenter.completion(route);
        Activity screen = host.start(new Intent(app, route.getDestination()).putExtras(route.getExtras()));
        TextView tip = screen.findViewById(R.id.tv_tip);
        assertEquals("点击按钮开始录音", tip.getText().toString());

        screen.findViewById(R.id.vg_record).performClick();
        Activity vip = host.run(Duration.ofSeconds(5));
        assertTrue(vip instanceof VipActivity);
        vip.onBackPressed();
        host.run(Duration.ofSeconds(1));
        assertEquals("点击按钮开始录音", tip.getText().toString());
    }
}
