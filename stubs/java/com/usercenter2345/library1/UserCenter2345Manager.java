// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// the requests the app makes of it. Nothing signs in by itself: a QQ token only comes from the Tencent stand-in,
// which hands out none, so only a test that passes its own token signs in (an unpaid user).
package com.usercenter2345.library1;

import android.text.TextUtils;

import com.usercenter2345.library1.model.CommonV4Response;
import com.usercenter2345.library1.model.LoginModelV4;
import com.usercenter2345.library1.network.request.UserCenterRequest;

public final class UserCenter2345Manager {

    private static final UserCenter2345Manager INSTANCE = new UserCenter2345Manager();

    public static UserCenter2345Manager getInstance() {
        return INSTANCE;
    }

    /** Signs in with a QQ access token: any non-empty token gets a login; none is no request. */
    public UserCenterRequest qqThirdLogin(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        CommonV4Response<LoginModelV4> response = new CommonV4Response<>();
        response.code = CommonV4Response.CODE_SUCCESS;
        response.data = new LoginModelV4();
        return new UserCenterRequest(response, null);
    }
}
