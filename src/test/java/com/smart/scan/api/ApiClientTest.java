package com.smart.scan.api;

import static org.junit.Assert.assertEquals;


import com.galdetix.env.EnvSwitcher;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.bootstrap.AppContextHolder;
import app.validate.DebugConfig;
import scanserver.ScanServer;
import util.KeyValueStore;

/** A request the app's own ApiClient builds reaches the server its environment setting names. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void homeConfigComesFromTheServerTheEnvironmentNames() throws Exception {
        ScanServer server = ScanServer.start(0, new File("../stubs/data"));
        System.setProperty("env.scan", server.baseUrl());
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        KeyValueStore.init(RuntimeEnvironment.getApplication());
        try {
            // What the app's start does (AppInitializer.init2): answers stay plain off the online environment.
            DebugConfig.Companion.initResponseEncrypt(EnvSwitcher.isOnline(ApiHost.instance.getEnvironment()));
            HomeInfoEntity home = ApiClient.ApiServices.getConfigApi().getHomeConfig().blockingFirst();
            assertEquals("文件扫描", home.getFeatures().get(0).getTitle());
        } finally {
            System.clearProperty("env.scan");
            server.stop();
        }
    }
}
