package com.lib.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.service.interaction.callbacks.IDownloadCallback;
import com.lib.service.services.IDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import scanserver.ScanServer;
import service.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceImplTest {

    private ScanServer server;

    @Before
    public void setUp() throws Exception {
        server = ScanServer.start(0, new File("../stubs/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String call(String method, String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Not", "1");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Downloads a served file to the given path; asking again reports the finished file at once. */
    @Test
    public void downloadsToPathThenReportsTheFinishedFile() throws Exception {
        JsonObject data = JsonParser.parseString(call("POST", server.baseUrl() + "/app/upload/url",
                "{\"name\":\"a.pdf\"}".getBytes(StandardCharsets.UTF_8))).getAsJsonObject().getAsJsonObject("data");
        byte[] bytes = "%PDF-1.4 files test".getBytes(StandardCharsets.UTF_8);
        call("PUT", data.get("url").getAsString(), bytes);
        String link = data.get("link").getAsString();

        ARouter.init(RuntimeEnvironment.getApplication());
        IDownloadService service = ServiceLocator.getDownloadService();
        File dest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/a.pdf");
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            int n = i;
            service.downloadToPath(link, dest.getAbsolutePath(), new IDownloadCallback() {
                @Override public void onSuccessful(String path) { paths[n] = path; done.countDown(); }
                @Override public void onFailed() { done.countDown(); }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        assertEquals(dest.getAbsolutePath(), paths[0]);
        assertEquals(dest.getAbsolutePath(), paths[1]);
        assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
        assertTrue(!service.isDownloading(link));
    }
}
