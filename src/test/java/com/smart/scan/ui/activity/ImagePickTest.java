package com.smart.scan.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.smart.scan.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The picture picker a feature link opens: it lists the phone's pictures, one is ticked and
 * imported into the watermark brush.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {

    private static File photo;

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void phonePictureIsPickedAndImportedIntoTheBrush() throws Exception {
        photo = File.createTempFile("IMG_0001", ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        AppHost host = new AppHost();
        host.startToMainScreen();
        shadowOf(host.application()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        Router.openDeeplink("app://{scan_2345}/ar/activity/imagepick?key_type=IMAGE_WATERMARK&key_feature_name=图片去水印");
        Activity pick = host.run(Duration.ofSeconds(2));
        assertTrue(pick instanceof ImagePickActivity);
        assertTrue(AppHost.texts(pick.getWindow().getDecorView()).contains("导入(0/1)"));
        pick.findViewById(R.id.iv_select).performClick();
        host.run(Duration.ofSeconds(1));
        assertTrue(host.tap("导入(1/1)"));
        Activity brush = host.run(Duration.ofSeconds(2));
        assertTrue(brush instanceof ClearBrushActivity);
        assertTrue(AppHost.texts(brush.getWindow().getDecorView()).contains("图片去水印"));
    }

    /** The phone's media store, holding one picture. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns._ID: row[i] = 1L; break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = "image/png"; break;
                    case MediaStore.MediaColumns.SIZE: row[i] = photo.length(); break;
                    case MediaStore.MediaColumns.DATA: row[i] = photo.getPath(); break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = photo.getName(); break;
                    case MediaStore.MediaColumns.WIDTH: row[i] = 300; break;
                    case MediaStore.MediaColumns.HEIGHT: row[i] = 200; break;
                    case MediaStore.MediaColumns.DATE_ADDED:
                    case MediaStore.MediaColumns.DATE_MODIFIED: row[i] = photo.lastModified() / 1000; break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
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
}
