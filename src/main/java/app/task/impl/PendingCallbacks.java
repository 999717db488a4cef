/*
 * Lifecycle whose destroy callbacks are queued until the completed flag is set; after that,
 * isAlive reports false and newly added callbacks run at once on the caller's thread, still inside
 * the lock.
 */
package app.task.impl;

import java.util.ArrayList;
import java.util.List;

import app.core.registry.Lifecycle2;

public final class PendingCallbacks extends Lifecycle2{
    public final List<Runnable> callbacks = new ArrayList<>();
    public final Object lock = new Object();
    public boolean completed = false;

    @Override
    public boolean isAlive() {
        return !completed;
    }

    // Runs the callback right away once completed, otherwise queues it.
    @Override
    public Lifecycle2 addDestroyCallback(Runnable runnable) {
        synchronized (lock) {
            if (completed) {
                runnable.run();
            } else {
                callbacks.add(runnable);
            }
        }
        return this;
    }
}
