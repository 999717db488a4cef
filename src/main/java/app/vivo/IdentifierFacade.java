package app.vivo;

import android.content.Context;

/**
 * Static entry points. Each call goes through getInstance, so the first call starts the worker
 * thread and reads the support flag.
 */
public class IdentifierFacade {

    /**
     * interface for getting oaid data.
     *
     * @return the oaid data;
     */
    public static String getOaid(Context context) {
        // Returns null when unsupported, and may block the calling thread up to two seconds.
        return IdentifierClient.getInstance(context).getOaid();
    }

    /**
     * interface for getting aaid data.
     *
     * @return the aaid data;
     */
    public static String getAaid(Context context, String pkgName) {
        return IdentifierClient.getInstance(context).getAaid(pkgName);
    }

    /**
     * interface for getting oaid status.
     *
     * @return the oaid status;
     */
    public static String getOaidStatus(Context context) {
        return IdentifierClient.getInstance(context).getOaidStatus();
    }

    /**
     * interface for getting vaid data.
     *
     * @return the vaid data;
     */
    public static String getVaid(Context context, String pkgName) {
        return IdentifierClient.getInstance(context).getVaid(pkgName);
    }

    /**
     * interface for vaid/Aaid/oaid supported conditions.
     *
     * @return the vaid/Aaid/oaid supported condition;
     */
    public static boolean isSupported(Context context) {
        return IdentifierClient.getInstance(context).isSupported();
    }
}
