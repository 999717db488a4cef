package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ClickGuardTest {

    @Test
    public void aRefusedClickDoesNotRestartTheInterval() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.MIN_INTERVAL_MS));
        assertFalse(ClickGuard.isFastClick());
        assertTrue(ClickGuard.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertTrue(ClickGuard.isRapidClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertFalse(ClickGuard.shouldBlockClick());
    }
}
