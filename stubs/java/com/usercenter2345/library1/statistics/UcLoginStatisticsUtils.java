// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// its login statistics; this stand-in reports none.
package com.usercenter2345.library1.statistics;

public final class UcLoginStatisticsUtils {
    private UcLoginStatisticsUtils() {
    }

    public static void sendLoginPageEvent(String page, String source, String event) {
    }
}
