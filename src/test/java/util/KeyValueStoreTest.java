package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.validate.DebugConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyValueStoreTest {

    @Before
    public void setUp() {
        KeyValueStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void debugConfigKeepsAStoredChoiceInItsOwnSpace() {
        // Unset, encryption reads as on; the environment sets it once, later calls keep it.
        assertTrue(DebugConfig.Companion.isResponseEncrypt());
        DebugConfig.Companion.initResponseEncrypt(false);
        DebugConfig.Companion.initResponseEncrypt(true);
        assertFalse(DebugConfig.Companion.isResponseEncrypt());
        assertTrue(KeyValueStore.contains("debug", "key_response_encrypt"));
        assertFalse(KeyValueStore.contains("key_response_encrypt"));
        assertFalse(KeyValueStore.contains("scan", "key_response_encrypt"));
    }

    @Test
    public void funcUsedTellsUnsetFromReset() {
        assertEquals(1, DebugConfig.Companion.getFuncUsed());
        DebugConfig.Companion.resetFuncUsed();
        assertEquals(0, DebugConfig.Companion.getFuncUsed());
    }

    @Test
    public void defaultsDoublesAndObjects() {
        assertEquals(7L, KeyValueStore.getLong("missing", 7L));
        assertEquals(1.5, KeyValueStore.getDouble("scan", "lastLat", 1.5), 0);
        KeyValueStore.putDouble("scan", "lastLat", 31.2304);
        assertEquals(31.2304, KeyValueStore.getDouble("scan", "lastLat", 0.0), 0);
        assertNull(KeyValueStore.getObject("home", "key_home_info_entity", Object.class));
        KeyValueStore.putString("home", "bad", "{not json");
        assertNull(KeyValueStore.getObject("home", "bad", Item.class));
        KeyValueStore.putObject("home", "item", new Item("a", 2));
        assertEquals(2, KeyValueStore.getObject("home", "item", Item.class).count);
    }

    static class Item {
        String name;
        int count;

        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }
}
