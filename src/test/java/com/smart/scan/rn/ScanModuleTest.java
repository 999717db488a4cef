package com.smart.scan.rn;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import util.KeyValueStore;

/**
 * The React Native page's calls of ScanModule, the module the app's package registers. React Native's runtime
 * needs its Android-only native libraries (maps are native objects), which can't load here: the host hands out
 * React Native's plain-Java maps instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanModuleTest.ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class ScanModuleTest {

    @Test
    public void pageReadsAppInfoAndSavesData() {
        ScanModule module = (ScanModule) new ScanReactPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        assertEquals("ScanModule", module.getName());

        Object[] answer = new Object[1];
        module.getAppInfo(null, new PromiseImpl(args -> answer[0] = args[0], args -> { }));
        ReadableMap info = ((ReadableMap) answer[0]).getMap("data");
        assertEquals(200, ((ReadableMap) answer[0]).getInt("code"));
        assertEquals("com.smart.scan", info.getString("packageName"));

        module.saveData("{\"key\":\"seen\",\"value\":\"1\"}", new PromiseImpl(args -> answer[0] = args[0], args -> { }));
        assertEquals(200, ((ReadableMap) answer[0]).getInt("code"));
        assertEquals("1", KeyValueStore.getString("BridgeH5", "seen", ""));
    }

    /** React Native's maps made in plain Java (its native ones need libreactnativejni). */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        public static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        @Implementation
        public static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }
}
