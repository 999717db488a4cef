package com.smart.scan.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.homework.HomeworkMathResultActivity;
import com.smart.scan.host.AppHost;
import com.smart.scan.jsbridge.BridgeWebActivity;
import com.smart.scan.recognition.BigImagePreviewActivity;
import com.smart.scan.recognition.FileResultActivity;
import com.smart.scan.recognition.ObjectsRecognizeResultActivity;
import com.smart.scan.recognition.TextRecognizeResultActivity;
import com.smart.scan.ui.activity.InvoiceVerifyResultActivity;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.scanresult.ScanDataManager;
import scanserver.ScanServer;

/**
 * A cropped picture sent for its feature by the crop result's confirm, once the feature gate lets a
 * signed-in, paid user through: each type's request, answer and result screen; and the result
 * screens' shares.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanResultsTest {

    private static ScanServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @Test
    public void plantIsRecognisedItsPageOpensAndItSharesToTheChooser() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        Activity result = recognise(host, main, "RECOG_PLANT_REAL", "植物识别", picture(Color.GREEN, null));
        assertTrue(result instanceof ObjectsRecognizeResultActivity);
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("绿色Plant"));
        // The photo, taller than the screen, leaves room for the result list below it.
        assertTrue(result.findViewById(R.id.rv_result).getHeight() > 0);

        assertTrue(host.tap("百科"));
        Activity web = host.run(Duration.ofSeconds(2));
        assertTrue(web instanceof BridgeWebActivity);
        web.onBackPressed();
        host.run(Duration.ofSeconds(1));

        assertTrue(host.tap("分享"));
        host.run(Duration.ofSeconds(2));
        ScanResultBean saved = ScanDataManager.getScanById(bean(result, ObjectsRecognizeResultActivity.KEY_RESULT_BEAN).getId());
        assertTrue(new File(saved.getResFilePath()).isFile());
        assertTrue(new String(Files.readAllBytes(new File(saved.getDataFilePath()).toPath()), "UTF-8").contains("绿色Plant"));
        assertNotNull(host.dialog());
        List<ByteArrayOutputStream> gallery = gallery(host, 1);
        assertTrue(host.tap("保存并分享"));
        Intent chooser = nextStarted(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(gallery.get(0).size() > 0);
    }

    @Test
    public void recognisedTextIsCopiedAndSavedAsText() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        Activity result = recognise(host, main, "WORD", "文字识别", picture(Color.WHITE, null));
        assertTrue(result instanceof TextRecognizeResultActivity);
        String shown = ((android.widget.EditText) result.findViewById(R.id.et_result)).getText().toString().trim();
        assertTrue(shown.length() > 0);

        result.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.application().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        host.run(Duration.ofSeconds(1));
        result.findViewById(R.id.btn_save).performClick();
        Activity documents = host.run(Duration.ofSeconds(2));
        ScanResultBean saved = ScanDataManager.getScanById(bean(result, TextRecognizeResultActivity.resultBeanKey).getId());
        assertTrue(saved.getResFilePath().endsWith(".txt"));
        assertEquals(shown, new String(Files.readAllBytes(new File(saved.getResFilePath()).toPath()), "UTF-8"));

        // The save opens the documents tab, where the record reopens as the result with its text.
        documents.findViewById(R.id.ll_des).performClick();
        Activity reopened = host.run(Duration.ofSeconds(3));
        assertTrue(reopened instanceof TextRecognizeResultActivity);
        assertEquals(shown, ((android.widget.EditText) reopened.findViewById(R.id.et_result)).getText().toString().trim());
    }

    @Test
    public void mathHomeworkIsGraded() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        // Four bands: two light answers (right), one dark (wrong), one blank.
        Activity result = recognise(host, main, "HOMEWORK_MATH", "数学批改",
                picture(Color.LIGHT_GRAY, new Color[]{Color.LIGHT_GRAY, Color.BLACK, Color.LIGHT_GRAY, Color.WHITE}));
        assertTrue(result instanceof HomeworkMathResultActivity);
        assertEquals("2", ((android.widget.TextView) result.findViewById(R.id.tv_right_num)).getText().toString());
        // A blank answer counts as wrong.
        assertEquals("2", ((android.widget.TextView) result.findViewById(R.id.tv_error_num)).getText().toString());
        assertEquals("50%", ((android.widget.TextView) result.findViewById(R.id.tv_right_scale)).getText().toString());
    }

    @Test
    public void fileScanTaskIsPolledToItsResult() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        ScanResultBean bean = bean("FILE", "文件扫描", picture(Color.BLUE, null));
        Activity result = recognise(host, main, bean, Duration.ofSeconds(12));
        assertTrue(result instanceof FileResultActivity);
        ScanResultBean saved = ScanDataManager.getScanById(bean.getId());
        assertEquals(3, saved.getProgress());
        assertTrue(new File(saved.getResFilePath()).isFile());

        // An empty path given later leaves the record's files where they are.
        File data = File.createTempFile("data", ".json");
        ScanDataManager.findScanByTitle(saved, data.getPath());
        ScanDataManager.findScanByTitle(saved, null);
        ScanDataManager.replaceScanFile(saved, "");
        ScanDataManager.updateScanStatus(saved, null, 2);
        saved = ScanDataManager.getScanById(bean.getId());
        assertTrue(new File(saved.getDataFilePath()).isFile());
        assertTrue(new File(saved.getResFilePath()).isFile());
        assertTrue(new File(saved.getFilePath()).isFile());
    }

    @Test
    public void invoiceIsCheckedAndItsResultShown() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        // A blank photo carries no invoice lines, so the check does not pass.
        Activity result = recognise(host, main, "INVOICE_VERIFY", "发票验真", picture(Color.WHITE, null));
        assertTrue(result instanceof InvoiceVerifyResultActivity);
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("发票查验未通过"));
    }

    @Test
    public void certificateIsShownWithoutAsking() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        File picture = picture(Color.RED, null);
        Activity result = recognise(host, main, "CERT_ID", "身份证", picture);
        assertTrue(result instanceof FileResultActivity);
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("身份证"));
    }

    /**
     * The next screen the app asks the system for, as time passes; the chooser is the system's, so
     * it is looked at rather than started.
     */
    private static Intent nextStarted(AppHost host) throws InterruptedException {
        for (int i = 0; i < 50 && shadowOf(host.application()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return shadowOf(host.application()).getNextStartedActivity();
    }

    @Test
    public void savedPaperPagesArePreviewedAndSharedTogether() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        String first = picture(Color.WHITE, null).getPath(), second = picture(Color.GRAY, null).getPath();
        ScanResultBean saved = bean("PAPER", "试卷还原", new File(first));
        ScanDataManager.replaceScanFile(saved, ScanDataManager.joinList(Arrays.asList(first, second)));
        main.bottomTabView.getChildAt(1).performClick();
        host.run(Duration.ofSeconds(2));
        main.findViewById(R.id.ll_des).performClick();
        Activity preview = host.run(Duration.ofSeconds(2));
        assertTrue(preview instanceof BigImagePreviewActivity);
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.vp_big_image)).getAdapter().getCount());

        assertTrue(host.tap("分享"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.tap("全选"));
        assertTrue(AppHost.texts(host.dialog().getWindow().getDecorView()).contains("已选择2张图片"));
        List<ByteArrayOutputStream> gallery = gallery(host, 2);
        assertTrue(host.tap("保存并分享"));
        Intent chooser = nextStarted(host);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(gallery.get(1).size() > 0);
    }

    /** The crop result screen for a new scan, confirmed by a signed-in user who has paid. */
    private static Activity recognise(AppHost host, MainActivity main, String type, String name, File picture) {
        return recognise(host, main, bean(type, name, picture), Duration.ofSeconds(5));
    }

    private static Activity recognise(AppHost host, MainActivity main, ScanResultBean bean, Duration wait) {
        server.setPaid(host.signIn(main));
        CropResultActivity.start(main, bean, "home");
        Activity crop = host.run(Duration.ofSeconds(1));
        assertTrue(crop instanceof CropResultActivity);
        crop.findViewById(R.id.tv_sure).performClick();
        return host.run(wait);
    }

    /** The record the crop screen saves for a new scan. */
    private static ScanResultBean bean(String type, String name, File picture) {
        return ScanDataManager.createScan(picture.getPath(), new FeatureEntryData(type, name, "home"), 1);
    }

    private static ScanResultBean bean(Activity screen, String key) {
        return screen.getIntent().getParcelableExtra(key);
    }

    /**
     * The phone's gallery, which the app may write to, taking the given number of pictures
     * (Robolectric's media store refuses the type "image/jpg" that phones take, and writes no files).
     */
    private static List<ByteArrayOutputStream> gallery(AppHost host, int pictures) {
        shadowOf(host.application()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        List<ByteArrayOutputStream> saved = new ArrayList<>();
        for (int i = 1; i <= pictures; i++) {
            saved.add(new ByteArrayOutputStream());
            shadowOf(host.application().getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i)), saved.get(i - 1));
        }
        return saved;
    }

    /** The phone's media store: each picture saved to the gallery gets the next number. */
    public static class Gallery extends ContentProvider {
        private int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(++count));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo of one colour, or of horizontal bands of the given colours. */
    private static File picture(Color colour, Color[] bands) throws Exception {
        // Upright, as a phone takes it.
        BufferedImage image = new BufferedImage(120, 240, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        Color[] fill = bands != null ? bands : new Color[]{colour};
        for (int i = 0; i < fill.length; i++) {
            g.setColor(fill[i]);
            g.fillRect(0, i * 240 / fill.length, 120, 240 / fill.length);
        }
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
