// Stand-in for the 2345 user-center SDK's HTTP helper (com.union.account, not served by any registry), a sign-in
// service: the login-config request, which has no user center to reach here and answers with an error.
package com.union.account;

import android.content.Context;

import com.usercenter2345.library1.model.CommonV4Response;
import com.usercenter2345.library1.network.callback.JsonCallback;
import com.usercenter2345.library1.network.request.UserCenterRequest;

import java.io.IOException;

public final class UserCenterHttpHelper {
    private UserCenterHttpHelper() {
    }

    public static void fetchLoginConfig(Context context, JsonCallback<CommonV4Response<String>> callback) {
        new UserCenterRequest(null, new IOException("no user center in this build")).execute(callback);
    }
}
