package com.smart.scan.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.widget.ImageView;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.lib.filepicker.data.AudioPickData;
import com.lib.filepicker.data.VideoPickData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
import org.robolectric.shadows.ShadowToast;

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
 * document picker replaces the shown file (one of another type is refused), and convert asks the server for the feature: the gate
 * signs the user in, an unpaid user gets the VIP page, a paid one a Word file of the PDF's text;
 * a Word file's PDF holds its Chinese line. Picked audio and video items keep their own fields through a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickTest {

    private static ScanServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @Test
    public void audioAndVideoItemsKeepTheirOwnFieldsThroughAParcel() {
        AudioPickData audio = new AudioPickData();
        audio.setDurationMs(61000);
        VideoPickData video = new VideoPickData();
        video.setSize(1280, 720);
        video.setDurationMs(5000);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(audio, 0);
        parcel.writeParcelable(video, 0);
        parcel.writeInt(7);
        parcel.setDataPosition(0);

        assertEquals(61000, ((AudioPickData) parcel.readParcelable(getClass().getClassLoader())).getDurationMs());
        VideoPickData videoBack = parcel.readParcelable(getClass().getClassLoader());
        assertEquals(720, videoBack.getHeight());
        assertEquals(5000, videoBack.getDurationMs());
        assertEquals(7, parcel.readInt());
        parcel.recycle();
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
        // A picked file of another type, whose plain file uri has no type to tell, is refused.
        File notes = new File(dir, "笔记.txt");
        Files.write(notes.toPath(), "notes".getBytes(StandardCharsets.UTF_8));
        assertTrue(host.tap("从系统文件中选择"));
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertFalse(list.isFinishing());
        assertEquals("请选择正确的文件格式", ShadowToast.getTextOfLatestToast());
        assertTrue(host.tap("从系统文件中选择"));
        picker = shadowOf(list).getNextStartedActivityForResult().intent;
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

        // A list asked for no format has nothing to find, and its refresh ends.
        FileListActivity.start(host.top(), null, 0);
        Activity empty = host.run(Duration.ofSeconds(2));
        assertTrue(empty instanceof FileListActivity);
        assertFalse(((SmartRefreshLayout) empty.findViewById(R.id.refresh_layout)).isRefreshing());
        empty.finish();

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
