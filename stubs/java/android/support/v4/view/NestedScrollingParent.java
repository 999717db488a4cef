// Stand-in for the Android support library class of this name (com.android.support, not on Maven Central),
// which SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel) was compiled against: hands on to its
// AndroidX successor, as the jetifier would.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
