/*
 * Provides a base activity that subclasses configure through public flags and extend through hook
 * methods. It adds a single loading dialog tied to the keep-screen-on window flag and fragment
 * add, replace and remove helpers that call onFragmentAdded or onFragmentRemoved and mostly
 * swallow errors. It also adds a keyboard visibility detector driven by layout passes. onCreate
 * reads keepScreenOn and observeKeyboard, so these must be set before super.onCreate runs.
 * stateSaved, set in onSaveInstanceState and cleared in onResume, changes how back presses are
 * handled, and destroyed backs the isDestroyed override.
 */
package com.lib.base.actiivty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lib.base.R;
import com.lib.base.ui.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.validate.DebugConfig;

import ui.loading.LoadingDialog;

public class BaseActivity extends FragmentActivity {
	
	/**
	 * Chooses the fade animations in finish(); false uses the translate animations.
	 */
	public boolean useFadeTransition;
	/**
	 * True between onSaveInstanceState and the next onResume; while true, onBackPressed finishes
	 * directly instead of running the default back handling.
	 */
	public boolean stateSaved = false;
	public boolean skipFinishAnimation = false;
	/**
	 * Returned by isDestroyed(), and set only after super.onDestroy() returns.
	 */
	public boolean destroyed = false;
	/**
	 * When true, onCreate sets the keep-screen-on flag, and hiding the loading dialog leaves that
	 * flag in place.
	 */
	public boolean keepScreenOn = false;
	public boolean observeKeyboard = false;
	/**
	 * Guards against attaching a second layout listener to the decor view.
	 */
	public boolean keyboardListenerAdded = false;
	/**
	 * Last reported keyboard state, so onKeyboardVisibilityChanged fires only when the state
	 * changes.
	 */
	public boolean keyboardVisible = false;
	public Rect visibleFrame = null;
	
	public LoadingDialog loadingDialog = null;
	
	public interface FragmentListener {
		void dismissFragment();
	}
	
	/**
	 * Showing creates at most one dialog and reuses it on later shows, and the screen stays on
	 * while it is showing. Hiding dismisses the dialog and clears the keep-screen-on flag unless
	 * keepScreenOn asks to keep it.
	 */
	private void toggleLoadingDialog(boolean show) {
		if (show) {
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.showLoading(this);
			}
			setKeepScreenOn();
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (!keepScreenOn) {
			clearKeepScreenOn();
		}
	}
	
	//show or hide the loading dialog on UI thread
    public void toggleLoadingDialogOnUi(boolean show) {
    	runOnUiThread(() -> toggleLoadingDialog(show));
    }
	
