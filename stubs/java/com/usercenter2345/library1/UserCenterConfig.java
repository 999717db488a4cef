// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// its settings. No QQ app id is configured, so QQ sign-in is refused before it starts.
package com.usercenter2345.library1;

public final class UserCenterConfig {
    public static String QQ_APP_ID = "";

    private UserCenterConfig() {
    }
}
