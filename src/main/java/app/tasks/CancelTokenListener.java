/*
 * Reacts to token cancellation by calling trySetCanceled on what TaskCompletionSource.getSource
 * returns for source.
 */
package app.tasks;

import com.google.android.gms.tasks.OnTokenCanceledListener;

/**
 * OnTokenCanceledListener that propagates cancellation to the given {@link TaskCompletionSource}.
 */
public final class CancelTokenListener implements OnTokenCanceledListener {
    public final TaskCompletionSource source;

    public CancelTokenListener(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onCanceled() {
        // The boolean returned by trySetCanceled is ignored.
        TaskCompletionSource.getSource(source).trySetCanceled();
    }
}
