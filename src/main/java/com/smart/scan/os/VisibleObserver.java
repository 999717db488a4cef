package com.smart.scan.os;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.AppContextHolder;

/**
 * 记录 Activity 栈与前后台切换：应用从后台回到前台时通知监听者
 */
public class VisibleObserver implements Application.ActivityLifecycleCallbacks {

    public static final VisibleObserver instance = new VisibleObserver();
    public static final VisibleObserver shared = instance;

    /**
     * 切回前台的监听
     */
    public interface Listener {
        /**
         * 这些 Activity 回到前台时不通知
         */
        List<String> ignoreActivities();

        void onVisible();
    }

    private final List<Activity> activityStack = new ArrayList<>();
    private final List<Activity> startedActivities = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private boolean background;

    public static VisibleObserver getInstance() {
        return instance;
    }

    public static void init() {
        ((Application) AppContextHolder.getContext()).registerActivityLifecycleCallbacks(instance);
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public List<Activity> getActivityStack() {
        return new ArrayList<>(activityStack);
    }

    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public Activity getVisibleActivity() {
        return startedActivities.isEmpty() ? null : startedActivities.get(startedActivities.size() - 1);
    }

    public boolean isAnyVisible(List<Class<?>> classes) {
        for (Activity activity : startedActivities) {
            for (Class<?> cls : classes) {
                if (cls.isInstance(activity)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
        if (background) {
            background = false;
            for (Listener listener : new ArrayList<>(listeners)) {
                List<String> ignored = listener.ignoreActivities();
                if (ignored == null || !ignored.contains(activity.getClass().getName())) {
                    listener.onVisible();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
        if (startedActivities.isEmpty() && !activity.isChangingConfigurations()) {
            background = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }
}
