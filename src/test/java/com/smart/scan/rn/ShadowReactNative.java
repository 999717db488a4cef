package com.smart.scan.rn;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.jscexecutor.JSCExecutorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host part for React Native's runtime (a host engine, not rebuilt): its JavaScript engine (JSC or
 * Hermes) and bridge are native libraries built for Android devices, which can't load on the JVM. SoLoader is
 * not set up (the host has no native library folder), the builder hands out the JSC executor factory as if its
 * library had loaded, and the instance manager starts no React context, so no JavaScript runs: RNActivity opens with its ReactNativeHost, the app's packages and its launch
 * options, and its root view stays empty. robolectric.properties sets both for every run.
 */
public class ShadowReactNative {

    @Implements(ReactInstanceManagerBuilder.class)
    public static class Builder {
        @Implementation
        protected JavaScriptExecutorFactory getDefaultJSExecutorFactory(String appName, String deviceName, Context context) {
            return new JSCExecutorFactory(appName, deviceName);
        }
    }

    @Implements(ReactInstanceManager.class)
    public static class InstanceManager {
        @Implementation
        protected static void initializeSoLoaderIfNecessary(Context context) {
        }

        @Implementation
        protected void createReactContextInBackground() {
        }
    }
}
