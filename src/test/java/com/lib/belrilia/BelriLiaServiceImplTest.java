package com.lib.belrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import com.lib.bizcommon.bean.FeatureEntryData;
import com.lib.service_belrilia.IBelriLiaService;
import com.smart.scan.route.ARouterUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BelriLiaServiceImplTest {

    /** The AR service found by its route opens the ARCore screen with the feature's params as JSON. */
    @Test
    public void startArCoreActivityHandsOnTheFeatureParams() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouterUtils.init(app);
        IBelriLiaService service = IBelriLiaService.getInstance();
        assertFalse(service.isHuaweiProduct(app));

        FeatureEntryData entry = new FeatureEntryData("MEASURE", "拍照测距", "tools");
        entry.setStatisticsType("measure");
        service.startArCoreActivity(app, entry.toJsonObject());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BelriLiaActivity.class.getName(), started.getComponent().getClassName());
        JSONObject params = new JSONObject(started.getStringExtra("paramsJson"));
        assertEquals("measure", params.getString("statisticsType"));
        assertEquals("tools", params.getString("tabType"));
    }
}
