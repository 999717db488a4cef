// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// told the third party's access token when only authorisation is asked for.
package com.usercenter2345.library1.thirdpart;

public interface IThirdPartAuthCallback extends IThirdPartCallback {
    void onAuthSuccess(String platform, String accessToken);
}
