package com.smart.scan.tools.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lib.bizcommon.constant.ActivityRoute;
import com.smart.scan.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.ARouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

import app.bootstrap.AppContextHolder;

/** Vibration dedust: a tap on start vibrates the phone in a loop, a second tap stops it. */
@RunWith(RobolectricTestRunner.class)
public class VibrationDedustTest {

    @Test
    public void tapStartsAndSecondTapStopsTheVibration() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        ARouterUtils.init(app);
        Postcard route = ARouter.getInstance().build(ActivityRoute.PATH_VIBRATION);
        LogisticsCenter.completion(route);
        AppHost host = new AppHost();
        Activity screen = host.start(new Intent(app, route.getDestination()));
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        TextView button = screen.findViewById(R.id.tv_start);
        assertEquals("点击开始", button.getText().toString());

        assertTrue(host.tap("点击开始"));
        host.run(Duration.ofSeconds(1));
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(new long[]{100, 15000, 100, 15000}, vibrator.getPattern());
        assertEquals("点击停止", button.getText().toString());

        assertTrue(host.tap("点击停止"));
        host.run(Duration.ofMillis(500));
        assertFalse(vibrator.isVibrating());
        assertEquals("点击开始", button.getText().toString());
    }
}
