// Stand-in for the Android support library class of this name (com.android.support, not on Maven Central),
// which SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel) was compiled against: hands on to its
// AndroidX successor, as the jetifier would.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
