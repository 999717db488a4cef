package com.smart.scan.belrilia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.scan.homepage.ConfiguredServer;
import com.smart.scan.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * On a phone that is neither a Huawei nor has ARCore, the measure entry shows the not-supported
 * prompt; its download button hands the ARCore plugin the home config names (fetched at start) to
 * the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class BelriLiaPromptDialogTest {
    private static final byte[] PLUGIN = "ARCore plugin".getBytes(StandardCharsets.UTF_8);

    @BeforeClass
    public static void startServer() throws Exception {
        // The home config names the plugin as the server keeps the first file put on it (f1001).
        ConfiguredServer.start((name, config) -> {
            if (name.equals("index")) {
                JsonObject arCore = new JsonObject();
                arCore.addProperty("version", "1.56.0-999");
                arCore.addProperty("url", "{base}/files/f1001");
                config.add("arCore", arCore);
            }
        });
        String base = System.getProperty("env.scan");
        JsonObject upload = JsonParser.parseString(call("POST", base + "/app/upload/url", "{\"name\":\"arcore.apk\"}".getBytes(StandardCharsets.UTF_8)))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals(base + "/files/f1001", upload.get("link").getAsString());
        call("PUT", upload.get("url").getAsString(), PLUGIN);
    }

    @Test
    public void promptNamesThePhoneAndDownloadAsksToInstallThePluginFetchedAtStart() throws Exception {
        // At start the app fetches the plugin the home config names, in the background.
        AppHost host = new AppHost();
        host.startToMainScreen();
        File plugin = new File(host.application().getFilesDir(), "plugins/f1001");
        assertArrayEquals(PLUGIN, Files.readAllBytes(plugin.toPath()));

        host.start(new Intent(host.application(), BelriLiaEntranceActivity.class));
        Activity prompt = host.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(prompt), prompt instanceof BelriLiaPromptDialog);
        assertTrue(AppHost.texts(prompt.getWindow().getDecorView())
                .contains("您的设备（" + Build.MODEL + "）暂不支持AR测量，请下载/更新AR插件后重试，如仍无法使用请联系客服。"));

        assertTrue(host.tap("下载/更新插件"));
        Intent install = shadowOf(host.application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(FileProvider.getUriForFile(host.application(), "com.smart.scan.fileprovider", plugin), install.getData());
        assertTrue(prompt.isFinishing());
    }

    private static String call(String method, String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
