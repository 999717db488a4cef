package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * An implementation of {@link Executor} that directly executes the {@link Runnable} passed to it.
 */
public final class DirectExecutor implements Executor {
 @Override
 public final void execute(@NonNull Runnable command) {
  // Runs on the calling thread before returning; exceptions reach the caller.
  command.run();
 }
}
