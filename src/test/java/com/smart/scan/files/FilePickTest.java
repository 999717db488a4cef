package com.smart.scan.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.scan.R;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.host.AppHost;
import com.smart.scan.vip.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.scanresult.ScanDataManager;

/**
 * A saved PDF-to-Word record opens the file pick screen; a PDF picked through the system's
 * document picker replaces the shown file, and convert asks the server for the feature: the gate
 * signs the user in, an unpaid user gets the VIP page.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void pickedPdfIsShownAndConvertMeetsTheVipGate() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        shadowOf(host.application()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The phone has a shared storage volume, which all-files access is checked against.
        ShadowEnvironment.addExternalDir("emulated");

        File dir = Files.createTempDirectory("pick").toFile();
        File old = new File(dir, "旧.pdf");
        File pdf = new File(dir, "合同.pdf");
        byte[] bytes = "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n"
                .getBytes(StandardCharsets.US_ASCII);
        Files.write(old.toPath(), bytes);
        Files.write(pdf.toPath(), bytes);
        ScanResultBean saved = ScanDataManager.createScan(old.getPath(),
                new FeatureEntryData("DOC_PDF_WORD", "PDF转Word", "home"), 2);

        FilePickActivity.startWithBean(saved);
        Activity pick = host.run(Duration.ofSeconds(1));
        assertTrue(pick instanceof FilePickActivity);
        assertTrue(AppHost.texts(pick.getWindow().getDecorView()).contains("旧.pdf"));

        assertTrue(host.tap("旧.pdf"));
        Activity list = host.run(Duration.ofSeconds(1));
        assertTrue(list instanceof FileListActivity);
        assertTrue(host.tap("从系统文件中选择"));
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertTrue(list.isFinishing());
        // The system hands the list's result back to the screen that started it.
        shadowOf(pick).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        host.run(Duration.ofSeconds(1));
        assertTrue(AppHost.texts(pick.getWindow().getDecorView()).contains("合同.pdf"));
        ImageView icon = pick.findViewById(R.id.iv_file_icon);
        assertEquals(R.drawable.file_im_pdf, shadowOf(icon.getDrawable()).getCreatedFromResId());

        assertTrue(host.tap("转换至WORD文件"));
        assertTrue(host.run(Duration.ofSeconds(5)) instanceof VipActivity);
    }
}
