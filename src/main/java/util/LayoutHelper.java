package util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutHelper {
    private LayoutHelper() {}

    /** The laid-out view at the adapter position, or null (also for no manager or position -1). */
    public static View findViewByPosition(RecyclerView.LayoutManager layoutManager, int position) {
        return layoutManager == null || position < 0 ? null : layoutManager.findViewByPosition(position);
    }
}
