// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// the requests the app makes of it. Its login page is one step here: it signs in this machine's one local user (a
// pass id made once, a new ticket each sign-in that names it as "pass id.random", kept in its SharedPreferences
// "usercenter"); the password check is the user center's own, so none is made. A QQ token only comes from the
// Tencent stand-in, which hands out none.
package com.usercenter2345.library1;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.usercenter2345.library1.model.CommonV4Response;
import com.usercenter2345.library1.model.LoginModelV4;
import com.usercenter2345.library1.model.User;
import com.usercenter2345.library1.network.request.UserCenterRequest;

import java.security.SecureRandom;
import java.util.UUID;

public final class UserCenter2345Manager {

    private static final UserCenter2345Manager INSTANCE = new UserCenter2345Manager();

    public static UserCenter2345Manager getInstance() {
        return INSTANCE;
    }

    /** The login page: signs in the local user and gives it. */
    public User login(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("usercenter", Context.MODE_PRIVATE);
        String passid = prefs.getString("passid", "");
        if (passid.isEmpty()) {
            passid = String.valueOf(10_000_000 + new SecureRandom().nextInt(90_000_000));
        }
        String ticket = passid + "." + UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString("passid", passid).putString("ticketV4", ticket).apply();
        return new User();
    }

    /** Signs the local user out: its ticket is no longer valid. */
    public void logout(Context context) {
        context.getSharedPreferences("usercenter", Context.MODE_PRIVATE).edit().remove("ticketV4").apply();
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
