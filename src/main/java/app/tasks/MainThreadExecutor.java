package app.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import ui.handler.MainHandler;

/**
 * An implementation of {@link Executor} that posts to a {@link MainHandler} on the main looper.
 */
public final class MainThreadExecutor implements Executor {
    public final Handler mainHandler = new MainHandler(Looper.getMainLooper());

    @Override
    public final void execute(@NonNull Runnable command) {
        // Always queues, even on the main thread, so the command runs after the current message
        // finishes.
        mainHandler.post(command);
    }
}
