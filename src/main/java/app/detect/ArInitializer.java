/*
 * Sets up AR support only when ArDisplayUtil reports a Huawei device and AbiUtils reports a
 * supported ABI. Setup initialises the native graphics kit, preferences and display utility, then
 * stores "0" under a persist key.
 */
package app.detect;

import android.content.Context;

import com.huawei.igraphicskit.iGraphicsKitJNI;

import util.AbiUtils;

import app.display.ArDisplayUtil;
import app.display.PreferencesUtil;

/**
 * The type Ar initializer.
 */
public class ArInitializer {
    /**
     * Initialize.
     *
     * @param context the context
     */
    public static void initialize(Context context) {
        boolean blInit = ArDisplayUtil.isHuaweiDevice() && AbiUtils.isSupported();
        if (blInit) {
            iGraphicsKitJNI.init();
            PreferencesUtil.init(context);
            ArDisplayUtil.initialize(context);
            PreferencesUtil.writeString("persist_never_restore_unit_value", "0");
        }
    }
}
