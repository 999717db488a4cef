package app.home.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.bootstrap.AppContextHolder;
import util.JsonUtils;
import util.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class HomeInfoCacheTest {

    @Before
    public void setUp() {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        KeyValueStore.init(RuntimeEnvironment.getApplication());
    }

    /** Before the server answers, the bundled config shows; a saved answer replaces it, its groups taken from key_group. */
    @Test
    public void homeInfoFallsBackToTheBundledConfigUntilOneIsSaved() throws Exception {
        HomeInfoEntity local = HomeInfoCache.getHomeInfo();
        assertTrue(local.isUseLocal());
        assertEquals("文件扫描", local.getFeatures().get(0).getTitle());

        String json = new String(Files.readAllBytes(Paths.get("../stubs/data/config/index.json")), "UTF-8");
        HomeInfoCache.saveHomeInfo(JsonUtils.fromJson(json, HomeInfoEntity.class));

        HomeInfoEntity saved = HomeInfoCache.getHomeInfo();
        assertFalse(saved.isUseLocal());
        FeaturesInfoEntity scan = saved.getFeatures().get(0);
        assertEquals("FILE", scan.getType());
        assertEquals("FILE", scan.getGroupType());
        assertFalse(HomeInfoCache.isPaidMode());
    }
}
