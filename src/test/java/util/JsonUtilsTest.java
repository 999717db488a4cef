package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    static class Pick {
        @Expose String path;
        String note;

        Pick(String path, String note) {
            this.path = path;
            this.note = note;
        }
    }

    @Test
    public void listsRoundTripAndTheFlagKeepsOnlyExposedFields() {
        List<Pick> picks = Arrays.asList(new Pick("/a.jpg", "x"), new Pick("/b.jpg", "y"));
        List<Pick> all = JsonUtils.fromJsonList(JsonUtils.toJson(picks), Pick.class);
        assertEquals("/b.jpg", all.get(1).path);
        assertEquals("y", all.get(1).note);
        List<Pick> exposed = JsonUtils.fromJsonList(JsonUtils.toJson(picks, true), Pick.class, true);
        assertEquals("/a.jpg", exposed.get(0).path);
        assertNull(exposed.get(0).note);
    }

    @Test
    public void emptyOrMalformedInputGivesNull() {
        assertNull(JsonUtils.fromJsonList("", Pick.class));
        assertNull(JsonUtils.fromJsonList("{\"path\":1", Pick.class));
        assertNull(JsonUtils.fromJson("[1,2", Pick.class));
        assertNull(JsonUtils.fromJson(""));
    }
}
