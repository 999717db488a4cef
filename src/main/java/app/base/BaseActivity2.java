/*
 * Abstract FragmentActivity base that runs a fixed startup sequence and offers helpers for
 * swapping fragments and posting work to the main thread. onCreate applies the CameraOptions
 * theme, styles the window, sets the optional layout, parses any intent extras and finally calls
 * initViews. Subclasses can therefore rely on the layout and extras being ready inside initViews.
 * One main-looper Handler serves both post helpers and is cleared in onDestroy, after which posts
 * are silently dropped.
 */
package app.base;

import config.CameraOptions;

import com.smart.scan.library.util.StatusBarUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseActivity2 extends FragmentActivity {
  /**
   * Used by both post helpers. onDestroy sets it to null, which is why every use checks it first.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());

  @LayoutRes
  public abstract int getLayoutResId();

  public abstract void initViews();

  public void initWindow() {
    StatusBarUtils.setTransparent(this);
    StatusBarUtils.setDarkMode(this, CameraOptions.getInstance().isDarkMode());
  }

  public void parseExtras(@NonNull Bundle extras) {}

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The theme is applied before super.onCreate and setContentView so that views inflated
    // afterwards pick it up.
    setTheme(CameraOptions.getInstance().getTheme());
    super.onCreate(savedInstanceState);
    initWindow();
    // -1 means the subclass sets no content view
    if (getLayoutResId() != -1) {
      setContentView(getLayoutResId());
    }
    // parseExtras runs only when the launching intent carries extras, so it never receives null,
    // which matches its @NonNull parameter.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      parseExtras(extras);
    }
    // Runs last so subclasses see both the content view and the parsed extras.
    initViews();
  }

  public void replaceFragment(Fragment fragment, @IdRes int containerId) {
    replaceFragmentWithStack(fragment, containerId, false);
  }

  public void replaceFragmentWithStack(
      Fragment fragment, @IdRes int containerId, boolean addToStack) {
    try {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(containerId, fragment);
      if (addToStack) {
        transaction.addToBackStack(null);
      }
      // commitAllowingStateLoss lets the replace go through even after state is saved. Any
      // exception is printed and swallowed, so the caller gets no sign of failure.
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void postDelayedOnMain(Runnable runnable, long delayMillis) {
    if (mainHandler != null) {
      mainHandler.postDelayed(runnable, delayMillis);
    }
  }

  public void postOnMain(Runnable runnable) {
    if (mainHandler != null) {
      mainHandler.post(runnable);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mainHandler != null) {
      // A null token removes every pending runnable and message, so nothing posted runs after
      // destruction.
      mainHandler.removeCallbacksAndMessages(null);
      mainHandler = null;
    }
  }
}
