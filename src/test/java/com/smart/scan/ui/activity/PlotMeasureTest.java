package com.smart.scan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The plot measuring screen, started as ResultRouter starts it, needs the map SDK's key; this build
 * has none (no key is made), so the screen says the feature is not supported and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlotMeasureTest {

    @Test
    public void withoutAMapKeyTheScreenCloses() {
        ScanResultBean bean = new ScanResultBean();
        bean.setType("PLOT_MEASURE");
        bean.setTitle("测亩");
        AppHost host = new AppHost();
        PlotMeasureActivity.Companion.start(bean, "home");
        host.run(Duration.ofSeconds(1));

        assertEquals("暂不支持该功能", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screens().isEmpty());
    }
}
