/*
 * Runs the queued callbacks of one shared PendingCallbacks holder once, and returns that same
 * holder as its Lifecycle2.
 */
package app.core.registry;

import java.util.Iterator;

import app.task.impl.PendingCallbacks;

public
class PendingCallbackRunner {

    public PendingCallbacks pendingCallbacks = new PendingCallbacks();

    public void runPending() {
        // The completed flag is set before the callbacks run, and they run on the calling thread
        // while the lock is held.
        if (!this.pendingCallbacks.completed) {
            synchronized (this.pendingCallbacks.lock) {
                this.pendingCallbacks.completed = true;
                Iterator iterator = this.pendingCallbacks.callbacks.iterator();

                while (iterator.hasNext()) {
                    Runnable callback = (Runnable) iterator.next();
                    callback.run();
                }

            }
        }
    }

    public Lifecycle2 getLifecycle() {
        return this.pendingCallbacks;
    }
}
