package com.lib.health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.lib.health.R;
import com.lib.health.bean.BloodOxygenData;
import com.lib.health.bean.BloodPressureData;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.ARouterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppContextHolder;
import app.health.HealthNavigator;

@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {

    private final AppHost host = new AppHost();
    private Application app;

    @Before
    public void setUp() {
        // What the app's start does before any screen opens.
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        ARouterUtils.init(app);
    }

    private Activity open(String type, com.lib.bizcommon.func.ResultContentData data, Class<?> page) {
        HealthNavigator.openResultByType(new FeatureEntryData(type, "", null), data);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return host.start(next);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSavedReadingOpensTheResultPageOfItsTypeWithItsBand() {
        Activity oxygen = open("HEALTH_BO", new BloodOxygenData(92), BloodOxygenResultActivity.class);
        assertEquals("92", text(oxygen, R.id.tv_bo_value));
        assertEquals(app.getString(R.string.blood_oxygen_desc_for_low), text(oxygen, R.id.tv_result_desc));

        Activity pressure = open("HEALTH_BP", new BloodPressureData(150, 85), BloodPressureResultActivity.class);
        assertEquals("150/85", text(pressure, R.id.tv_bp_value));
        assertEquals(app.getString(R.string.blood_pressure_high), text(pressure, R.id.tv_desc));
    }
}