	/**
	 * A null tag never counts as present, so untagged fragments are always added. commitNow runs
	 * the transaction before onFragmentAdded is called, and on any failure the error is swallowed
	 * and the hook is skipped.
	 */
	public void addFragmentWithTag(int containerViewId, Fragment fragment, String tag) {
		if (hasFragmentWithTag(tag)) return;
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(containerViewId, fragment, tag);
			transaction.commitNowAllowingStateLoss();
			onFragmentAdded();
		} catch (Throwable ignored) {
		}
	}
	
	public void addFragment(int containerViewId, Fragment fragment) {
		addFragmentWithTag(containerViewId, fragment, null);
	}

	public void addFragmentWithAnim(int containerViewId, Fragment fragment, String tag, @AnimRes int enterAnim, @AnimRes int exitAnim) {
		if (hasFragmentWithTag(tag)) return;
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(enterAnim, exitAnim).add(containerViewId, fragment, tag);
			transaction.commitNowAllowingStateLoss();
			onFragmentAdded();
		} catch (Throwable ignored) {
		}
	}

	public void clearKeepScreenOn() {
		try {
			Window window = getWindow();
			if (window != null) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public <T extends View> T findViewByIdSafe(@IdRes int id) {
		try {
			return super.findViewById(id);
		} catch (Exception e) {
			return null;
		}
	}
	
	public boolean hasFragmentWithTag(String tag) {
		if (tag == null) return false;
		try {
			FragmentManager fm = getSupportFragmentManager();
			return fm.findFragmentByTag(tag) != null;
		} catch (Exception e) {
			if (DebugConfig.enabled) e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * When the view is missing or the listener is null, the view is returned unchanged and any
	 * existing click listener stays in place; lookup failures return null.
	 */
	public <T extends View> T findViewAndSetClick(@IdRes int id, View.OnClickListener listener) {
		try {
			View view = super.findViewById(id);
			if (view == null || listener == null) {
				return (T) view;
			}
			view.setOnClickListener(listener);
			return (T) view;
		} catch (Exception e) {
			return null;
		}
	}

	public View findView(@IdRes int id) {
		return findViewByIdSafe(id);
	}

	public View setOnClick(@IdRes int id, View.OnClickListener listener) {
		return findViewAndSetClick(id, listener);
	}

	/**
	 * Empty hook for subclasses, called after the fragment helpers change fragments.
	 */
	public void onFragmentAdded() {
	}

	public void onFragmentRemoved() {
	}
	
	public void setKeepScreenOn() {
		try {
			Window window = getWindow();
			if (window != null) {
				window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isSwipeBackEnabled() {
		return false;
	}

	public void onKeyboardVisibilityChanged(boolean showing) {
	
	}
	
	// treats the keyboard as shown when the visible frame is more than 200px shorter than the decor view
	public final void registerKeyboardListener() {
		if (keyboardListenerAdded) {
			return;
		}
		try {
			Window window = getWindow();
			if (window == null) return;
			View decorView = window.getDecorView();
			if (decorView == null) return;
			// The flag is set only after a decor view is found, so a call made before the window
			// exists can be repeated later.
			keyboardListenerAdded = true;
			decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (visibleFrame == null) {
						visibleFrame = new Rect();
					}
					decorView.getWindowVisibleDisplayFrame(visibleFrame);
					// With a decor height of 2000 and a visible bottom of 1200, the difference is
					// 800 and the keyboard counts as shown; a bottom of 1950 gives 50 and counts
					// as hidden.
					int heightDiff = decorView.getHeight() - visibleFrame.bottom;
					boolean visible = heightDiff > 200;
					if (visible != keyboardVisible) {
						keyboardVisible = visible;
						onKeyboardVisibilityChanged(keyboardVisible);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passing false does nothing, and a listener that is already attached is never removed.
	 */
	public void enableKeyboardListener(boolean enable) {
		if (enable) {
			registerKeyboardListener();
		}
	}
	
	/**
	 * The fallback is removed only when no added fragment carries the tag. onFragmentRemoved runs
	 * for any non-empty tag even if nothing was removed, and the removal commits asynchronously,
	 * unlike the synchronous adds.
	 */
	public void removeFragmentWithFallback(String tag, BaseFragment fallback) {
		if(TextUtils.isEmpty(tag)) {
			return;
		}
		final Fragment fragment;
		final FragmentManager fm = getSupportFragmentManager();
		if((fragment = fm.findFragmentByTag(tag)) != null && fragment.isAdded())
		{
			fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
		else if(fallback != null && fallback.isAdded())
		{
			fm.beginTransaction().remove(fallback).commitAllowingStateLoss();
		}
		onFragmentRemoved();
	}

	/**
	 * Null or detached fragments return early, so the hook runs only when a removal was committed.
	 */
	public void removeFragmentWithAnim(Fragment fragment, @AnimRes @AnimatorRes int enterAnim, @AnimRes @AnimatorRes int exitAnim) {
		if (fragment == null || !fragment.isAdded()) {
			return;
		}
		getSupportFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim).remove(fragment).commitAllowingStateLoss();
		onFragmentRemoved();
	}
	
	public void removeFragmentByTag(String tag) {
		if(TextUtils.isEmpty(tag)) {
			return;
		}
		final Fragment fragment;
		final FragmentManager fm = getSupportFragmentManager();
		if((fragment = fm.findFragmentByTag(tag)) != null && fragment.isAdded())
		{
			fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
		onFragmentRemoved();
	}

	/**
	 * Each tag is removed in its own transaction, and onFragmentRemoved runs once after the loop
	 * whether or not anything matched.
	 */
	public void removeFragmentsByTags(String... tags) {
		if (tags == null || tags.length == 0) {
			return;
		}
		for (String tag : tags) {
			final Fragment fragment;
			final FragmentManager fm = getSupportFragmentManager();
			if ((fragment = fm.findFragmentByTag(tag)) != null && fragment.isAdded()) {
				fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
			}
		}
		onFragmentRemoved();
	}

	public void removeFragmentByTagWithAnim(String tag, @AnimRes @AnimatorRes int enterAnim, @AnimRes @AnimatorRes int exitAnim) {
		if(TextUtils.isEmpty(tag)) {
			return;
		}
		final Fragment fragment;
		final FragmentManager fm = getSupportFragmentManager();
		if((fragment = fm.findFragmentByTag(tag)) != null && fragment.isAdded())
		{
			fm.beginTransaction().setCustomAnimations(enterAnim,exitAnim).remove(fragment).commitAllowingStateLoss();
		}
		onFragmentRemoved();
	}

	/**
	 * On success onFragmentAdded runs twice, once inside replaceFragmentWithTag and once here; on
	 * failure only this call runs.
	 */
	public void replaceFragment(int containerViewId, Fragment fragment) {
		replaceFragmentWithTag(containerViewId, fragment, null);
		onFragmentAdded();
	}
	
	public void replaceFragmentWithTag(int containerViewId, Fragment fragment, String tag) {
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(containerViewId, fragment, tag);
			transaction.commitNowAllowingStateLoss();
			onFragmentAdded();
		} catch (Throwable ignored) {
		}
	}

	public void setSkipFinishAnimation(boolean skip){
		skipFinishAnimation = skip;
	}

	/**
	 * The dialog is hidden first. The animation override has to follow super.finish() to replace
	 * the default exit transition, and skipFinishAnimation keeps the default.
	 */
	@Override
	public void finish() {
		toggleLoadingDialogOnUi(false);
		super.finish();
		if(skipFinishAnimation){
			return;
		}
		if(!useFadeTransition){
			overridePendingTransition(R.anim.translate_activity_in_anti, R.anim.translate_activity_out_anti);
		}else{
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}
	
	/**
	 * Reaches Activity's private mActivityInfo by reflection and sets its requested orientation to
	 * unspecified. Returns false if the field cannot be read or written.
	 */
	public final boolean fixOrientation() {
		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo activityInfo = (ActivityInfo) field.get(this);
			activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			field.setAccessible(false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public boolean isDestroyed() {
		return destroyed;
	}
	
	/**
	 * Reads the platform's internal Window styleable array and calls the hidden static
	 * ActivityInfo.isTranslucentOrFloating on the theme attributes; any reflection failure yields
	 * false.
	 */
	public final boolean isTranslucentOrFloating(){
		boolean result = false;
		try {
			int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			result = (boolean) m.invoke(null, ta);
			m.setAccessible(false);
		} catch (final Exception ignored) {
			ignored.printStackTrace();
    	}
		return result;
	}

	@Override
	public void onBackPressed() {
		// After state is saved, the fragment manager rejects transactions, which default back
		// handling may need to pop fragments, so the activity just finishes instead.
		if(stateSaved){
			finish();
		}else{
			super.onBackPressed();
		}
	}

	@SuppressWarnings("NullableProblems")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Applies only on API 26 exactly: Android 8.0 throws when a translucent or floating
		// activity declares a fixed orientation, and clearing it before super.onCreate avoids that
		// check.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			fixOrientation();
		}
		if(keepScreenOn) {
			setKeepScreenOn();
		}
		super.onCreate(savedInstanceState);
		if(observeKeyboard) {
			registerKeyboardListener();
		}
	}

	@Override
	public void onDestroy() {
		toggleLoadingDialogOnUi(false);
		super.onDestroy();
		destroyed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		stateSaved = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// An exception while saving is swallowed, and stateSaved is still set.
		try {
			super.onSaveInstanceState(outState);
		} catch (Throwable ignored) {
		}
		stateSaved = true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		try{
			// On API 26, orientation requests from translucent or floating activities are dropped,
			// matching the clearing done in onCreate.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
				return;
			}
			super.setRequestedOrientation(requestedOrientation);
		}catch (Throwable e){
			e.printStackTrace();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		try {
			// Any failure to start, such as no matching activity, is swallowed, so callers get no
			// signal.
			super.startActivity(intent);
		} catch (Throwable ignored) {
		}
	}
}
