package app.tasks;

import androidx.annotation.NonNull;

/**
 * Hands out a {@link CancellationToken} and cancels it on request.
 */
public class CancellationTokenSource {
  /**
   * One token per source: getToken always returns this instance, so cancel() reaches every holder
   * of the token.
   */
  public final CancellationTokenImpl tokenImpl = new CancellationTokenImpl();

  /** Cancels the token returned by {@link #getToken()}. */
  public void cancel() {
    tokenImpl.cancel();
  }

  /** Returns a {@link CancellationToken} that can track the cancellation of this source. */
  @NonNull
  public CancellationToken getToken() {
    return tokenImpl;
  }
}
