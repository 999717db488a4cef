package com.smart.scan.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.shell.MainReactPackage;
import com.google.gson.JsonObject;
import com.smart.scan.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The React Native page opened by its route: its host with the app's packages, and the launch options it hands on. */
@RunWith(RobolectricTestRunner.class)
public class RNActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void routeOpensThePageWithTheAppsPackagesAndLaunchOptions() {
        AppHost host = new AppHost();
        host.startToMainScreen();
        JsonObject extras = new JsonObject();
        extras.addProperty("source", "mine");
        RNActivity.trackPage("groupon", extras);
        Activity page = host.run(Duration.ofSeconds(1));
        assertTrue(page instanceof RNActivity);

        ReactRootView root = (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("ScanRN", root.getJSModuleName());
        Bundle options = root.getAppProperties();
        assertEquals("groupon", options.getString("statisticsType"));
        assertEquals("mine", options.getString("source"));
        List<ReactPackage> packages = root.getReactInstanceManager().getPackages();
        // React Native's own core package comes first, then the host's.
        assertTrue(packages.get(packages.size() - 2) instanceof MainReactPackage);
        assertTrue(packages.get(packages.size() - 1) instanceof ScanReactPackage);
    }
}
