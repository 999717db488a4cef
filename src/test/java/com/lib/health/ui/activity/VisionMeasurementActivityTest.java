package com.lib.health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lib.health.R;
import com.lib.health.ui.widget.OptotypeView;
import com.lib.health.ui.widget.VisionDirection;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.Router;
import com.smart.scan.vip.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import scanserver.ScanServer;
import service.ServiceLocator;

/** The vision test, opened by its feature link: its tips page, then the access check before the optotypes. */
@RunWith(RobolectricTestRunner.class)
public class VisionMeasurementActivityTest {

    private static ScanServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @Test
    public void tipsOpenAndTheTestStartsOnceTheUserHasPaid() {
        AppHost host = new AppHost();
        host.startToMainScreen();
        Router.openDeeplink("app://{scan_2345}/health/activity/visionmeasurement?key_type=HEALTH_VISION&key_feature_name=视力测试");
        Activity page = host.run(Duration.ofSeconds(1));
        assertTrue(page instanceof VisionMeasurementActivity);
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).containsAll(java.util.List.of("测试双眼", "测试左眼", "测试右眼")));

        assertTrue(host.tap("请在距离屏幕40厘米处，按E字开口方向点击下方按钮"));
        Activity tips = host.run(Duration.ofSeconds(1));
        assertTrue(tips instanceof VisionMeasureTipActivity);
        tips.findViewById(R.id.iv_back).performClick();
        assertSame(page, host.run(Duration.ofSeconds(1)));

        // The gate signs the user in; an unpaid user gets the VIP page and no optotype to answer.
        assertTrue(host.tap("开始测量"));
        Activity vip = host.run(Duration.ofSeconds(3));
        assertTrue(vip instanceof VipActivity);
        vip.onBackPressed();
        assertSame(page, host.run(Duration.ofSeconds(1)));
        assertEquals(View.GONE, page.findViewById(R.id.fl_btn).getVisibility());

        server.setPaid(ServiceLocator.getUserService().getTicket());
        assertTrue(host.tap("开始测量"));
        host.run(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_btn).getVisibility());

        // Three right answers pass the level; at the next one a right and a wrong answer look
        // unlike each other and unlike the slots still to answer, also those right before.
        for (boolean correct : new boolean[]{true, true, true, true, false}) {
            answer(host, page, correct);
        }
        int right = slot(page, R.id.iv_correct_one), wrong = slot(page, R.id.iv_correct_two);
        int unanswered = slot(page, R.id.iv_correct_three);
        assertNotEquals(right, wrong);
        assertNotEquals(right, unanswered);
        assertNotEquals(wrong, unanswered);
        assertEquals(unanswered, slot(page, R.id.iv_correct_four));
    }

    /** Taps the direction button the optotype opens to, or another one for a wrong answer. */
    private static void answer(AppHost host, Activity page, boolean right) {
        VisionDirection shown = ((OptotypeView) page.findViewById(R.id.vision_measure_view)).getVisionDirection();
        VisionDirection tapped = right ? shown : shown == VisionDirection.UP ? VisionDirection.DOWN : VisionDirection.UP;
        // In VisionDirection's order.
        int[] buttons = {R.id.iv_btn_left, R.id.iv_btn_right, R.id.iv_btn_up, R.id.iv_btn_down};
        page.findViewById(buttons[tapped.ordinal()]).performClick();
        host.run(Duration.ofMillis(600));
    }

    /** The picture an answer slot shows in its present state. */
    private static int slot(Activity page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable().getCurrent()).getCreatedFromResId();
    }
}
