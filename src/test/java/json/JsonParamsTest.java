package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class JsonParamsTest {

    @Test
    public void shareParamsGiveTheirPathsAndStringsWithDefaults() {
        JsonParams params = JsonUtils.fromJson(
                "{\"path\":[\"/a.jpg\",\"/b.jpg\"],\"title\":\"T\",\"type\":null,\"tabType\":{\"x\":1}}", JsonParams.class);
        assertEquals("/a.jpg", params.getElement("path").asArray().get(0).asString());
        assertEquals("/b.jpg", params.getElement("path").asArray().get(1).asString());
        assertNull(params.getElement("type"));
        assertEquals("T", JsonUtils.getStringParam(params, "title", ""));
        assertEquals("MEASURE", JsonUtils.getStringParam(params, "type", "MEASURE"));
        assertEquals("", JsonUtils.getStringParam(params, "tabType", ""));
        assertEquals("d", JsonUtils.getStringParam(JsonUtils.fromJson("[1]", JsonParams.class), "title", "d"));
    }
}
