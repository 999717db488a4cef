package process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import app.bootstrap.AppContextHolder;

public final class ProcessUtils {
    private ProcessUtils() {}

    /** True in the process named after the package; also when the process name can't be found. */
    public static boolean isMainProcess() {
        Context context = AppContextHolder.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
