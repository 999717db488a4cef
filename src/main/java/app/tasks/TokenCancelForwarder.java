/*
 * Adapts the success of a token's internal task into OnTokenCanceledListener.onCanceled, ignoring
 * the success value, which cancel always sets to null.
 */
package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;

public final class TokenCancelForwarder implements OnSuccessListener {
    public final OnTokenCanceledListener listener;

    public TokenCancelForwarder(
            CancellationTokenImpl cancellationTokenImpl,
            OnTokenCanceledListener onTokenCanceledListener) {
        this.listener = onTokenCanceledListener;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Runs on whichever executor the listener was added with, which is the UI executor in
        // CancellationTokenImpl.
        this.listener.onCanceled();
    }
}
