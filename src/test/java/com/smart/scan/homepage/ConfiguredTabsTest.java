package com.smart.scan.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.camera.ScanCameraBaseActivity;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.homepage.home.ui.activity.SubFeaturesActivity;
import com.smart.scan.homepage.wrongnotes.ui.GeneratePaperActivity;
import com.smart.scan.host.AppHost;
import com.smart.scan.video.VideoActivity;
import com.smart.scan.vip.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import app.norlemex.WrongNotes;
import app.scanresult.ScanDataManager;
import scanserver.ScanServer;

/**
 * Tabs and tools the server's config names beyond the stand-in's sample answer: the tutorial and
 * wrong-notes tabs, a tool with sub-features, and a running trial offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguredTabsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("config");
        Files.createDirectories(data.resolve("config"));
        for (File file : new File("../stubs/data/config").listFiles()) {
            Files.copy(file.toPath(), data.resolve("config").resolve(file.getName()));
        }
        JsonObject index = read(data, "index");
        JsonArray tabs = new JsonArray();
        String[][] named = {{"home", "扫描"}, {"teach", "教程"}, {"wrongnotes", "错题本"}, {"tool", "工具"}, {"mine", "我的"}};
        for (String[] type : named) {
            JsonObject tab = new JsonObject();
            tab.addProperty("tabType", type[0]);
            tab.addProperty("tabName", type[1]);
            tabs.add(tab);
        }
        index.add("tabs", tabs);
        index.addProperty("trialMode", true);
        index.addProperty("trialTime", 3600);
        write(data, "index", index);

        JsonObject tools = read(data, "tools");
        JsonObject card = new JsonObject();
        card.addProperty("type", "CERT");
        card.addProperty("title", "证件扫描");
        card.addProperty("desc", "身份证、户口本");
        card.addProperty("style", 1);
        JsonArray subFeatures = new JsonArray();
        JsonObject idCard = tools.getAsJsonArray("features").get(0).getAsJsonObject().deepCopy();
        idCard.addProperty("title", "身份证");
        idCard.addProperty("link", "app://{scan_2345}/ar/activity/camera?key_type=CERT&key_feature_name=身份证&key_group=document");
        subFeatures.add(idCard);
        card.add("subFeatures", subFeatures);
        tools.getAsJsonArray("features").add(card);
        write(data, "tools", tools);

        System.setProperty("env.scan", ScanServer.start(0, data.toFile()).baseUrl());
    }

    private static JsonObject read(Path data, String name) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(data.resolve("config/" + name + ".json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void write(Path data, String name, JsonObject json) throws Exception {
        Files.write(data.resolve("config/" + name + ".json"), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A first start; the running trial keeps the cold-start VIP page away. */
    private static MainActivity start(AppHost host) {
        host.launch();
        host.run(Duration.ofMillis(500));
        host.tap("同意");
        host.run(Duration.ofSeconds(3));
        for (Activity screen : host.screens()) {
            System.out.println("screen: " + screen);
        }
        return (MainActivity) host.top();
    }

    private static View tabShowing(MainActivity main, int index) {
        main.bottomTabView.getChildAt(index).performClick();
        return main.getWindow().getDecorView();
    }

    @Test
    public void toolWithSubFeaturesOpensTheirListAndASubFeatureItsCamera() {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View tools = tabShowing(main, 3);
        host.run(Duration.ofSeconds(1));
        System.out.println("shows: " + AppHost.texts(tools));
        assertTrue(AppHost.texts(tools).contains("口算检查"));

        assertTrue(host.tap("证件扫描"));
        Activity list = host.run(Duration.ofSeconds(2));
        assertTrue(list instanceof SubFeaturesActivity);
        System.out.println("shows: " + AppHost.texts(list.getWindow().getDecorView()));
        assertTrue(host.tap("身份证"));
        Activity camera = host.run(Duration.ofSeconds(3));
        assertTrue(camera instanceof ScanCameraBaseActivity);
        assertEquals("身份证", camera.getIntent().getStringExtra("key_feature_name"));
    }

    @Test
    public void tutorialTabListsTheServersVideosAndOpensOne() {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        View tutorial = tabShowing(main, 1);
        host.run(Duration.ofSeconds(1));
        System.out.println("shows: " + AppHost.texts(tutorial));
        assertTrue(AppHost.texts(tutorial).contains("扫描入门"));

        assertTrue(host.tap("如何识别文字"));
        Intent video = shadowOf(host.application()).peekNextStartedActivity();
        System.out.println("screen: " + video + " " + video.getExtras());
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra(VideoActivity.VIDEO_URL_KEY).endsWith("/video/tutorial_word.mp4"));
        // No video player module (/video/service) is in the build: the video screen says so and closes.
        host.run(Duration.ofSeconds(2));
        assertEquals("不支持该功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongNotesFilterBySubjectAndGeneratingAPaperMeetsTheTrialOffer() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        note("数学", 3);
        note("英语", 2);
        View notes = tabShowing(main, 2);
        host.run(Duration.ofSeconds(1));
        System.out.println("shows: " + AppHost.texts(notes));

        main.findViewById(R.id.ll_subject_filter).performClick();
        PopupWindow popup = shadowOf(host.application()).getLatestPopupWindow();
        host.run(Duration.ofMillis(500));
        click(popup.getContentView(), "数学");
        host.run(Duration.ofSeconds(1));
        System.out.println("shows: " + AppHost.texts(notes));

        assertTrue(host.tap("生成试卷"));
        main.findViewById(R.id.iv_select).performClick();
        assertTrue(host.tap("确认并生成（1）"));
        Activity paper = host.run(Duration.ofSeconds(2));
        assertTrue(paper instanceof GeneratePaperActivity);

        assertTrue(host.tap("导出试卷"));
        host.run(Duration.ofSeconds(1));
        assertNotNull(host.dialog());
        System.out.println("dialog: " + AppHost.texts(host.dialog().getWindow().getDecorView()));
        assertTrue(host.tap("免费试用"));
        host.run(Duration.ofSeconds(3));
        assertEquals("使用此功能需要登录哟~", ShadowToast.getTextOfLatestToast());

        assertTrue(host.tap("导出试卷"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.tap("开通会员"));
        assertTrue(host.run(Duration.ofSeconds(2)) instanceof VipActivity);
    }

    private static void note(String subject, int level) throws Exception {
        File picture = File.createTempFile("note", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ScanResultBean result = ScanDataManager.createScan(picture.getPath(),
                new FeatureEntryData("WRONG_QUESTION", "拍错题", "wrongnotes"), 3);
        System.out.println("saved: " + result.getResFilePath());
        WrongNotes.REPOSITORY.create(result, subject, level);
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
