package com.smart.scan.homepage.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.host.AppHost;
import com.smart.scan.recognition.FileResultActivity;
import com.smart.scan.recognition.TextRecognizeResultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.scanresult.ScanDataManager;

/**
 * The files tab lists the saved scan records from the local database, opens each in its result
 * screen (a text recognition with its text, restored once by the sync of a later sign-in), renames and
 * deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void savedScanIsListedOpenedRenamedAndDeleted() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();

        File picture = File.createTempFile("scan", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ScanResultBean saved = ScanDataManager.createScan(picture.getPath(),
                new FeatureEntryData("FILE", "文件扫描", "home"), 3);
        main.bottomTabView.getChildAt(1).performClick();
        host.run(Duration.ofSeconds(2));
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("共1个文件"));

        main.findViewById(R.id.ll_des).performClick();
        Activity opened = host.run(Duration.ofSeconds(2));
        assertTrue(opened instanceof FileResultActivity);
        assertTrue(AppHost.texts(opened.getWindow().getDecorView()).contains("文件扫描"));
        opened.onBackPressed();
        host.run(Duration.ofSeconds(1));

        assertTrue(host.tap("重命名"));
        ((EditText) host.dialog().findViewById(R.id.et_input)).setText("合同");
        host.dialog().findViewById(R.id.fl_sure).performClick();
        host.run(Duration.ofSeconds(1));
        assertEquals("合同", ScanDataManager.getScanById(saved.getId()).getTitle());
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("合同"));

        assertTrue(host.tap("删除"));
        assertEquals(Arrays.asList("确认删除", "删除后将无法恢复，确定删除这个文件吗？", "取消", "删除"),
                AppHost.texts(host.dialog().getWindow().getDecorView()));
        assertTrue(host.tap("删除"));
        host.run(Duration.ofSeconds(1));
        assertNull(ScanDataManager.getScanById(saved.getId()));
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("共0个文件"));
    }

    @Test
    public void savedTextRecognitionOpensWithItsTextAndComesBackOnceAfterSigningInAgain() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        // Records reach the server only for a signed-in user.
        host.signIn(main);

        File text = File.createTempFile("word", ".txt");
        Files.write(text.toPath(), "第一行\r\n第二行".getBytes("UTF-8"));
        ScanResultBean saved = ScanDataManager.createScan(text.getPath(),
                new FeatureEntryData("WORD", "文字识别", "home"), 3);
        ScanDataManager.setScanTitle(saved, text.getPath());

        main.bottomTabView.getChildAt(1).performClick();
        host.run(Duration.ofSeconds(2));
        main.findViewById(R.id.ll_des).performClick();
        Activity opened = host.run(Duration.ofSeconds(3));
        assertTrue(opened instanceof TextRecognizeResultActivity);
        assertTrue(AppHost.texts(opened.getWindow().getDecorView()).stream()
                .anyMatch(shown -> shown.startsWith("第一行") && shown.endsWith("第二行")));
        opened.onBackPressed();
        host.run(Duration.ofSeconds(1));

        // 退出登录, the saved file emptied meanwhile, then a new sign-in: its sync brings the user's record
        // back from the server over its local row, and the record's text back into the file.
        main.bottomTabView.getChildAt(3).performClick();
        assertTrue(host.tap("设置"));
        host.run(Duration.ofSeconds(2));
        assertTrue(host.tap("退出登录"));
        host.run(Duration.ofSeconds(1));
        Files.write(text.toPath(), new byte[0]);
        host.signIn(main);
        host.run(Duration.ofSeconds(3));
        assertEquals("第一行\r\n第二行", new String(Files.readAllBytes(text.toPath()), "UTF-8"));
        main.bottomTabView.getChildAt(1).performClick();
        host.run(Duration.ofSeconds(2));
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("共1个文件"));
    }
}
