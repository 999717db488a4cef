package router;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.utils.Consts;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Robolectric host part for ARouter. On a device ARouter.init finds its route tables by reading the
 * APK's dex files, which a Robolectric run has not. As the arouter-register Gradle plugin does, this
 * gives LogisticsCenter.loadRouterMap() a register() call for each Root, Providers and Interceptors
 * table of the class path, so ARouter.init takes them and skips the dex scan.
 * robolectric.properties sets it for every run.
 */
@Implements(LogisticsCenter.class)
public class ShadowLogisticsCenter {
    private static final String DIR = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/') + "/";

    @Implementation
    protected static void loadRouterMap() throws IOException {
        for (String table : tables()) {
            ReflectionHelpers.callStaticMethod(LogisticsCenter.class, "register",
                    ClassParameter.from(String.class, table));
        }
    }

    private static Set<String> tables() throws IOException {
        Set<String> names = new TreeSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            String[] list = new File(file, DIR).list();
            if (list != null) {
                for (String name : list) {
                    add(names, DIR + name);
                }
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    for (JarEntry jarEntry : Collections.list(jar.entries())) {
                        add(names, jarEntry.getName());
                    }
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String path) {
        String name = path.replace('/', '.');
        String simple = name.substring(Math.min(name.length(), DIR.length()));
        if (path.startsWith(DIR) && path.endsWith(".class") && !simple.matches(".*\\$\\d+\\.class")
                && simple.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$.*")) {
            names.add(name.substring(0, name.length() - ".class".length()));
        }
    }
}
