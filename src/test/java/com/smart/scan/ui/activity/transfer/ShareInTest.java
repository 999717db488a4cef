package com.smart.scan.ui.activity.transfer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.scan.MainActivity;
import com.smart.scan.camera.CropActivity;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import app.ui.DeeplinkBuilder;

/**
 * A picture shared to the app from another app while the app is closed: the system offers the manifest's share targets,
 * the person picks photo translation; the feature is for members only, so an unpaid user lands on
 * the main screen instead of the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void sharedPictureTakesAnUnpaidUserToTheMainScreen() throws Exception {
        AppHost host = new AppHost();
        File picture = File.createTempFile("shared", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));

        ResolveInfo target = null;
        for (ResolveInfo info : host.application().getPackageManager().queryIntentActivities(send, 0)) {
            if (info.activityInfo.name.equals(TImageTransActivity.class.getName())) {
                target = info;
            }
        }
        assertTrue(target != null);
        Activity shareIn = host.start(send.setClassName(host.application(), target.activityInfo.name));
        host.run(Duration.ofSeconds(2));
        assertTrue(shareIn.isFinishing());
        assertTrue(host.screens().get(0) instanceof MainActivity);
        assertTrue(host.screens().stream().noneMatch(screen -> screen instanceof CropActivity));

        // A member's share goes on past that check (this build's billing has no members) by starting
        // the main screen and the crop screen at once: the crop screen ends on top.
        Router.Companion.openWithTargetLink(DeeplinkBuilder.buildAppUrl("/ar/activity/main", null),
                DeeplinkBuilder.buildUrl("/ar/activity/crop", new FeatureEntryData("TRANS", "拍照翻译", "syssend"),
                        Map.of("uri", Uri.fromFile(picture).toString(), "clearActTask", "1")));
        assertTrue(host.run(Duration.ofSeconds(1)) instanceof CropActivity);
    }
}
