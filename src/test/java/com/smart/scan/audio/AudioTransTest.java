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
import com.smart.scan.route.ARouterUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.bootstrap.AppContextHolder;

/** Recording translation: a tap on the record button asks the server for the feature; nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class AudioTransTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void recordTapEndsAtTheSignInGate() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        ARouterUtils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Postcard route = ARouter.getInstance().build("/ar/activity/audiotrans")
                .withString("key_type", "AUDIO_TRANS");
        LogisticsCenter.completion(route);
        AppHost host = new AppHost();
        Activity screen = host.start(new Intent(app, route.getDestination()).putExtras(route.getExtras()));
        TextView tip = screen.findViewById(R.id.tv_tip);
        assertEquals("点击按钮开始录音", tip.getText().toString());

        screen.findViewById(R.id.vg_record).performClick();
        host.run(Duration.ofSeconds(5));
        assertEquals("使用此功能需要登录哟~", ShadowToast.getTextOfLatestToast());
        assertEquals("点击按钮开始录音", tip.getText().toString());
    }
}
