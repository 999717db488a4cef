package com.smart.scan.host;

import com.smart.scan.os.crash.CrashInterceptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host part for the app's crash guard. On a device the guard posts a task that runs
 * Looper.loop() again inside the main looper, for ever. Under Robolectric the test thread drives
 * the main looper and a loop() re-entered from a task never hands it back, so the host runs the
 * posted guard task as a plain task; exceptions of main-thread tasks reach the test instead.
 * robolectric.properties sets it for every run.
 */
@Implements(CrashInterceptor.class)
public class ShadowCrashInterceptor {

    @Implementation
    protected static void runLooperGuard() {
    }
}
