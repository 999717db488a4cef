package util;

import android.os.Build;

public final class AbiUtils {
    private AbiUtils() {}

    public static boolean is64Bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** The AR native libraries are built for 64-bit ARM only. */
    public static boolean isSupported() {
        return Build.SUPPORTED_ABIS.length > 0 && "arm64-v8a".equals(Build.SUPPORTED_ABIS[0]);
    }
}
