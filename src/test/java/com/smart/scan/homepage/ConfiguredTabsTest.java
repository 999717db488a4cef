package com.smart.scan.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.camera.ScanCameraBaseActivity;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.homepage.home.ui.activity.SubFeaturesActivity;
import com.smart.scan.homepage.tool.ToolFragment;
import com.smart.scan.homepage.wrongnotes.ui.GeneratePaperActivity;
import com.smart.scan.homepage.wrongnotes.ui.WrongNotesFragment;
import com.smart.scan.host.AppHost;
import com.smart.scan.vip.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.norlemex.WrongNotes;
import app.scanresult.ScanDataManager;
import service.ServiceLocator;

/**
 * Tabs the server's config names beyond the stand-in's sample answer: the tutorial and wrong-notes
 * tabs (the tutorial one plays in VideoActivityTest) and a running trial offer; and a tool of the
 * sample answer with sub-features.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguredTabsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ConfiguredServer.start((name, config) -> {
            if (name.equals("index")) {
                JsonArray tabs = new JsonArray();
                String[][] named = {{"home", "扫描"}, {"teach", "教程"}, {"wrongnotes", "错题本"}, {"tool", "工具"}, {"mine", "我的"}};
                for (String[] type : named) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("tabType", type[0]);
                    tab.addProperty("tabName", type[1]);
                    tabs.add(tab);
                }
                config.add("tabs", tabs);
                config.addProperty("trialMode", true);
                config.addProperty("trialTime", 3600);
            }
        });
    }

    /** A first start; the running trial keeps the cold-start VIP page away. */
    private static MainActivity start(AppHost host) {
        host.launch();
        host.run(Duration.ofMillis(500));
        host.tap("同意");
        return (MainActivity) host.run(Duration.ofSeconds(3));
    }

    /** Taps the bottom tab and gives the texts its page shows. */
    private static List<String> page(AppHost host, MainActivity main, int tab, Class<? extends Fragment> type) {
        main.bottomTabView.getChildAt(tab).performClick();
        host.run(Duration.ofSeconds(1));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return AppHost.texts(fragment.getView());
            }
        }
        return null;
    }

    @Test
    public void toolWithSubFeaturesOpensTheirListAndASubFeatureItsCamera() {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> tools = page(host, main, 3, ToolFragment.class);
        assertTrue(tools.containsAll(Arrays.asList("文件扫描", "口算检查", "证件扫描")));

        assertTrue(host.tap("证件扫描"));
        Activity list = host.run(Duration.ofSeconds(2));
        assertTrue(list instanceof SubFeaturesActivity);
        assertTrue(host.tap("身份证（正面）"));
        Activity camera = host.run(Duration.ofSeconds(3));
        assertTrue(camera instanceof ScanCameraBaseActivity);
        assertEquals("身份证（正面）", camera.getIntent().getStringExtra("key_feature_name"));
    }

    @Test
    public void wrongNotesFilterBySubjectAndGeneratingAPaperMeetsTheTrialOffer() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = start(host);
        note("数学", 3);
        note("英语", 2);
        assertTrue(page(host, main, 2, WrongNotesFragment.class).containsAll(Arrays.asList("数学", "英语")));

        main.findViewById(R.id.ll_subject_filter).performClick();
        PopupWindow popup = shadowOf(host.application()).getLatestPopupWindow();
        host.run(Duration.ofMillis(500));
        click(popup.getContentView(), "数学");
        List<String> notes = page(host, main, 2, WrongNotesFragment.class);
        assertTrue(notes.contains("不懂"));
        assertFalse(notes.contains("英语"));

        // An unpaid user in a running trial gets the trial offer: one button opens the VIP page;
        // trying signs the user in and the trial lets the export through.
        assertTrue(host.tap("生成试卷"));
        main.findViewById(R.id.iv_select).performClick();
        assertTrue(host.tap("确认并生成（1）"));
        Activity paper = host.run(Duration.ofSeconds(2));
        assertTrue(paper instanceof GeneratePaperActivity);
        assertTrue(host.tap("导出试卷"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.tap("开通会员"));
        Activity vip = host.run(Duration.ofSeconds(2));
        assertTrue(vip instanceof VipActivity);
        vip.onBackPressed();
        host.run(Duration.ofSeconds(1));

        assertTrue(host.tap("导出试卷"));
        host.run(Duration.ofSeconds(1));
        assertTrue(AppHost.texts(host.dialog().getWindow().getDecorView()).contains("试用福利"));
        assertTrue(host.tap("免费试用"));
        host.run(Duration.ofSeconds(3));
        assertFalse(ServiceLocator.getUserService().getTicket().isEmpty());
        // Only the export, once the gate let it through, tells of its end: these notes hold no
        // result picture, so the paper is empty and its export fails instead of loading for ever.
        assertNull(host.dialog());
        assertEquals("导出失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    private static void note(String subject, int level) throws Exception {
        File picture = File.createTempFile("note", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ScanResultBean result = ScanDataManager.createScan(picture.getPath(),
                new FeatureEntryData("WRONG_QUESTION", "拍错题", "wrongnotes"), 3);
        WrongNotes.REPOSITORY.create(result, subject, level);
    }

    /** Taps the row of a popup showing the text. */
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
