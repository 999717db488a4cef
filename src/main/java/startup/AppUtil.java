package startup;

import launch.LaunchInfo;

/**
 * Start-up steps that run once the privacy question is answered, whichever the answer.
 */
public class AppUtil {
    public static void init() {
        LaunchInfo.recordLaunch();
    }
}
