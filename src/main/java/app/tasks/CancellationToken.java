package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.tasks.OnTokenCanceledListener;

/** Signals that operations should be canceled. */
public abstract class CancellationToken {

  /** Check if this token signals cancellation. */
  public abstract boolean isCancellationRequested();

  /**
   * Adds a {@link OnTokenCanceledListener} that will be notified when cancellation is requested.
   */
  @NonNull
  public abstract CancellationToken onCanceledRequested(
      @RecentlyNonNull OnTokenCanceledListener listener
  );
}
