package com.lib.health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.lib.bizcommon.bean.FeatureEntryData;
import com.lib.health.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.ARouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class VitalSignsDetectActivityTest {

    @Test
    public void theHealthRouteOpensMeasuringAndManualEntryTabs() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        ARouterUtils.init(app);

        // The route table gives the screen; the host starts it with the route's arguments.
        Postcard route = ARouter.getInstance().build("/health/activity/vital_signs_detect")
                .withParcelable("featureData", new FeatureEntryData("HEALTH_HR", "心率检测", null));
        LogisticsCenter.completion(route);
        Intent intent = new Intent(app, route.getDestination()).putExtras(route.getExtras());
        Activity page = new AppHost().start(intent);
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = page.findViewById(R.id.tl_vital_signs_detect);
        assertEquals(2, tabs.getTabCount());
        assertEquals("手机测量", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("手动输入", String.valueOf(tabs.getTabAt(1).getText()));
        assertNotNull(page.findViewById(R.id.tv_start_detect));
    }
}
