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
import com.smart.scan.recognition.FileResultActivity;
import com.smart.scan.vip.VipActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.scanresult.ScanDataManager;
import scanserver.ScanServer;
import service.ServiceLocator;

/**
 * A saved PDF-to-Word record opens the file pick screen; a PDF picked through the system's
 * document picker replaces the shown file, and convert asks the server for the feature: the gate
 * signs the user in, an unpaid user gets the VIP page, a paid one a Word file of the PDF's text;
 * a Word file's PDF holds its Chinese line.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickTest {

    private static ScanServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @Test
    public void pickedPdfIsShownAndConvertedToWordPastTheVipGate() throws Exception {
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
        Files.write(old.toPath(), "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n"
                .getBytes(StandardCharsets.US_ASCII));
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                text.newLineAtOffset(50, 700);
                text.showText("Contract 2026");
                text.endText();
            }
            doc.save(pdf);
        }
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
        Activity vip = host.run(Duration.ofSeconds(5));
        assertTrue(vip instanceof VipActivity);
        vip.onBackPressed();
        host.run(Duration.ofSeconds(1));

        server.setPaid(ServiceLocator.getUserService().getTicket());
        assertTrue(host.tap("转换至WORD文件"));
        // The conversion is an upload, a server task and its polling, in real time.
        ScanResultBean done = ScanDataManager.getScanById(saved.getId());
        for (int i = 0; i < 60 && done.getProgress() != 3; i++) {
            host.run(Duration.ofSeconds(1));
            done = ScanDataManager.getScanById(saved.getId());
        }
        // The result screen is started once the record is done.
        host.run(Duration.ofSeconds(1));
        assertTrue(host.top() instanceof FileResultActivity);
        try (XWPFDocument word = new XWPFDocument(new FileInputStream(done.getResFilePath()))) {
            assertTrue(new XWPFWordExtractor(word).getText().contains("Contract 2026"));
        }

        // Word to PDF writes the file's own characters, Chinese included.
        File memo = new File(dir, "备忘录.docx");
        try (XWPFDocument word = new XWPFDocument(); FileOutputStream out = new FileOutputStream(memo)) {
            word.createParagraph().createRun().setText("季度备忘录：预算已批准");
            word.write(out);
        }
        ScanResultBean memoScan = ScanDataManager.createScan(memo.getPath(),
                new FeatureEntryData("DOC_WORD_PDF", "Word转PDF", "home"), 2);
        FilePickActivity.startWithBean(memoScan);
        host.run(Duration.ofSeconds(1));
        assertTrue(host.tap("转换至PDF文件"));
        for (int i = 0; i < 60 && memoScan.getProgress() != 3; i++) {
            host.run(Duration.ofSeconds(1));
            memoScan = ScanDataManager.getScanById(memoScan.getId());
        }
        try (PDDocument converted = Loader.loadPDF(new File(memoScan.getResFilePath()))) {
            assertTrue(new PDFTextStripper().getText(converted).contains("季度备忘录：预算已批准"));
        }
    }
}
