package com.smart.scan.route.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lib.main_service.IConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AppConfig;
import app.bootstrap.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ConfigServiceImplTest {

    @Test
    public void libraryModulesFindTheAppConfigThroughARouter() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        ARouter.init(app);

        IConfigService config = ARouter.getInstance().navigation(IConfigService.class);

        assertTrue(config instanceof ConfigServiceImpl);
        assertEquals(AppConfig.wxAppId, config.getWxAppId());
    }
}
