package ar.syvovel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import app.bootstrap.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArPluginManagerTest {

    /** A plugin is fetched when it is missing or the server's "name-code" has a higher code than the installed one. */
    @Test
    public void needInstallComparesTheInstalledVersionWithTheServers() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        String pkg = ArPluginManager.PKG_GOOGLE_AR;
        assertTrue(ArPluginManager.INSTANCE.needInstall(pkg, "1.3-6"));

        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.2";
        info.setLongVersionCode(5);
        shadowOf(app.getPackageManager()).installPackage(info);

        assertFalse(ArPluginManager.INSTANCE.needInstall(pkg, null));
        assertFalse(ArPluginManager.INSTANCE.needInstall(pkg, "1.2-5"));
        assertFalse(ArPluginManager.INSTANCE.needInstall(pkg, "1.1-4"));
        assertTrue(ArPluginManager.INSTANCE.needInstall(pkg, "1.3-6"));
    }
}
